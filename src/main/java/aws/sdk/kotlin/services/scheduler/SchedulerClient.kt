/*
 * Declares the client's operations and its Config, which fixes each setting once from a mutable
 * Builder and fills defaults for unset engine and credentials. The companion invoke runs a
 * configuration block on a new Builder, builds the Config and wraps it in DefaultSchedulerClient.
 * The endpoint and auth adapters then read the Config. Region, endpointUrl, useFips and
 * useDualStack feed the endpoint provider, while authSchemeProvider and credentialsProvider decide
 * how requests are signed.
 */
package aws.sdk.kotlin.services.scheduler

import aws.sdk.kotlin.services.scheduler.auth.DefaultSchedulerAuthSchemeProvider
import aws.sdk.kotlin.services.scheduler.auth.SchedulerAuthSchemeProvider
import aws.sdk.kotlin.services.scheduler.endpoints.DefaultSchedulerEndpointProvider
import aws.sdk.kotlin.services.scheduler.endpoints.SchedulerEndpointProvider
import aws.sdk.kotlin.services.scheduler.model.*
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.client.IdempotencyTokenProvider
import aws.smithy.kotlin.runtime.client.LogMode
import aws.smithy.kotlin.runtime.client.SdkClient
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.auth.AuthScheme
import aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.http.operation.HttpInterceptor
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.retries.RetryPolicy
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.retries.StandardRetryPolicy
import aws.smithy.kotlin.runtime.retries.StandardRetryStrategy
import aws.smithy.kotlin.runtime.telemetry.TelemetryProvider
import kotlin.time.Duration

/**
 * A client for the scheduling service: schedules, schedule groups and their tags.
 */
interface SchedulerClient : SdkClient {
    val config: Config

    companion object {
        /** Builds a client from the settings given in [block]. */
        operator fun invoke(block: Config.Builder.() -> Unit): SchedulerClient = DefaultSchedulerClient(Config.Builder().apply(block).build())
    }

    /**
     * The constructor is private, so a Config comes only from Builder.build. Each property is read
     * from the builder once here, so later assignments on the builder do not reach a built Config.
     */
    class Config private constructor(builder: Builder) {
        /**
         * Without an engine, each Config creates its own DefaultHttpEngine.
         */
        val httpClient: HttpClientEngine = builder.httpClient ?: DefaultHttpEngine()
        val authSchemes: List<AuthScheme> = builder.authSchemes
        /**
         * Without a provider, credentials come from EnvironmentCredentials below.
         */
        val credentialsProvider: CredentialsProvider = builder.credentialsProvider ?: EnvironmentCredentials
        val telemetryProvider: TelemetryProvider = builder.telemetryProvider
        val applicationId: String? = builder.applicationId
        val retryStrategy: RetryStrategy = builder.retryStrategy
        val retryPolicy: RetryPolicy<Any?> = builder.retryPolicy
        val interceptors: List<HttpInterceptor> = builder.interceptors
        val attemptTimeout: Duration? = builder.attemptTimeout
        val callTimeout: Duration? = builder.callTimeout
        val clientName: String = builder.clientName
        val logMode: LogMode = builder.logMode
        val idempotencyTokenProvider: IdempotencyTokenProvider? = builder.idempotencyTokenProvider
        val region: String? = builder.region
        val endpointUrl: Url? = builder.endpointUrl
        val endpointProvider: SchedulerEndpointProvider = builder.endpointProvider
        /**
         * Either flag together with endpointUrl makes the default provider throw
         * EndpointProviderException. Dual-stack picks api.aws even for cn- regions, and FIPS
         * changes the host name to scheduler-fips.
         */
        val useFips: Boolean = builder.useFips
        val useDualStack: Boolean = builder.useDualStack
        /**
         * The default answers SigV4 for each operation, and SigV4 signs with credentialsProvider.
         * A provider returning any other scheme id fails with IllegalStateException when its
         * identity provider is looked up.
         */
        val authSchemeProvider: SchedulerAuthSchemeProvider = builder.authSchemeProvider

        class Builder {
            var httpClient: HttpClientEngine? = null
            var authSchemes: List<AuthScheme> = emptyList()
            var credentialsProvider: CredentialsProvider? = null
            var telemetryProvider: TelemetryProvider = TelemetryProvider.None
            var applicationId: String? = null
            var retryStrategy: RetryStrategy = StandardRetryStrategy()
            var retryPolicy: RetryPolicy<Any?> = StandardRetryPolicy
            var interceptors: List<HttpInterceptor> = emptyList()
            var attemptTimeout: Duration? = null
            var callTimeout: Duration? = null
            var clientName: String = "Scheduler"
            var logMode: LogMode = LogMode.Default
            var idempotencyTokenProvider: IdempotencyTokenProvider? = null
            var region: String? = null
            var endpointUrl: Url? = null
            var endpointProvider: SchedulerEndpointProvider = DefaultSchedulerEndpointProvider()
            var useFips: Boolean = false
            var useDualStack: Boolean = false
            var authSchemeProvider: SchedulerAuthSchemeProvider = DefaultSchedulerAuthSchemeProvider()

            fun build(): Config = Config(this)
        }
    }

    suspend fun createSchedule(input: CreateScheduleRequest): CreateScheduleResponse
    suspend fun createScheduleGroup(input: CreateScheduleGroupRequest): CreateScheduleGroupResponse
    suspend fun deleteSchedule(input: DeleteScheduleRequest): DeleteScheduleResponse
    suspend fun deleteScheduleGroup(input: DeleteScheduleGroupRequest): DeleteScheduleGroupResponse
    suspend fun getSchedule(input: GetScheduleRequest): GetScheduleResponse
    suspend fun getScheduleGroup(input: GetScheduleGroupRequest): GetScheduleGroupResponse
    suspend fun listScheduleGroups(input: ListScheduleGroupsRequest): ListScheduleGroupsResponse
    suspend fun listSchedules(input: ListSchedulesRequest): ListSchedulesResponse
    suspend fun listTagsForResource(input: ListTagsForResourceRequest): ListTagsForResourceResponse
    suspend fun tagResource(input: TagResourceRequest): TagResourceResponse
    suspend fun untagResource(input: UntagResourceRequest): UntagResourceResponse
    suspend fun updateSchedule(input: UpdateScheduleRequest): UpdateScheduleResponse
}

/** The default credentials: the access key in the environment variables. */
private object EnvironmentCredentials : CredentialsProvider {
    /**
     * The environment is read on each call, so nothing is cached. An unset key or secret becomes
     * an empty string rather than failing here, while an unset session token stays null.
     */
    override suspend fun resolve(attributes: Attributes): Credentials =
        Credentials(System.getenv("AWS_ACCESS_KEY_ID").orEmpty(), System.getenv("AWS_SECRET_ACCESS_KEY").orEmpty(), System.getenv("AWS_SESSION_TOKEN"))
}
