/*
 * Turns the HTTP response of CreateSchedule into a CreateScheduleResponse, or into a thrown
 * exception. deserialize checks the status first and sends failures to throwCreateScheduleError.
 * That function reads the restJson1 error code, passes the call to the matching per-error
 * deserializer and attaches error metadata before throwing. On success,
 * deserializeCreateScheduleOperationBody copies ScheduleArn from the JSON payload into the
 * builder. correctErrors then runs before build.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleResponse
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

class CreateScheduleOperationDeserializer : HttpDeserializer.NonStreaming<CreateScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateScheduleResponse {
        val response = call.response
        // throwCreateScheduleError returns Nothing, so a non-success status never reaches the
        // builder below.
        if (!response.status.isSuccess()) throwCreateScheduleError(context, call, payload)

        val builder = CreateScheduleResponse.Builder()

        // With a null payload nothing is read, and the builder goes on to correctErrors and build
        // unchanged.
        if (payload != null) deserializeCreateScheduleOperationBody(builder, payload)

        builder.correctErrors()

        return builder.build()
    }
}

internal fun throwCreateScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload is put back onto a copy of the call, so the per-error deserializers and the
    // metadata receive a response whose body holds these bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error body cannot be parsed at all, a generic SchedulerException wraps the parse
        // failure and is thrown with metadata but without error details.
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedCall.response, null)
        }
    }

    // An error code missing from this list, such as one the service adds later, falls back to a
    // plain SchedulerException carrying the parsed message.
    val ex = when (errorDetails.code) {
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }

    // Metadata is attached on every path through the when, including the generic fallback.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeCreateScheduleOperationBody(builder: CreateScheduleResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val SCHEDULEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SCHEDULEARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // findNextFieldIndex returns null at the end of the object, which ends the loop. Unknown
        // members are skipped with skipValue, so extra fields in the reply neither fail the parse
        // nor throw off the reader's position.
        loop@while (true) {
            when (findNextFieldIndex()) {
                SCHEDULEARN_DESCRIPTOR.index -> builder.scheduleArn = deserializeString()

                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
