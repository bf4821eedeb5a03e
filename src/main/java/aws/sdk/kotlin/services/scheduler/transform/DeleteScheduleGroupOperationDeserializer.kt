/*
 * Turns the HTTP result of a schedule-group delete call into either an empty
 * DeleteScheduleGroupResponse or a thrown exception. The deserialize method checks the status
 * first. A success status yields a response built from a fresh builder, without reading the
 * payload. Any other status goes to throwDeleteScheduleGroupError, which reads the restJson1 error
 * code and message from the headers and payload. It picks a matching exception deserializer, or a
 * generic SchedulerException, and attaches error metadata before throwing.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleGroupResponse
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.serde.ConflictExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.InternalServerExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ThrottlingExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ValidationExceptionDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteScheduleGroupOperationDeserializer : HttpDeserializer.NonStreaming<DeleteScheduleGroupResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteScheduleGroupResponse {
        val response = call.response
        // throwDeleteScheduleGroupError returns Nothing, so the builder below is reached only when
        // the status is a success.
        if (!response.status.isSuccess()) throwDeleteScheduleGroupError(context, call, payload)
        val builder = DeleteScheduleGroupResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwDeleteScheduleGroupError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The wrapped response carries the already-read payload, and wrappedCall lets each specific
    // deserializer read the body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body itself cannot be parsed, the cause is kept and metadata is attached
        // with null error details, because there is no code to dispatch on.
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Codes with no case here, including a missing code, fall to a plain SchedulerException with
    // the parsed message. The also block sets metadata on whichever exception is chosen, just
    // before it is thrown.
    throw when (errorDetails.code) {
            "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
            "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
            "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
            "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
            "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)

        else -> SchedulerException(errorDetails.message)
    }.also { setAseErrorMetadata(it, wrappedResponse, errorDetails) }
}
