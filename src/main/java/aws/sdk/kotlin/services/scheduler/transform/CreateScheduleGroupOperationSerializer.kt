/*
 * Builds the HTTP request for creating a schedule group: a POST to the path
 * `schedule-groups/{name}` with a JSON body. `serialize` sets the method and URL, then delegates
 * the body to the private helper, which writes `ClientToken` and `Tags`. The helper fills in a
 * generated token when the caller gives none.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleGroupRequest
import aws.sdk.kotlin.services.scheduler.serde.serializeTagDocument
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpBody.Empty
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class CreateScheduleGroupOperationSerializer : HttpSerializer.NonStreaming<CreateScheduleGroupRequest> {
    override fun serialize(context: ExecutionContext, input: CreateScheduleGroupRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The group name becomes its own path segment, encoded with the label encoding rather
            // than the plain path encoding used for the fixed segment.
            path.encodedSegments { add(PercentEncoding.Path.encode("schedule-groups")); add(PercentEncoding.SmithyLabel.encode(input.name)) }
        }
        builder.body = HttpBody.fromBytes(serializeCreateScheduleGroupOperationBody(context, input))
        // `Content-Type` is only added for a non-empty body, and `setMissing` keeps any value a
        // caller already set.
        if (builder.body !is Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}

private fun serializeCreateScheduleGroupOperationBody(context: ExecutionContext, input: CreateScheduleGroupRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on every call and tie each field to its JSON key.
    val clientTokenDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientToken"))
    val tagsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(clientTokenDescriptor)
        field(tagsDescriptor)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // `ClientToken` is written on every request: the caller's value when non-null, otherwise a
        // fresh token from the context's `idempotencyTokenProvider`.
        input.clientToken?.let { field(clientTokenDescriptor, it) } ?: field(clientTokenDescriptor, context.idempotencyTokenProvider.generateToken())
        // A null tag list leaves out the `Tags` key entirely, while an empty list writes `"Tags":
        // []`.
        input.tags?.let {
            listField(tagsDescriptor) {
                for (el0 in it) {
                    // Each tag element is written as a nested object through
                    // `serializeTagDocument`.
                    serializeSdkSerializable(el0.asSdkSerializable(::serializeTagDocument))
                }
            }
        }
    }
    return serializer.toByteArray()
}
