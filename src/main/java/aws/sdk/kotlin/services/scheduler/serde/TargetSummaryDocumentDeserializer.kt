/*
 * Reads one JSON object from the given deserializer into a TargetSummary, filling only its arn
 * from the "Arn" member.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.TargetSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTargetSummaryDocument(deserializer: Deserializer): TargetSummary {
    val builder = TargetSummary.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
    }

    val fieldIterator = deserializer.deserializeStruct(OBJ_DESCRIPTOR)
    loop@while (true) {
        when (fieldIterator.findNextFieldIndex()) {
            ARN_DESCRIPTOR.index -> builder.arn = fieldIterator.deserializeString()
            // findNextFieldIndex returns null once the object's members run out, which ends the
            // loop. Members other than Arn go to skipValue, so extra keys, even nested objects,
            // are consumed and ignored and do not cause a failure.
            null -> break@loop
            else -> fieldIterator.skipValue()
        }
    }
    builder.correctErrors()
    return builder.build()
}
