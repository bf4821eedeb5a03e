package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.GetScheduleGroupResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class GetScheduleGroupOperationDeserializer : HttpDeserializer.NonStreaming<GetScheduleGroupResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetScheduleGroupResponse {
        // Any non-success status throws here, so the body below is only parsed for success
        // responses.
        if (!call.response.status.isSuccess()) throwGetScheduleGroupError(context, call, payload)
        val builder = GetScheduleGroupResponse.Builder()
        // A null payload leaves the builder empty, and correctErrors still runs before build.
        if (payload != null) {
            deserializeGetScheduleGroupOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
