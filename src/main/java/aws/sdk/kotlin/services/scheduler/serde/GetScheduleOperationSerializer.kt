/*
 * Builds a GET request with no body for schedules followed by the schedule name, and adds the
 * optional group name as a query parameter; the execution context is not read.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.GetScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class GetScheduleOperationSerializer : HttpSerializer.NonStreaming<GetScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: GetScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            path.encodedSegments {
                add(PercentEncoding.Path.encode("schedules"))
                // The name is encoded as a label segment, so reserved characters in the schedule
                // name are escaped rather than read as extra path structure.
                add(PercentEncoding.SmithyLabel.encode(input.name))
            }
            parameters.decodedParameters {
                // Parameters are added in decoded form and encoded when the URL is built. The key
                // here is lower-case groupName, while ListSchedules sends the group as
                // ScheduleGroup, and a null group adds no parameter.
                input.groupName?.let { add("groupName", it) }
            }
        }
        return builder
    }
}
