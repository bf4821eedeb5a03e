/*
 * Reads one schedule summary object into a ScheduleSummary. Seven descriptors map JSON keys to
 * builder properties, and the loop reads fields in whatever order they arrive until the object
 * ends, skipping unknown keys. Timestamps are parsed from epoch-second text, State goes through
 * ScheduleState.fromValue, and Target is handed to its own nested deserializer. The builder's
 * correctErrors runs before build.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.ScheduleState
import aws.sdk.kotlin.services.scheduler.model.ScheduleSummary
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant

internal fun deserializeScheduleSummaryDocument(deserializer: Deserializer): ScheduleSummary {
    val builder = ScheduleSummary.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationDate"))
    val GROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GroupName"))
    val LASTMODIFICATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastModificationDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("State"))
    // Target is a nested object, read by its own document deserializer rather than as a string.
    val TARGET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Target"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATIONDATE_DESCRIPTOR)
        field(GROUPNAME_DESCRIPTOR)
        field(LASTMODIFICATIONDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(STATE_DESCRIPTOR)
        field(TARGET_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Epoch-second text is parsed into an Instant, e.g. 10 gives ten seconds after the
                // epoch; LastModificationDate uses the same conversion.
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = Instant.fromEpochSeconds(deserializeString())
                GROUPNAME_DESCRIPTOR.index -> builder.groupName = deserializeString()
                LASTMODIFICATIONDATE_DESCRIPTOR.index -> builder.lastModificationDate = Instant.fromEpochSeconds(deserializeString())
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                STATE_DESCRIPTOR.index -> builder.state = ScheduleState.fromValue(deserializeString())
                // The outer deserializer is passed in, so deserializeTargetSummaryDocument
                // consumes the nested object at the current position before this loop asks for the
                // next field.
                TARGET_DESCRIPTOR.index -> builder.target = deserializeTargetSummaryDocument(deserializer)
                // The end of the object ends the loop, and keys not listed in OBJ_DESCRIPTOR fall
                // to skipValue.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Missing keys leave their properties unset before correctErrors and build.
    builder.correctErrors()
    return builder.build()
}
