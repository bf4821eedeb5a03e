/*
 * Turns a DeleteScheduleRequest into an HTTP DELETE request builder, with the schedule name in the
 * path and the client token and optional group name in the query.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

public class DeleteScheduleOperationSerializer : HttpSerializer.NonStreaming<DeleteScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.DELETE
        builder.url {
            // The literal schedules segment is followed by input.name, encoded as a label, which
            // gives a path of the form /schedules/{name}.
            path.encodedSegments { add(PercentEncoding.Path.encode("schedules")); add(PercentEncoding.SmithyLabel.encode(input.name)) }
            parameters.decodedParameters {
                // If the caller gives no clientToken, one is generated from the context's
                // provider, so the query always carries one.
                add("clientToken", input.clientToken ?: context.idempotencyTokenProvider.generateToken())
                // A null groupName leaves the parameter out of the query entirely.
                if (input.groupName != null) {
                    add("groupName", input.groupName)
                }
            }
        }
        return builder
    }
}
