/*
 * Turns the HTTP result of a schedule delete call into an empty DeleteScheduleResponse or a thrown
 * exception. deserialize returns a response built from a fresh builder on a success status,
 * without reading the payload. Otherwise it delegates to throwDeleteScheduleError. That function
 * parses the restJson1 error code and message and maps the code to a specific exception
 * deserializer, or to a generic SchedulerException. It attaches error metadata in a separate step
 * before throwing.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleResponse
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.serde.ConflictExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.InternalServerExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ThrottlingExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ValidationExceptionDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteScheduleOperationDeserializer : HttpDeserializer.NonStreaming<DeleteScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteScheduleResponse {
        val response = call.response
        // The error function never returns, so the success path below runs only for success
        // statuses.
        if (!response.status.isSuccess()) throwDeleteScheduleError(context, call, payload)
        val builder = DeleteScheduleResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwDeleteScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The body stream was read once by the caller; the wrapped response replays this payload so each
    // deserializer below can read it again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        // The code and message come from the original headers together with the raw payload bytes.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A parse failure becomes a SchedulerException holding the cause, with null error details,
        // since no code is known.
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // Deserialize based off fine-grained error shape
    val e = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }

    // Metadata is attached here for every branch of the when above, including unknown codes,
    // before the throw.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    // Each known code produces its own exception type. For example, a code of "ConflictException"
    // throws the result of ConflictExceptionDeserializer.
    throw e
}
