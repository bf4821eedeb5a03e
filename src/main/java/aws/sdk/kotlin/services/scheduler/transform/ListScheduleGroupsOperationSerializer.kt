/*
 * Builds the HTTP request for ListScheduleGroups as a GET to the schedule-groups path, with
 * optional query parameters taken from the request.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.ListScheduleGroupsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class ListScheduleGroupsOperationSerializer : HttpSerializer.NonStreaming<ListScheduleGroupsRequest> {
    override fun serialize(
        context: ExecutionContext,
        input: ListScheduleGroupsRequest
    ): HttpRequestBuilder {

        val builder = HttpRequestBuilder().apply { method = HttpMethod.GET }
        builder.url {
            // The segment is encoded here because encodedSegments takes already-encoded text.
            path.encodedSegments { add(PercentEncoding.Path.encode("schedule-groups")) }
            // Each parameter is added only when its field is non-null, so a request with all three
            // null sends none; values are given decoded, e.g. maxResults 25 becomes MaxResults=25.
            parameters.decodedParameters {
                if (input.maxResults != null) add("MaxResults", input.maxResults.toString())
                if (input.namePrefix != null) {
                    add("NamePrefix", input.namePrefix)
                }
                if (input.nextToken != null) {
                    add("NextToken", input.nextToken)
                }
            }
        }
        return builder
    }
}
