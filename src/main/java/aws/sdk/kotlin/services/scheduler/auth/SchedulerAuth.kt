package aws.sdk.kotlin.services.scheduler.auth

import aws.sdk.kotlin.services.scheduler.SchedulerClient
import aws.smithy.kotlin.runtime.auth.AuthOption
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.http.operation.AuthSchemeResolver
import aws.smithy.kotlin.runtime.identity.IdentityProvider
import aws.smithy.kotlin.runtime.identity.IdentityProviderConfig
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/** Picks the auth schemes of each operation, most preferred first. */
interface SchedulerAuthSchemeProvider {
    suspend fun resolveAuthScheme(operationName: String): List<AuthOption>
}

/** Every operation of the service is signed with SigV4. */
class DefaultSchedulerAuthSchemeProvider : SchedulerAuthSchemeProvider {
    override suspend fun resolveAuthScheme(operationName: String): List<AuthOption> = listOf(AuthOption(AuthSchemeId.AwsSigV4))
}

/** Resolves an operation's auth schemes through the configured provider. */
internal class SchedulerAuthSchemeProviderAdapter(private val config: SchedulerClient.Config) : AuthSchemeResolver {
    override suspend fun resolve(context: ExecutionContext): List<AuthOption> =
        config.authSchemeProvider.resolveAuthScheme(context[SdkClientOption.OperationName])
}

/** SigV4 signs as the configured credentials. */
internal class SchedulerIdentityProviderConfigAdapter(private val config: SchedulerClient.Config) : IdentityProviderConfig {
    override fun identityProviderForScheme(schemeId: AuthSchemeId): IdentityProvider = when (schemeId) {
        AuthSchemeId.AwsSigV4 -> config.credentialsProvider
        else -> throw IllegalStateException("auth scheme $schemeId is not configured")
    }
}
