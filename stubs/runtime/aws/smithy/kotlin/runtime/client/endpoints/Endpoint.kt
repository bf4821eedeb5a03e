// Stand-in for the runtime package aws.smithy.kotlin.runtime.client.endpoints, written for this client.
package aws.smithy.kotlin.runtime.client.endpoints

import aws.smithy.kotlin.runtime.net.url.Url

/** Where requests are sent. */
class Endpoint(val uri: Url)

/** An endpoint could not be resolved from the given parameters. */
class EndpointProviderException(message: String) : RuntimeException(message)
