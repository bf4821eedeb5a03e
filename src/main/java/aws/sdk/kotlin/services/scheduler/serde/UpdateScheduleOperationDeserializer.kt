/*
 * Turns the HTTP response of the UpdateSchedule call into an UpdateScheduleResponse or a thrown
 * exception. deserialize first routes any non-success status to throwUpdateScheduleError, which
 * never returns. Only success responses reach the body step, where a private reader copies the
 * "ScheduleArn" JSON member into the builder before it is built.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.model.UpdateScheduleResponse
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
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal class UpdateScheduleOperationDeserializer : HttpDeserializer.NonStreaming<UpdateScheduleResponse> {

    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): UpdateScheduleResponse {
        val response = call.response
        val builder = UpdateScheduleResponse.Builder()
        if (!response.status.isSuccess()) {
            throwUpdateScheduleError(context, call, payload)
        }

        // A success response with no body still returns a response, with scheduleArn left unset.
        if (payload != null) {
            deserializeUpdateScheduleOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}

private fun throwUpdateScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    val response = call.response.withPayload(payload)
    val callWithBody = call.copy(response = response)
    // If the error headers or body cannot be read, a generic SchedulerException wraps the cause.
    // It gets metadata with null details, since no error code is known.
    val errorDetails = try {
        // read details from headers and payload
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val exception = SchedulerException("Failed to parse response as 'restJson1' error", ex)
        setAseErrorMetadata(exception, callWithBody.response, null)
        throw exception
    }

    // Matching is on the exact code string. Each listed branch returns a built modeled exception,
    // and any other code yields a SchedulerException with the parsed message.
    val exception = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, callWithBody, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, callWithBody, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, callWithBody, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // Metadata from the response with payload and from the parsed details is attached before
    // throwing, for both modeled and generic exceptions.
    setAseErrorMetadata(exception, response, errorDetails)
    throw exception
}

private fun deserializeUpdateScheduleOperationBody(builder: UpdateScheduleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val SCHEDULEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SCHEDULEARN_DESCRIPTOR)
    }

    val fieldIterator = deserializer.deserializeStruct(OBJ_DESCRIPTOR)
    // Reads members until findNextFieldIndex returns null. Keys other than ScheduleArn are
    // skipped, so extra response fields do not stop the read.
    loop@while (true) {
        when (fieldIterator.findNextFieldIndex()) {
            SCHEDULEARN_DESCRIPTOR.index -> builder.scheduleArn = fieldIterator.deserializeString()
            null -> break@loop
            else -> fieldIterator.skipValue()
        }
    }
}
