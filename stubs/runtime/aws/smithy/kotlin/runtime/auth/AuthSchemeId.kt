// Stand-in for the runtime package aws.smithy.kotlin.runtime.auth, written for this client.
package aws.smithy.kotlin.runtime.auth

/** Names an auth scheme. */
data class AuthSchemeId(val id: String) {
    companion object {
        val AwsSigV4: AuthSchemeId = AuthSchemeId("aws.auth#sigv4")
    }
}

/** One auth scheme an operation may use. */
class AuthOption(val schemeId: AuthSchemeId)
