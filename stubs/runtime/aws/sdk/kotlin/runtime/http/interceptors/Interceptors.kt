// Stand-in for the runtime package aws.sdk.kotlin.runtime.http.interceptors, written for this client.
package aws.sdk.kotlin.runtime.http.interceptors

import aws.smithy.kotlin.runtime.http.operation.HttpInterceptor

/** Would open a trace span per call; this stand-in records nothing. */
object AwsSpanInterceptor : HttpInterceptor
