package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleGroupRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.net.parameters
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteScheduleGroupOperationSerializer : HttpSerialize<DeleteScheduleGroupRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DeleteScheduleGroupRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.DELETE

        builder.url {
            // The name is encoded as a label after the fixed segment, so name "g1" gives path
            // "/schedule-groups/g1".
            path = listOf("schedule-groups", input.name.toString().encodeLabel()).joinToString(separator="/", prefix="/")
            parameters {
                // A caller-supplied clientToken is sent as is. Otherwise each serialize call
                // generates a new token from the context's provider.
                val clientToken = input.clientToken ?: context.idempotencyTokenProvider.generateToken()
                append("clientToken", clientToken)
            }
        }
        return builder
    }
}
