package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.EventBridgeParameters
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads an EventBridgeParameters JSON object. Missing DetailType or Source stays unset while the
 * object is read; correctErrors then sets it to an empty string so that build does not fail.
 */
internal fun deserializeEventBridgeParametersDocument(deserializer: Deserializer): EventBridgeParameters {
    val builder = EventBridgeParameters.Builder()
    val DETAILTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("DetailType"))
    val SOURCE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Source"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(DETAILTYPE_DESCRIPTOR)
        field(SOURCE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                DETAILTYPE_DESCRIPTOR.index -> builder.detailType = deserializeString()
                SOURCE_DESCRIPTOR.index -> builder.source = deserializeString()
                // A null index ends the object. Any unrecognised field is skipped in the else
                // branch rather than failing the read.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
