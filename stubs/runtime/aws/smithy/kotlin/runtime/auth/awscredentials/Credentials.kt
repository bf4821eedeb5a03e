// Stand-in for the runtime package aws.smithy.kotlin.runtime.auth.awscredentials, written for this client.
package aws.smithy.kotlin.runtime.auth.awscredentials

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.identity.Identity
import aws.smithy.kotlin.runtime.identity.IdentityProvider

/** An access key pair, with a session token for temporary credentials. */
class Credentials(val accessKeyId: String, val secretAccessKey: String, val sessionToken: String? = null) : Identity

interface CredentialsProvider : IdentityProvider {
    override suspend fun resolve(attributes: Attributes): Credentials
}
