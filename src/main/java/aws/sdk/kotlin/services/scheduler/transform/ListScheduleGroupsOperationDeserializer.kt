/*
 * Turns the HTTP response of a ListScheduleGroups call into a ListScheduleGroupsResponse, or into
 * a thrown SchedulerException when the status is not a success. The class checks the status first
 * and sends failures to throwListScheduleGroupsError, which never returns. A successful body goes
 * to deserializeListScheduleGroupsOperationBody, which fills the builder that the class then
 * corrects and builds. Body parsing reads the NextToken and ScheduleGroups fields of a JSON object
 * and skips any other field.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.ListScheduleGroupsResponse
import aws.sdk.kotlin.services.scheduler.model.ScheduleGroupSummary
import aws.sdk.kotlin.services.scheduler.model.SchedulerException
import aws.sdk.kotlin.services.scheduler.serde.InternalServerExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ThrottlingExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ValidationExceptionDeserializer
import aws.sdk.kotlin.services.scheduler.serde.deserializeScheduleGroupSummaryDocument
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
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

internal class ListScheduleGroupsOperationDeserializer : HttpDeserializer.NonStreaming<ListScheduleGroupsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListScheduleGroupsResponse {
        // throwListScheduleGroupsError returns Nothing, so a non-success status never reaches the
        // builder below.
        if (!call.response.status.isSuccess()) throwListScheduleGroupsError(context, call, payload)
        val builder = ListScheduleGroupsResponse.Builder()
        // With a null payload, no body field is parsed into the builder.
        if (payload != null) deserializeListScheduleGroupsOperationBody(builder, payload)
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwListScheduleGroupsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // Pairs the response with the payload bytes already read; this wrapped response is used by
    // both the specific exception deserializers and the metadata step.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall: HttpCall = call.copy(response = wrappedResponse)
    // If no error code and message can be parsed from the headers and body, a generic
    // SchedulerException wrapping the cause is thrown, with metadata set but no error details.
    val errorDetails: ErrorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw SchedulerException("Failed to parse response as 'restJson1' error", ex).also {
            setAseErrorMetadata(it, wrappedResponse, null)
        }
    }

    // The error code picks the exception, e.g. "ThrottlingException" is parsed by
    // ThrottlingExceptionDeserializer, while an unlisted code falls to a plain SchedulerException
    // with only the message.
    val e: SchedulerException = when (errorDetails.code) {
        "ThrottlingException" -> ThrottlingExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServerException" -> InternalServerExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ValidationException" -> ValidationExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SchedulerException(errorDetails.message)
    }
    // Metadata is attached after the choice, so specific and fallback exceptions both carry the
    // response and error details.
    setAseErrorMetadata(e, wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeListScheduleGroupsOperationBody(builder: ListScheduleGroupsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    // Field indices follow the order the descriptors are added to OBJ_DESCRIPTOR and are what
    // findNextFieldIndex returns below.
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val SCHEDULEGROUPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ScheduleGroups"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(SCHEDULEGROUPS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        while (true) {
            // findNextFieldIndex returns null at the end of the object, which breaks the loop;
            // undescribed keys are consumed by skipValue.
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // For a ScheduleGroups array of [a, null, b], the resulting list holds two
                // summaries.
                SCHEDULEGROUPS_DESCRIPTOR.index -> builder.scheduleGroups = deserializer.deserializeList(SCHEDULEGROUPS_DESCRIPTOR) {
                    val col0 = mutableListOf<ScheduleGroupSummary>()
                    while (hasNextElement()) {
                        // null elements are consumed and left out of the list
                        val el0 = if (nextHasValue()) {
                            deserializeScheduleGroupSummaryDocument(deserializer)
                        } else {
                            deserializeNull()
                            continue
                        }
                        col0.add(el0)
                    }
                    col0
                }
                null -> break
                else -> skipValue()
            }
        }
    }
}
