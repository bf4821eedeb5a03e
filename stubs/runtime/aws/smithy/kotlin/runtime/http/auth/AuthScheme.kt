// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.auth, written for this client.
package aws.smithy.kotlin.runtime.http.auth

import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigner
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.identity.Identity
import aws.smithy.kotlin.runtime.identity.IdentityProvider
import aws.smithy.kotlin.runtime.identity.IdentityProviderConfig
import aws.smithy.kotlin.runtime.time.Instant

/** Signs a request as an identity. */
fun interface HttpSigner {
    fun sign(request: HttpRequestBuilder, identity: Identity, attributes: Attributes)
}

interface AuthScheme {
    val schemeId: AuthSchemeId
    val signer: HttpSigner

    fun identityProvider(config: IdentityProviderConfig): IdentityProvider = config.identityProviderForScheme(schemeId)
}

/** SigV4: signs with the credentials, for the signing region and service in the attributes. */
class SigV4AuthScheme(private val awsSigner: AwsSigner, private val signingName: String) : AuthScheme {
    override val schemeId: AuthSchemeId = AuthSchemeId.AwsSigV4
    override val signer: HttpSigner = HttpSigner { request, identity, attributes ->
        val service = attributes.getOrNull(AwsSigningAttributes.SigningService) ?: signingName
        // The signing time here is always the current instant; the real signer uses
        // AwsSigningAttributes.SigningDate when it is set.
        awsSigner.sign(request, identity as Credentials, attributes[AwsSigningAttributes.SigningRegion], service, Instant.now())
    }
}
