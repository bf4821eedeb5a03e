/*
 * Writes a PlacementConstraint as a structured object with the string members "type" and
 * "expression". Each value comes from the model and is written only when it is non-null.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.PlacementConstraint
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializePlacementConstraintDocument(serializer: Serializer, input: PlacementConstraint) {
    val EXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("expression"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPRESSION_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The type goes out as its value string. It is written before expression, whatever order
        // the descriptors are registered in.
        input.type?.let { field(TYPE_DESCRIPTOR, it.value) }
        input.expression?.let { field(EXPRESSION_DESCRIPTOR, it) }
    }
}
