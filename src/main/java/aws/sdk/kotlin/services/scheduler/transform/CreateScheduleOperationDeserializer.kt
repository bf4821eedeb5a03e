/*
 * Turns the HTTP response of the create-schedule operation into a `CreateScheduleResponse`, or
 * throws a typed exception. `deserialize` routes any non-success status to
 * `throwCreateScheduleError`, which reads the restJson1 error code and hands the call to the
 * matching exception deserializer. On success, the JSON body is read into the response builder,
 * which is then corrected and built.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleResponse
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.serde.ConflictExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.InternalServerExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ServiceQuotaExceededExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ThrottlingExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ValidationExceptionDeserializer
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

internal class CreateScheduleOperationDeserializer : HttpDeserializer.NonStreaming<CreateScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): CreateScheduleResponse {
        val response = call.response
        // Non-success statuses go to the error handler before any body is parsed.
        if (!response.status.isSuccess()) {
            throwCreateScheduleError(context, call, payload)
        }

        val builder = CreateScheduleResponse.Builder()
        // With no payload, parsing is skipped, but the builder still goes through `correctErrors`
        // and `build`.
        if (payload != null) {
            deserializeCreateScheduleOperationBody(builder, payload)
        }

        builder.correctErrors()

        return builder.build()
    }
}

/**
 * Declared as returning `Nothing`, so every path through this function ends in a throw.
 */
internal fun throwCreateScheduleError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Wrap the read payload once so that parsing the error code and the chosen error deserializer
    // (through wrappedCall) both read the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error code or message cannot be parsed at all, a generic `SchedulerException` is
    // thrown instead. It keeps the parse failure as its cause and carries metadata with no error
    // details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // The parsed code picks the exception type; for example, `"ThrottlingException"` yields
    // whatever `ThrottlingExceptionDeserializer` builds from the wrapped call. Any unlisted code
    // falls back to a plain `SchedulerException` with the parsed message.
    val ex = when (errorDetails.code) {
        "ServiceQuotaExceededException" -> ServiceQuotaExceededExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ConflictException" -> ConflictExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // Response metadata and error details are attached to whichever exception was chosen,
    // including the fallback.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeCreateScheduleOperationBody(builder: CreateScheduleResponse.Builder, payload: ByteArray): Unit {
    val deserializer = JsonDeserializer(payload)
    // The only field this parser recognises is the `ScheduleArn` string.
    val SCHEDULEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SCHEDULEARN_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop reads fields until `findNextFieldIndex` returns null at the end of the object,
        // and unknown keys are skipped. For example, `{"ScheduleArn":"a","Extra":1}` sets
        // `scheduleArn` to `"a"` and passes over `Extra` without failing.
        loop@while (true) {
            when (findNextFieldIndex()) {
                SCHEDULEARN_DESCRIPTOR.index -> builder.scheduleArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
