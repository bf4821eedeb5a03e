/*
 * Turns the HTTP response of a ListSchedules call into a ListSchedulesResponse, or throws a
 * SchedulerException when the status is not a success. The class sends failures to
 * throwListSchedulesError, which never returns, and passes any successful body to
 * deserializeListSchedulesOperationBody to fill the builder it then corrects and builds. The
 * body's NextToken and Schedules fields are read and other fields are skipped. Unlike the
 * schedule-group errors, ResourceNotFoundException is also recognized.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.ListSchedulesResponse
import aws.sdk.kotlin.services.scheduler.model.ScheduleSummary
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.serde.InternalServerExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ThrottlingExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ValidationExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.deserializeScheduleSummaryDocument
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
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

class ListSchedulesOperationDeserializer : HttpDeserializer.NonStreaming<ListSchedulesResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListSchedulesResponse {
        if (!call.response.status.isSuccess()) {
            // The error function returns Nothing, so execution continues past this block only for
            // success statuses.
            throwListSchedulesError(context, call, payload)
        }

        val builder = ListSchedulesResponse.Builder()
        // When the payload is null, body parsing is skipped and the builder keeps its defaults.
        payload?.let { deserializeListSchedulesOperationBody(builder, it) }

        // correctErrors runs once parsing is done, right before build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListSchedulesError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The wrapped response carries the payload bytes already read and is shared by the specific
    // exception deserializers and the metadata step.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // Headers and body that cannot be parsed as a restJson1 error yield a generic
    // SchedulerException wrapping the cause, with no error details in its metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }
    // Four codes map to dedicated deserializers that read the body, e.g.
    // "ResourceNotFoundException" uses ResourceNotFoundExceptionDeserializer. Any other code gives
    // a SchedulerException holding only the parsed message.
    val ex = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // Both the dedicated and the fallback exception get the response and parsed details attached
    // before being thrown.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeListSchedulesOperationBody(builder: ListSchedulesResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Indices follow the order fields are added to OBJ_DESCRIPTOR and are matched against
    // findNextFieldIndex below.
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val SCHEDULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Schedules"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(SCHEDULES_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The labelled loop ends when findNextFieldIndex returns null at the end of the object;
        // unlisted keys are consumed by skipValue.
        loop@while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // Elements are parsed with deserializeScheduleSummaryDocument, so a Schedules
                // array of [s1, null, s2] yields a two-element list.
                SCHEDULES_DESCRIPTOR.index -> builder.schedules = deserializer.deserializeList(SCHEDULES_DESCRIPTOR) {
                    val col0 = mutableListOf<ScheduleSummary>()
                    while (hasNextElement()) {
                        // null elements are consumed and left out of the list
                        if (nextHasValue()) col0.add(deserializeScheduleSummaryDocument(deserializer)) else deserializeNull()
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
