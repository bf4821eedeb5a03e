/*
 * Writes a capacity-provider strategy item as a JSON object. base and weight are emitted only when
 * non-null, capacityProvider always, and the keys match those the deserializer expects.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CapacityProviderStrategyItem
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeCapacityProviderStrategyItemDocument(serializer: Serializer, input: CapacityProviderStrategyItem) {
    // Keys are lowercase on the wire.
    val BASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("base"))
    val CAPACITYPROVIDER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("capacityProvider"))
    val WEIGHT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("weight"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BASE_DESCRIPTOR)
        field(CAPACITYPROVIDER_DESCRIPTOR)
        field(WEIGHT_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // For example, base = null with weight = 2 writes only the capacityProvider and weight
        // keys.
        input.base?.let { field(BASE_DESCRIPTOR, it) }
        // There is no null check here, so capacityProvider appears in every written object.
        field(CAPACITYPROVIDER_DESCRIPTOR, input.capacityProvider)
        input.weight?.let { field(WEIGHT_DESCRIPTOR, it) }
    }
}
