/*
 * Turns a GetScheduleGroupRequest into a GET request with no body whose path is schedule-groups
 * followed by the group name; the execution context is not read.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.GetScheduleGroupRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetScheduleGroupOperationSerializer : HttpSerializer.NonStreaming<GetScheduleGroupRequest> {
    override fun serialize(context: ExecutionContext, input: GetScheduleGroupRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            path.encodedSegments {
                add(PercentEncoding.Path.encode("schedule-groups"))
                // The name is encoded as a label, so reserved characters in it are escaped and it
                // stays one path segment. For example, the name "a b" becomes the segment "a%20b".
                add(PercentEncoding.SmithyLabel.encode(input.name))
            }
        }
        return builder
    }
}
