/*
 * Builds the HTTP request for deleting a schedule group. It is a DELETE to the path segments
 * "schedule-groups" and the group name, and it always carries a clientToken query parameter. No
 * body is set.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleGroupRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class DeleteScheduleGroupOperationSerializer : HttpSerializer.NonStreaming<DeleteScheduleGroupRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteScheduleGroupRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.DELETE

        builder.url {
            // The name is encoded as a single label segment, so reserved characters in it cannot
            // split or alter the path.
            path.encodedSegments { add(PercentEncoding.Path.encode("schedule-groups")); add(PercentEncoding.SmithyLabel.encode(input.name)) }
            parameters.decodedParameters {
                // When the caller gives no token, the context's idempotency provider generates
                // one, so every request sends a clientToken.
                val clientToken = input.clientToken ?: context.idempotencyTokenProvider.generateToken()
                add("clientToken", clientToken)
            }
        }
        return builder
    }
}
