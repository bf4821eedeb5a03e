package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.net.parameters
import aws.smithy.kotlin.runtime.operation.ExecutionContext

public class DeleteScheduleOperationSerializer : HttpSerialize<DeleteScheduleRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DeleteScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.DELETE
        builder.url {
            // The name is label-encoded before joining, giving the path /schedules/{name}.
            path = "/${listOf("schedules", input.name.toString().encodeLabel()).joinToString("/")}"
            parameters {
                // A clientToken is always sent; when the caller gives none, the context's provider
                // generates one.
                append("clientToken", input.clientToken ?: context.idempotencyTokenProvider.generateToken())
                // groupName is left out of the query entirely when null, not sent empty.
                if (input.groupName != null) {
                    append("groupName", input.groupName)
                }
            }
        }
        return builder
    }
}
