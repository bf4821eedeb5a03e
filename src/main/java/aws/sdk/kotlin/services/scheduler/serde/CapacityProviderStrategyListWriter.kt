/*
 * Writes the capacity provider strategy entries of an EcsParameters into a list serializer, in
 * list order, through serializeCapacityProviderStrategyItemDocument. A null list writes no
 * elements.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.EcsParameters
import aws.smithy.kotlin.runtime.serde.ListSerializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable

internal class CapacityProviderStrategyListWriter(private val input: EcsParameters) : (ListSerializer) -> Unit {
    override fun invoke(listField: ListSerializer) {
        for(el0 in input.capacityProviderStrategy.orEmpty()) {
            listField.serializeSdkSerializable(el0.asSdkSerializable(::serializeCapacityProviderStrategyItemDocument))
        }
    }
}
