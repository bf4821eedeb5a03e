package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.http.util.encodeLabel
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateScheduleOperationSerializer : HttpSerialize<CreateScheduleRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CreateScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The name is label-encoded as a single path segment, giving a path like
            // "/schedules/my-schedule".
            val pathSegments = listOf("schedules", "${input.name}".encodeLabel())
            path = pathSegments.joinToString(separator = "/", prefix = "/")
        }
        val payload = serializeCreateScheduleOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already set on the builder.
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
