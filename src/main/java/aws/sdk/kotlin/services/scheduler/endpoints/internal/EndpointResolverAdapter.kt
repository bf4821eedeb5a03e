/*
 * Hands the client's settings to its configured endpoint provider on each call.
 */
package aws.sdk.kotlin.services.scheduler.endpoints.internal

import aws.sdk.kotlin.services.scheduler.SchedulerClient
import aws.sdk.kotlin.services.scheduler.endpoints.SchedulerEndpointParameters
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.http.operation.EndpointResolver
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/** Resolves the endpoint of a call through the configured provider. */
internal class EndpointResolverAdapter(private val config: SchedulerClient.Config) : EndpointResolver {
    /**
     * The parameters are built afresh from Config each time and the context is not read, so every
     * operation of one client passes the same region, flags and endpoint string.
     */
    override fun resolve(context: ExecutionContext): Endpoint = config.endpointProvider.resolveEndpoint(
        SchedulerEndpointParameters(config.region, config.useFips, config.useDualStack, config.endpointUrl?.toString()),
    )
}
