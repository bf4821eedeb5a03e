// Stand-in for the runtime package aws.sdk.kotlin.runtime, written for this client.
package aws.sdk.kotlin.runtime

import aws.smithy.kotlin.runtime.ServiceException

/** Base of the exceptions that an AWS-style service returns. */
open class AwsServiceException(message: String?, cause: Throwable?) : ServiceException(message, cause) {
    constructor() : this(null, null)
    constructor(message: String?) : this(message, null)
}
