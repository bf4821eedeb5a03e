/*
 * Turns the HTTP response of a create-schedule-group call into a CreateScheduleGroupResponse, or
 * throws a SchedulerException. deserialize checks the status first: a non-success status goes to
 * throwCreateScheduleGroupError, which never returns, while a success has its optional JSON body
 * read for ScheduleGroupArn. An error is classified by the code RestJsonErrorDeserializer
 * extracts, built by the matching per-type deserializer, and tagged with metadata before it is
 * thrown.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleGroupResponse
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

internal class CreateScheduleGroupOperationDeserializer : HttpDeserializer.NonStreaming<CreateScheduleGroupResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateScheduleGroupResponse {
        // Must run before any body parsing, because an error body does not have the shape of the
        // success response.
        if (!call.response.status.isSuccess()) throwCreateScheduleGroupError(context, call, payload)
        val builder = CreateScheduleGroupResponse.Builder()
        // A missing body leaves scheduleGroupArn unset, and correctErrors then runs before build.
        if (payload != null) deserializeCreateScheduleGroupOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwCreateScheduleGroupError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Copies the response with the already-read payload attached and rebuilds the call around it.
    // The per-type deserializers and the metadata step receive this wrapped form.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A body that cannot be parsed as a restJson1 error becomes a generic SchedulerException.
        // The parse failure is its cause, and metadata is set with null error details.
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // Matches the error code exactly and case-sensitively. A code not listed here yields a plain
    // SchedulerException carrying the server's message.
    val ex = when (errorDetails.code) {
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // Applied to whichever exception the when produced, so every thrown error carries the response
    // metadata and the parsed error details.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

private fun deserializeCreateScheduleGroupOperationBody(builder: CreateScheduleGroupResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val SCHEDULEGROUPARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleGroupArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SCHEDULEGROUPARN_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                SCHEDULEGROUPARN_DESCRIPTOR.index -> builder.scheduleGroupArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
