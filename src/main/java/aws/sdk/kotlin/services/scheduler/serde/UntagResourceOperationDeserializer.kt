/*
 * Turns the HTTP response of the UntagResource call into either an empty UntagResourceResponse or
 * a thrown exception. deserialize checks the status first and hands any non-success status to
 * throwUntagResourceError. Because that helper returns Nothing, the success path below is never
 * reached for failures. The helper parses the restJson1 error code from the headers and body and
 * picks a modeled exception deserializer by that code.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.model.UntagResourceResponse
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UntagResourceOperationDeserializer : HttpDeserializer.NonStreaming<UntagResourceResponse> {

    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UntagResourceResponse {
        val response = call.response
        val builder = UntagResourceResponse.Builder()
        if (!response.status.isSuccess()) {
            throwUntagResourceError(context, call, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwUntagResourceError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    // The copy carries the response built with the payload, so each exception deserializer below
    // receives a call whose response includes the body.
    val callWithBody = call.copy(response = response)
    val errorDetails = try {
        // read details from headers and payload
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = SchedulerException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(exception, callWithBody.response, null)
        throw exception
    }

    // For example, a code of "ConflictException" goes to ConflictExceptionDeserializer. An
    // unlisted or missing code falls to a generic SchedulerException that carries the parsed
    // message.
    val exception = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, callWithBody, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, callWithBody, payload)
        else -> SchedulerException(errorDetails.message)
    }
    setAseErrorMetadata(exception, response, errorDetails)
    throw exception
}
