/*
 * Turns the HTTP response of the GetSchedule call into either a GetScheduleResponse or a thrown
 * exception. The deserializer class checks the status code first: a failing status goes to
 * throwGetScheduleError, which never returns, while a success fills a response builder from the
 * JSON body through deserializeGetScheduleOperationBody. Error handling reads the error code with
 * RestJsonErrorDeserializer and hands the call to a per-code exception deserializer, falling back
 * to a generic SchedulerException. The body arrives already buffered as a byte array and is passed
 * as such through every step, so each reader can parse it again.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.ActionAfterCompletion
import aws.sdk.kotlin.services.scheduler.model.GetScheduleResponse
import aws.sdk.kotlin.services.scheduler.model.ScheduleState
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.serde.InternalServerExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ThrottlingExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ValidationExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.deserializeFlexibleTimeWindowDocument
import aws.sdk.kotlin.services.scheduler.serde.deserializeTargetDocument
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant

internal class GetScheduleOperationDeserializer : HttpDeserializer.NonStreaming<GetScheduleResponse> {
    /**
     * Runs once per response, with the body already read into payload, which may be null when
     * there is no body.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetScheduleResponse {
        // throwGetScheduleError returns Nothing, so on a failing status no builder is ever
        // created.
        if (!call.response.status.isSuccess()) throwGetScheduleError(context, call, payload)
        val builder = GetScheduleResponse.Builder()
        // With no body every field stays unset, yet correctErrors and build still run on the empty
        // builder.
        if (payload != null) deserializeGetScheduleOperationBody(builder, payload)
        // Runs after all JSON fields are applied, so it sees the builder's final state.
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Always ends by throwing, with either a typed service exception or a SchedulerException, and
 * error metadata attached in every path.
 */
internal fun throwGetScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body stream can be read only once, so the caller buffered it; it is re-attached below for
    // every later reader.

    val wrappedResponse = call.response.withPayload(payload)
    // The per-code deserializers get this copy so that they read the re-attached body, not the
    // original stream.
    val wrappedCall = call.copy(response = wrappedResponse)

    // Parses the error code and message from the response headers and the JSON body.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error envelope itself cannot be parsed, the parse failure becomes the cause.
        // Metadata is then set with null details, because no code or message is available.
        val err = SchedulerException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(err, wrappedResponse, null)
        throw err
    }
    // Codes are compared as exact strings, so a code that matches no branch, or a null code,
    // produces a SchedulerException that carries only the parsed message.
    val err = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // Attaches response and error details to whichever exception was chosen, before it is thrown.
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}

/**
 * Fills builder from a JSON object body. Keys the descriptors do not name are skipped, and fields
 * absent from the body stay unset.
 */
internal fun deserializeGetScheduleOperationBody(builder: GetScheduleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each JSON key that is read gets a descriptor that pairs its wire name with a serial kind.
    // All of them are rebuilt on every call.
    val ACTIONAFTERCOMPLETION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ActionAfterCompletion"))
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationDate"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val ENDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("EndDate"))
    val FLEXIBLETIMEWINDOW_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("FlexibleTimeWindow"))
    val GROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GroupName"))
    val KMSKEYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyArn"))
    val LASTMODIFICATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastModificationDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val SCHEDULEEXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleExpression"))
    val SCHEDULEEXPRESSIONTIMEZONE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleExpressionTimezone"))
    val STARTDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("StartDate"))
    val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("State"))
    val TARGET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Target"))
    // Groups the field descriptors so the struct reader can map each JSON key to the index of its
    // descriptor.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONAFTERCOMPLETION_DESCRIPTOR)
        field(ARN_DESCRIPTOR)
        field(CREATIONDATE_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(ENDDATE_DESCRIPTOR)
        field(FLEXIBLETIMEWINDOW_DESCRIPTOR)
        field(GROUPNAME_DESCRIPTOR)
        field(KMSKEYARN_DESCRIPTOR)
        field(LASTMODIFICATIONDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SCHEDULEEXPRESSION_DESCRIPTOR)
        field(SCHEDULEEXPRESSIONTIMEZONE_DESCRIPTOR)
        field(STARTDATE_DESCRIPTOR)
        field(STATE_DESCRIPTOR)
        field(TARGET_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A null index means the object has ended, while an unknown key yields an index that
            // no branch matches.
            when (findNextFieldIndex()) {
                // Enum fields are read as raw strings and converted through fromValue.
                ACTIONAFTERCOMPLETION_DESCRIPTOR.index -> builder.actionAfterCompletion = ActionAfterCompletion.fromValue(deserializeString())
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Timestamps arrive as epoch-second numbers read as strings, so "1.5" becomes an
                // Instant 1.5 seconds after the epoch. EndDate, LastModificationDate and StartDate
                // use the same conversion.
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = Instant.fromEpochSeconds(deserializeString())
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                ENDDATE_DESCRIPTOR.index -> builder.endDate = Instant.fromEpochSeconds(deserializeString())
                // Nested structs are handed to their own document readers on the same
                // deserializer, which consume the whole nested object before the loop resumes.
                FLEXIBLETIMEWINDOW_DESCRIPTOR.index -> builder.flexibleTimeWindow = deserializeFlexibleTimeWindowDocument(deserializer)
                GROUPNAME_DESCRIPTOR.index -> builder.groupName = deserializeString()
                KMSKEYARN_DESCRIPTOR.index -> builder.kmsKeyArn = deserializeString()
                LASTMODIFICATIONDATE_DESCRIPTOR.index -> builder.lastModificationDate = Instant.fromEpochSeconds(deserializeString())
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SCHEDULEEXPRESSION_DESCRIPTOR.index -> builder.scheduleExpression = deserializeString()
                SCHEDULEEXPRESSIONTIMEZONE_DESCRIPTOR.index -> builder.scheduleExpressionTimezone = deserializeString()
                STARTDATE_DESCRIPTOR.index -> builder.startDate = Instant.fromEpochSeconds(deserializeString())
                STATE_DESCRIPTOR.index -> builder.state = ScheduleState.fromValue(deserializeString())
                TARGET_DESCRIPTOR.index -> builder.target = deserializeTargetDocument(deserializer)
                // The label is needed because a bare break inside when would not leave the while
                // loop.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
