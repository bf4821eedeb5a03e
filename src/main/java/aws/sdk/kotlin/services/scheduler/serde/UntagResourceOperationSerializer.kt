/*
 * Builds the DELETE request for UntagResource. The path is "tags" followed by the resource ARN,
 * and each requested tag key becomes a TagKeys query parameter.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.UntagResourceRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class UntagResourceOperationSerializer : HttpSerializer.NonStreaming<UntagResourceRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: UntagResourceRequest,
    ): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.DELETE
        builder.url {
            path.encodedSegments {
                add(PercentEncoding.Path.encode("tags"))
                // The ARN is encoded as a single label segment, not with plain path encoding.
                add(PercentEncoding.SmithyLabel.encode(input.resourceArn))
            }
            parameters.decodedParameters(PercentEncoding.SmithyLabel) {
                // A null tagKeys list adds no parameter. Otherwise every key is added under the
                // same TagKeys name, so keys a and b give TagKeys=a&TagKeys=b.
                input.tagKeys?.let { addAll("TagKeys", it) }
            }
        }

        return builder
    }
}
