// Stand-in for the runtime package aws.smithy.kotlin.runtime.identity, written for this client.
package aws.smithy.kotlin.runtime.identity

import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.collections.Attributes

/** Who a request is signed as. */
interface Identity

interface IdentityProvider {
    suspend fun resolve(attributes: Attributes): Identity
}

/** Gives the identity provider of each auth scheme. */
interface IdentityProviderConfig {
    fun identityProviderForScheme(schemeId: AuthSchemeId): IdentityProvider
}
