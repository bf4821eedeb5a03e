package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CreateScheduleOperationDeserializer : HttpDeserialize<CreateScheduleResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): CreateScheduleResponse {
        val response = call.response
        // Non-success statuses go to the error handler before any body is read or parsed.
        if (!response.status.isSuccess()) {
            throwCreateScheduleError(context, call)
        }

        val builder = CreateScheduleResponse.Builder()
        val payload = response.body.readAll()
        // With no payload, the builder keeps its defaults.
        if (payload != null) {
            deserializeCreateScheduleOperationBody(builder, payload)
        }

        // Runs after body parsing, so it sees whatever fields the payload set.
        builder.correctErrors()

        return builder.build()
    }
}
