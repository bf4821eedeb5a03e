package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleGroupResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class DeleteScheduleGroupOperationDeserializer : HttpDeserializer.NonStreaming<DeleteScheduleGroupResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteScheduleGroupResponse {
        val response = call.response
        // A failed status never returns here, because throwDeleteScheduleGroupError returns
        // Nothing. The response body is not read on success.
        if (!response.status.isSuccess()) throwDeleteScheduleGroupError(context, call, payload)
        val builder = DeleteScheduleGroupResponse.Builder()
        builder.correctErrors()
        return builder.build()
    }
}
