/*
 * Builds the GET request with no body for the schedules collection, carrying each filter and
 * paging value of ListSchedulesRequest as an optional query parameter; the execution context is
 * not read.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.ListSchedulesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class ListSchedulesOperationSerializer : HttpSerializer.NonStreaming<ListSchedulesRequest> {
    override fun serialize(context: ExecutionContext, input: ListSchedulesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            path.encodedSegments { add(PercentEncoding.Path.encode("schedules")) }
            // Null inputs add no parameter; groupName travels as ScheduleGroup.
            parameters.decodedParameters {
                // The integer is sent as its decimal text, e.g. maxResults 25 becomes
                // MaxResults=25.
                input.maxResults?.let { add("MaxResults", it.toString()) }
                input.namePrefix?.let { add("NamePrefix", it) }
                // The token is added in decoded form, and escaping happens when the URL is
                // assembled.
                input.nextToken?.let { add("NextToken", it) }
                input.groupName?.let { add("ScheduleGroup", it) }
                // The state enum is sent as its value string, not its Kotlin name.
                input.state?.let { add("State", it.value) }
            }
        }
        return builder
    }
}
