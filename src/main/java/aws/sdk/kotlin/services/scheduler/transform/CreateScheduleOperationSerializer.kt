/*
 * Builds the HTTP request for creating a schedule: a POST to the schedules path followed by the
 * encoded schedule name, carrying the serialized request as its body.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleRequest
import aws.sdk.kotlin.services.scheduler.serde.serializeCreateScheduleOperationBody
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class CreateScheduleOperationSerializer : HttpSerializer.NonStreaming<CreateScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: CreateScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // Each segment is encoded on its own, giving a path of the form /schedules/<encoded
            // name> with the name as a single segment.
            path.encodedSegments { add(PercentEncoding.Path.encode("schedules")); add(PercentEncoding.SmithyLabel.encode(input.name)) }
        }
        val payload = serializeCreateScheduleOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is added only when the body is not empty, and setMissing keeps any value
        // already set.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/json")
        }
        return builder
    }
}
