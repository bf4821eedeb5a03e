/*
 * Builds the HTTP request for UpdateSchedule: a PUT to /schedules/{name}. The JSON body comes from
 * the CreateSchedule body serializer, run on a CreateScheduleRequest filled from the update's
 * members. The Content-Type header is added only if it is missing.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleRequest
import aws.sdk.kotlin.services.scheduler.model.UpdateScheduleRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class UpdateScheduleOperationSerializer : HttpSerializer.NonStreaming<UpdateScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: UpdateScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.PUT
        builder.url {
            path.encodedSegments {
                add(PercentEncoding.Path.encode("schedules"))
                // The segments are encoded before they are added, because encodedSegments takes
                // them as already encoded; the name uses the label rules.
                add(PercentEncoding.SmithyLabel.encode(input.name))
            }
        }
        // UpdateSchedule sends the same body as CreateSchedule, so the members are copied over.
        val payload = serializeCreateScheduleOperationBody(context, CreateScheduleRequest {
            // Each member added to UpdateScheduleRequest has to be copied here as well, or it
            // never reaches the body.
            actionAfterCompletion = input.actionAfterCompletion; clientToken = input.clientToken
            description = input.description; endDate = input.endDate; flexibleTimeWindow = input.flexibleTimeWindow
            groupName = input.groupName; kmsKeyArn = input.kmsKeyArn; name = input.name
            scheduleExpression = input.scheduleExpression; scheduleExpressionTimezone = input.scheduleExpressionTimezone
            startDate = input.startDate; state = input.state; target = input.target
        })
        builder.body = HttpBody.fromBytes(payload)
        // Nothing has set a Content-Type on this fresh builder yet, so application/json is used.
        builder.headers.setMissing("Content-Type", "application/json")
        return builder
    }
}
