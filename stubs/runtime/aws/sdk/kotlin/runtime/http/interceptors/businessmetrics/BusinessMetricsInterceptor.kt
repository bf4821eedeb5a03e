// Stand-in for the runtime package aws.sdk.kotlin.runtime.http.interceptors.businessmetrics, written for this client.
package aws.sdk.kotlin.runtime.http.interceptors.businessmetrics

import aws.smithy.kotlin.runtime.businessmetrics.BusinessMetric
import aws.smithy.kotlin.runtime.http.operation.HttpInterceptor

/** Would report the business metrics of a call; this stand-in records nothing. */
class BusinessMetricsInterceptor : HttpInterceptor

object AwsBusinessMetric {
    enum class Credentials(override val identifier: String) : BusinessMetric {
        CREDENTIALS_CODE("e"),
    }
}
