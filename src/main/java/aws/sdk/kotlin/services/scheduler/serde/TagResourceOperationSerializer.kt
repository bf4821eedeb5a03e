/*
 * Builds the TagResource request: a POST to tags followed by the resource ARN, with a JSON body
 * holding the Tags list. serialize sets the method and path, then calls the private body builder,
 * which writes each tag through serializeTagDocument. Last, it supplies a JSON content type if
 * none was set.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.TagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpBody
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

internal class TagResourceOperationSerializer : HttpSerializer.NonStreaming<TagResourceRequest> {
    override fun serialize(context: ExecutionContext, input: TagResourceRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encodedSegments {
                add(PercentEncoding.Path.encode("tags"))
                // The ARN is encoded as one label segment, so reserved characters in it are
                // escaped rather than read as extra path segments.
                add(PercentEncoding.SmithyLabel.encode(input.resourceArn))
            }
        }
        // The body bytes are fully built before they are attached.
        builder.body = HttpBody.fromBytes(serializeTagResourceOperationBody(input))
        // setMissing only adds the header when none is present, so a Content-Type already on the
        // builder is kept.
        builder.headers.setMissing("Content-Type", "application/json")
        return builder
    }
}

/**
 * Unlike the CreateScheduleGroup body, this one takes no context and writes no idempotency token.
 */
private fun serializeTagResourceOperationBody(input: TagResourceRequest): ByteArray {
    val serializer = JsonSerializer()
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(TAGS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        listField(TAGS_DESCRIPTOR) {
            // Tags are iterated without a null check, so the key is always written, and an empty
            // list gives an empty Tags array.
            for (el0 in input.tags) {
                serializeSdkSerializable(el0.asSdkSerializable(::serializeTagDocument))
            }
        }
    }
    return serializer.toByteArray()
}
