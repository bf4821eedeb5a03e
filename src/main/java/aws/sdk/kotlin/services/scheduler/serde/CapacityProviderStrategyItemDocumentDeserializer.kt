/*
 * Parses one capacity-provider strategy item from a JSON object with the lowercase keys base,
 * capacityProvider and weight. The two integers are read with deserializeInt and the provider name
 * as a string. Keys may come in any order and unknown ones are skipped. A repeated key overwrites
 * the earlier value, because each match assigns the builder field again.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CapacityProviderStrategyItem
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeCapacityProviderStrategyItemDocument(deserializer: Deserializer): CapacityProviderStrategyItem {
    val builder = CapacityProviderStrategyItem.Builder()
    val BASE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("base"))
    val CAPACITYPROVIDER_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("capacityProvider"))
    val WEIGHT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("weight"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(BASE_DESCRIPTOR)
        field(CAPACITYPROVIDER_DESCRIPTOR)
        field(WEIGHT_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // Reading base as an int means a non-integer JSON value fails inside
                // deserializeInt rather than being skipped.
                BASE_DESCRIPTOR.index -> builder.base = deserializeInt()
                CAPACITYPROVIDER_DESCRIPTOR.index -> builder.capacityProvider = deserializeString()
                WEIGHT_DESCRIPTOR.index -> builder.weight = deserializeInt()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs after parsing so it only sees fields the document left unset, and build then applies
    // the model's own checks.
    builder.correctErrors()
    return builder.build()
}
