package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteScheduleOperationDeserializer : HttpDeserialize<DeleteScheduleResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DeleteScheduleResponse {
        val response = call.response
        // A failed status always throws inside throwDeleteScheduleError.
        if (!response.status.isSuccess()) throwDeleteScheduleError(context, call)
        // The success path reads nothing from the body and builds an empty response after
        // correctErrors.
        val builder = DeleteScheduleResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
