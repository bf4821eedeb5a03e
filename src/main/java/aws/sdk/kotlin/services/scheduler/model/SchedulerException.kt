/*
 * Common base for this service's errors. Its three constructors forward an optional message and
 * cause to AwsServiceException.
 */
package aws.sdk.kotlin.services.scheduler.model

import aws.sdk.kotlin.runtime.AwsServiceException

open class SchedulerException : AwsServiceException {
    constructor() : super()
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
