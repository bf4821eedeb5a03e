// Stand-in for the runtime package aws.smithy.kotlin.runtime.awsprotocol, written for this client.
package aws.smithy.kotlin.runtime.awsprotocol

import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpResponse

object AwsAttributes {
    val Region: AttributeKey<String> = AttributeKey("AwsRegion")
}

/** What an error response says: its code, message and request id. */
open class ErrorDetails(val code: String?, val message: String?, val requestId: String?)

class AwsErrorDetails(code: String?, message: String?, requestId: String?) : ErrorDetails(code, message, requestId)

/** The response with its already-read body put back. */
fun HttpResponse.withPayload(payload: ByteArray?): HttpResponse = copy(body = payload?.let { HttpBody.fromBytes(it) } ?: HttpBody.Empty)

/** Fills the error metadata of a service exception from the response and the error details. */
fun setAseErrorMetadata(exception: Any, response: HttpResponse, errorDetails: ErrorDetails?) {
    if (exception !is ServiceException) return
    exception.sdkErrorMetadata.apply {
        protocolResponse = response
        errorCode = errorDetails?.code
        errorMessage = errorDetails?.message
        requestId = errorDetails?.requestId ?: response.headers["X-Amzn-RequestId"]
    }
}
