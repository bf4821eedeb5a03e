package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.ListSchedulesResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class ListSchedulesOperationDeserializer : HttpDeserialize<ListSchedulesResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ListSchedulesResponse {
        // A non-success status goes to the error path before any body parsing.
        if (!call.response.status.isSuccess()) {
            throwListSchedulesError(context, call)
        }

        val builder = ListSchedulesResponse.Builder()
        // When readAll gives null, body parsing is skipped and the builder keeps its defaults.
        call.response.body.readAll()?.let { deserializeListSchedulesOperationBody(builder, it) }

        builder.correctErrors()
        return builder.build()
    }
}
