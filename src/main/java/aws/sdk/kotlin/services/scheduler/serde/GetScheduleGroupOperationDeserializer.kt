/*
 * Turns the HTTP response of the GetScheduleGroup operation into either a GetScheduleGroupResponse
 * or a thrown exception. deserialize checks the status first. A failed call goes to
 * throwGetScheduleGroupError, which parses the restJson1 error code and hands the payload to the
 * matching error deserializer. A successful call has its JSON body read field by field into a
 * builder by deserializeGetScheduleGroupOperationBody. The same payload bytes are passed to each
 * step.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.GetScheduleGroupResponse
import aws.sdk.kotlin.services.scheduler.model.ScheduleGroupState
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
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

internal class GetScheduleGroupOperationDeserializer : HttpDeserializer.NonStreaming<GetScheduleGroupResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetScheduleGroupResponse {
        // throwGetScheduleGroupError returns Nothing, so on a non-success status control never
        // reaches the builder below.
        if (!call.response.status.isSuccess()) throwGetScheduleGroupError(context, call, payload)
        val builder = GetScheduleGroupResponse.Builder()
        // A null payload leaves every field unset, but the response is still corrected and built.
        if (payload != null) {
            deserializeGetScheduleGroupOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * This function always throws: a parse failure, a typed exception chosen by error code, or a
 * generic SchedulerException that carries the parsed message.
 */
internal fun throwGetScheduleGroupError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The response is rewrapped with the payload that was already read, and the call is copied
    // with that response, so the error deserializers and the metadata see a body made of these
    // bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error headers or body cannot be parsed, the failure is thrown as a
        // SchedulerException with the cause attached. Its metadata gets null details because no
        // code or message is known.
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // Codes are matched exactly. For example, ValidationException builds that typed exception,
    // while any code not listed here falls back to SchedulerException with the parsed message.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // The metadata is attached to whichever exception was chosen, the typed ones included, before
    // it is thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

/**
 * Parses the success body as a JSON object. Fields missing from the payload keep their builder
 * defaults, and unknown fields are skipped.
 */
internal fun deserializeGetScheduleGroupOperationBody(builder: GetScheduleGroupResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val CREATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreationDate"))
    val LASTMODIFICATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastModificationDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("State"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATIONDATE_DESCRIPTOR)
        field(LASTMODIFICATIONDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(STATE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Each timestamp is read as text and passed to Instant.fromEpochSeconds, which
                // treats it as a count of seconds since the Unix epoch.
                CREATIONDATE_DESCRIPTOR.index -> builder.creationDate = Instant.fromEpochSeconds(deserializeString())
                LASTMODIFICATIONDATE_DESCRIPTOR.index -> builder.lastModificationDate = Instant.fromEpochSeconds(deserializeString())
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // The state text is mapped to the ScheduleGroupState enum through fromValue.
                STATE_DESCRIPTOR.index -> builder.state = ScheduleGroupState.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
