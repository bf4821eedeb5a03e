package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class CreateScheduleOperationDeserializer : HttpDeserializer.NonStreaming<CreateScheduleResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: kotlin.ByteArray?): CreateScheduleResponse {
        val response = call.response
        // throwCreateScheduleError returns Nothing, so a non-success status never reaches the
        // builder.
        if (!response.status.isSuccess()) throwCreateScheduleError(context, call, payload)

        val builder = CreateScheduleResponse.Builder()

        // A null payload leaves every response field unset.
        if (payload != null) deserializeCreateScheduleOperationBody(builder, payload)

        builder.correctErrors()

        return builder.build()
    }
}
