// Stand-in for the runtime package aws.smithy.kotlin.runtime, written for this client.
package aws.smithy.kotlin.runtime

import aws.smithy.kotlin.runtime.http.HttpResponse

/** What the service said about a failed call. */
class ServiceErrorMetadata {
    var errorCode: String? = null
    var errorMessage: String? = null
    var requestId: String? = null
    var protocolResponse: HttpResponse? = null
}

/** Base of the exceptions that a service returns. */
open class ServiceException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {
    open val sdkErrorMetadata: ServiceErrorMetadata = ServiceErrorMetadata()
}
