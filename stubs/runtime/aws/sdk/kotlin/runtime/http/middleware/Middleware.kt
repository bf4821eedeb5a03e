// Stand-in for the runtime package aws.sdk.kotlin.runtime.http.middleware, written for this client.
package aws.sdk.kotlin.runtime.http.middleware

import aws.sdk.kotlin.runtime.http.AwsUserAgentMetadata
import aws.smithy.kotlin.runtime.http.operation.ModifyRequestMiddleware
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.util.UUID

/** Tells the service which call an attempt belongs to and which attempt it is. */
class AwsRetryHeaderMiddleware : ModifyRequestMiddleware {
    private val invocationId = UUID.randomUUID().toString()
    private var attempt = 0

    override fun modifyRequest(context: ExecutionContext, request: HttpRequestBuilder) {
        request.headers["amz-sdk-invocation-id"] = invocationId
        request.headers["amz-sdk-request"] = "attempt=${++attempt}"
    }
}

/** Passes the trace id of the Lambda function that runs the client on to the call. */
class RecursionDetection(private val env: Map<String, String> = System.getenv()) : ModifyRequestMiddleware {
    override fun modifyRequest(context: ExecutionContext, request: HttpRequestBuilder) {
        val traceId = env["_X_AMZN_TRACE_ID"]
        if (env["AWS_LAMBDA_FUNCTION_NAME"] != null && traceId != null) request.headers.setMissing("X-Amzn-Trace-Id", traceId)
    }
}

class UserAgent(private val metadata: AwsUserAgentMetadata) : ModifyRequestMiddleware {
    override fun modifyRequest(context: ExecutionContext, request: HttpRequestBuilder) {
        request.headers["User-Agent"] = metadata.userAgent
        request.headers["x-amz-user-agent"] = metadata.userAgent
    }
}
