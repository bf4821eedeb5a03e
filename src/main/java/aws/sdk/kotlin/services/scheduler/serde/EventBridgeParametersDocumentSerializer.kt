/*
 * Writes EventBridgeParameters as a JSON object with the string fields DetailType and Source,
 * using field descriptors that tie each property to its JSON key name.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.EventBridgeParameters
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeEventBridgeParametersDocument(serializer: Serializer, input: EventBridgeParameters) {
    // The descriptors are rebuilt on every call rather than shared, so each invocation allocates
    // them again.
    val DETAILTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DetailType"))
    val SOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Source"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DETAILTYPE_DESCRIPTOR)
        field(SOURCE_DESCRIPTOR)
    }
    // The object descriptor declares which fields the struct may hold, and the field calls below
    // emit the values in the order they appear.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(DETAILTYPE_DESCRIPTOR, input.detailType)
        field(SOURCE_DESCRIPTOR, input.source)
    }
}
