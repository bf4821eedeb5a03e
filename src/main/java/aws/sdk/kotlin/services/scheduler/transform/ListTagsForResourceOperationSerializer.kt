/*
 * Builds the HTTP request for the list-tags call: a GET with no body whose path is the fixed
 * segment tags followed by the resource ARN.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.ListTagsForResourceRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class ListTagsForResourceOperationSerializer : HttpSerializer.NonStreaming<ListTagsForResourceRequest> {
    override fun serialize(context: ExecutionContext, input: ListTagsForResourceRequest): HttpRequestBuilder {
        return HttpRequestBuilder().apply {
            method = HttpMethod.GET
            url {
                // Segments are added in order, so the ARN always follows tags; the ARN is encoded
                // with label rules, while the fixed segment uses plain path rules.
                path.encodedSegments { add(PercentEncoding.Path.encode("tags")); add(PercentEncoding.SmithyLabel.encode(input.resourceArn)) }
            }
        }
    }
}
