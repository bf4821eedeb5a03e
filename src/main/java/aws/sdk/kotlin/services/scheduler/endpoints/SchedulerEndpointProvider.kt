package aws.sdk.kotlin.services.scheduler.endpoints

import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import aws.smithy.kotlin.runtime.net.url.Url

/** What the endpoint of a call is resolved from. */
class SchedulerEndpointParameters(val region: String?, val useFips: Boolean, val useDualStack: Boolean, val endpoint: String?)

/** Resolves the endpoint that requests go to. */
fun interface SchedulerEndpointProvider {
    fun resolveEndpoint(params: SchedulerEndpointParameters): Endpoint
}

/**
 * A custom endpoint is used as given; otherwise `https://scheduler.{region}.amazonaws.com`, with
 * `scheduler-fips` for FIPS, `api.aws` for dual-stack and `amazonaws.com.cn` for `cn-` regions.
 */
class DefaultSchedulerEndpointProvider : SchedulerEndpointProvider {
    override fun resolveEndpoint(params: SchedulerEndpointParameters): Endpoint {
        if (params.endpoint != null) {
            if (params.useFips) throw EndpointProviderException("Invalid Configuration: FIPS and custom endpoint are not supported")
            if (params.useDualStack) throw EndpointProviderException("Invalid Configuration: Dualstack and custom endpoint are not supported")
            return Endpoint(Url.parse(params.endpoint))
        }
        val region = params.region ?: throw EndpointProviderException("Invalid Configuration: Missing Region")
        val name = if (params.useFips) "scheduler-fips" else "scheduler"
        val domain = when {
            params.useDualStack -> "api.aws"
            region.startsWith("cn-") -> "amazonaws.com.cn"
            else -> "amazonaws.com"
        }
        return Endpoint(Url.parse("https://$name.$region.$domain"))
    }
}
