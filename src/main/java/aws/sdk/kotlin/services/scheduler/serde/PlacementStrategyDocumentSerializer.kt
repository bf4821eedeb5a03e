/*
 * Writes a PlacementStrategy as an object with the string members "type" and "field", using the
 * same serial names the placement strategy reader matches. Null members are left out rather than
 * written as null.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.PlacementStrategy
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializePlacementStrategyDocument(serializer: Serializer, input: PlacementStrategy) {
    val FIELD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("field"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FIELD_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The enum goes out as its value string, which is the form PlacementStrategyType.fromValue
        // is given when reading.
        input.type?.let { field(TYPE_DESCRIPTOR, it.value) }
        input.field?.let { field(FIELD_DESCRIPTOR, it) }
    }
}
