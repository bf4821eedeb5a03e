/*
 * Sends each Scheduler API call as a one-off HTTP operation built from this client's shared
 * configuration. The constructor derives things once and every operation reuses them: the wrapped
 * HTTP client, the auth scheme map with SigV4 added, the identity and auth adapters, the metrics
 * holder and the user agent metadata. Each operation method builds an SdkHttpOperation with its
 * own serializer and deserializer, fills client defaults into its context and installs middleware
 * and interceptors in a fixed order. It then calls roundTrip on the shared client. close releases
 * the HTTP client and credentials provider that the init block registered with the managed group.
 */
package aws.sdk.kotlin.services.scheduler

import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.runtime.config.AwsSdkClientOption
import aws.sdk.kotlin.runtime.http.ApiMetadata
import aws.sdk.kotlin.runtime.http.AwsUserAgentMetadata
import aws.sdk.kotlin.runtime.http.interceptors.AwsSpanInterceptor
import aws.sdk.kotlin.runtime.http.interceptors.businessmetrics.AwsBusinessMetric
import aws.sdk.kotlin.runtime.http.interceptors.businessmetrics.BusinessMetricsInterceptor
import aws.sdk.kotlin.runtime.http.middleware.AwsRetryHeaderMiddleware
import aws.sdk.kotlin.runtime.http.middleware.RecursionDetection
import aws.sdk.kotlin.runtime.http.middleware.UserAgent
import aws.sdk.kotlin.services.scheduler.auth.SchedulerAuthSchemeProviderAdapter
import aws.sdk.kotlin.services.scheduler.auth.SchedulerIdentityProviderConfigAdapter
import aws.sdk.kotlin.services.scheduler.endpoints.internal.EndpointResolverAdapter
import aws.sdk.kotlin.services.scheduler.model.CreateScheduleGroupRequest
import aws.sdk.kotlin.services.scheduler.model.CreateScheduleGroupResponse
import aws.sdk.kotlin.services.scheduler.model.CreateScheduleRequest
import aws.sdk.kotlin.services.scheduler.model.CreateScheduleResponse
import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleGroupRequest
import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleGroupResponse
import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleRequest
import aws.sdk.kotlin.services.scheduler.model.DeleteScheduleResponse
import aws.sdk.kotlin.services.scheduler.model.GetScheduleGroupRequest
import aws.sdk.kotlin.services.scheduler.model.GetScheduleGroupResponse
import aws.sdk.kotlin.services.scheduler.model.GetScheduleRequest
import aws.sdk.kotlin.services.scheduler.model.GetScheduleResponse
import aws.sdk.kotlin.services.scheduler.model.ListScheduleGroupsRequest
import aws.sdk.kotlin.services.scheduler.model.ListScheduleGroupsResponse
import aws.sdk.kotlin.services.scheduler.model.ListSchedulesRequest
import aws.sdk.kotlin.services.scheduler.model.ListSchedulesResponse
import aws.sdk.kotlin.services.scheduler.model.ListTagsForResourceRequest
import aws.sdk.kotlin.services.scheduler.model.ListTagsForResourceResponse
import aws.sdk.kotlin.services.scheduler.model.TagResourceRequest
import aws.sdk.kotlin.services.scheduler.model.TagResourceResponse
import aws.sdk.kotlin.services.scheduler.model.UntagResourceRequest
import aws.sdk.kotlin.services.scheduler.model.UntagResourceResponse
import aws.sdk.kotlin.services.scheduler.model.UpdateScheduleRequest
import aws.sdk.kotlin.services.scheduler.model.UpdateScheduleResponse
import aws.sdk.kotlin.services.scheduler.serde.CreateScheduleGroupOperationDeserializer
import aws.sdk.kotlin.services.scheduler.transform.CreateScheduleGroupOperationSerializer
import aws.sdk.kotlin.services.scheduler.serde.CreateScheduleOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.CreateScheduleOperationSerializer
import aws.sdk.kotlin.services.scheduler.transform.DeleteScheduleGroupOperationDeserializer
import aws.sdk.kotlin.services.scheduler.transform.DeleteScheduleGroupOperationSerializer
import aws.sdk.kotlin.services.scheduler.transform.DeleteScheduleOperationDeserializer
import aws.sdk.kotlin.services.scheduler.transform.DeleteScheduleOperationSerializer
import aws.sdk.kotlin.services.scheduler.serde.GetScheduleGroupOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.GetScheduleGroupOperationSerializer
import aws.sdk.kotlin.services.scheduler.transform.GetScheduleOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.GetScheduleOperationSerializer
import aws.sdk.kotlin.services.scheduler.transform.ListScheduleGroupsOperationDeserializer
import aws.sdk.kotlin.services.scheduler.transform.ListScheduleGroupsOperationSerializer
import aws.sdk.kotlin.services.scheduler.transform.ListSchedulesOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.ListSchedulesOperationSerializer
import aws.sdk.kotlin.services.scheduler.transform.ListTagsForResourceOperationDeserializer
import aws.sdk.kotlin.services.scheduler.transform.ListTagsForResourceOperationSerializer
import aws.sdk.kotlin.services.scheduler.serde.TagResourceOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.TagResourceOperationSerializer
import aws.sdk.kotlin.services.scheduler.serde.UntagResourceOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.UntagResourceOperationSerializer
import aws.sdk.kotlin.services.scheduler.serde.UpdateScheduleOperationDeserializer
import aws.sdk.kotlin.services.scheduler.serde.UpdateScheduleOperationSerializer
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningAttributes
import aws.smithy.kotlin.runtime.auth.awssigning.DefaultAwsSigner
import aws.smithy.kotlin.runtime.awsprotocol.AwsAttributes
import aws.smithy.kotlin.runtime.businessmetrics.emitBusinessMetric
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.collections.attributesOf
import aws.smithy.kotlin.runtime.collections.putIfAbsent
import aws.smithy.kotlin.runtime.collections.putIfAbsentNotNull
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.auth.AuthScheme
import aws.smithy.kotlin.runtime.http.auth.SigV4AuthScheme
import aws.smithy.kotlin.runtime.http.operation.HttpOperationContext
import aws.smithy.kotlin.runtime.http.operation.OperationAuthConfig
import aws.smithy.kotlin.runtime.http.operation.OperationMetrics
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import aws.smithy.kotlin.runtime.http.operation.telemetry
import aws.smithy.kotlin.runtime.io.SdkManagedGroup
import aws.smithy.kotlin.runtime.io.addIfManaged
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Default implementation of [SchedulerClient].
 */
public class DefaultSchedulerClient(override val config: SchedulerClient.Config) : SchedulerClient  {
    /**
     * The set of managed resources to release when this client is closed
     */
    private val managedResources: SdkManagedGroup = SdkManagedGroup()
    
    /**
     * One wrapper around the configured engine, shared by every operation method, so all calls go
     * through the same underlying HTTP client.
     */
    private val client = SdkHttpClient(config.httpClient)

    /**
     * Built once from config and passed to every operation's OperationAuthConfig, so all calls
     * resolve identities the same way.
     */
    private val identityProviderConfig = SchedulerIdentityProviderConfigAdapter(config)
    /**
     * Indexes the configured schemes by schemeId, so associateBy keeps the last scheme when two
     * share an id. It then copies the result to a mutable map to add the SigV4 default. The final
     * toMap yields a read-only map that all operations share.
     */
    private val configuredAuthSchemes: Map<AuthSchemeId, AuthScheme> = config.authSchemes
        .associateBy(AuthScheme::schemeId)
        .toMutableMap()
        .apply {
             // getOrPut adds the default signer only when no configured scheme already has the
             // SigV4 id. For example, config.authSchemes = [custom SigV4] keeps the custom one,
             // and an empty list yields a map with one entry for SigV4 signing under "scheduler".
             getOrPut(AuthSchemeId.AwsSigV4) { SigV4AuthScheme(DefaultAwsSigner, "scheduler") }
        }
        .toMap()

    /**
     * Shared by all operations as the first argument to OperationAuthConfig; it chooses which of
     * configuredAuthSchemes applies to a request.
     */
    private val authSchemeAdapter = SchedulerAuthSchemeProviderAdapter(config)
    /**
     * Scope name used both for the shared OperationMetrics below and for each operation's
     * telemetry block, so spans and metrics report under one name.
     */
    private val telemetryScope = "aws.sdk.kotlin.services.scheduler"
    /**
     * Created once per client rather than per call, so metric instruments are not rebuilt on every
     * request.
     */
    private val opMetrics = OperationMetrics(telemetryScope, config.telemetryProvider)

    /**
     * Property initializers and init blocks run in declaration order, so this runs after the
     * fields above and before awsUserAgentMetadata. addIfManaged registers each object with the
     * group only if it is one the group can manage, and close later releases what was registered.
     */
    init {
        managedResources.addIfManaged(config.httpClient)
        managedResources.addIfManaged(config.credentialsProvider)
    }

    /**
     * Computed once at construction from the environment, the API name and version pair, and
     * config.applicationId (which may be null). Every operation reuses this value when it installs
     * its UserAgent middleware.
     */
    private val awsUserAgentMetadata = AwsUserAgentMetadata.fromEnvironment(
        ApiMetadata("Scheduler", "1.5.83"),
        config.applicationId
    )
    
    /**
     * @inheritDoc
     */
    override suspend fun createSchedule(input: CreateScheduleRequest): CreateScheduleResponse {
        // A new operation is built on every call. Serializer and deserializer instances are
        // per-call, while auth, telemetry and retry settings come from the shared fields above.
        val op = SdkHttpOperation.build<CreateScheduleRequest, CreateScheduleResponse>  {
            serializeWith = CreateScheduleOperationSerializer()
            deserializeWith = CreateScheduleOperationDeserializer()

            // operationName and serviceName label this call in telemetry and logs; they are not
            // used to route the request.
            operationName = "CreateSchedule"
            serviceName = "Scheduler"
            // Every operation sets the same provider, scope, shared metrics and a single
            // "rpc.system" = "aws-api" attribute, so traces from all methods look alike apart from
            // the operation name.
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            // Combines the scheme-selection adapter, the SigV4-augmented scheme map and the
            // identity config. Changing any of the three changes how every operation signs.
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            // A fresh endpoint resolver adapter over the same config is created per call; it holds
            // no state between calls in this code.
            execution.endpointResolver = EndpointResolverAdapter(config)
            // Both retry settings come straight from config, so all operations retry the same way;
            // changing them per call would mean setting them here.
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // This runs after build and before any middleware is installed. Middleware therefore sees
        // region, signing service, timeouts and credentials already in the context.
        op.context.mergeServiceDefaults()
        // Installed before the user agent and recursion middleware; all operations keep this same
        // installation order.
        op.install(AwsRetryHeaderMiddleware())
        // Built-in interceptors are added before config.interceptors, so in the list they always
        // come ahead of user-supplied ones.
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        // The is-check matches StaticCredentialsProvider and any subclass. Any other provider type
        // records no credentials metric for the call.
        if (config.credentialsProvider is StaticCredentialsProvider) {
            // Recorded in the operation context before roundTrip, so the
            // BusinessMetricsInterceptor added just above can see it for this call.
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        // Uses the metadata computed once at construction, so the user agent does not change
        // between calls.
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        // User interceptors are appended last. They run in the order config.interceptors lists
        // them, after the built-in span and business-metrics interceptors.
        op.interceptors.addAll(config.interceptors)

        // Sends the serialized input through the shared client and returns the deserialized
        // response. Any failure raised during the round trip reaches the caller directly, since
        // nothing here catches it.
        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun createScheduleGroup(input: CreateScheduleGroupRequest): CreateScheduleGroupResponse {
        // Follows the same pipeline as createSchedule; only the serializer, deserializer and
        // operationName differ.
        val op = SdkHttpOperation.build<CreateScheduleGroupRequest, CreateScheduleGroupResponse>  {
            serializeWith = CreateScheduleGroupOperationSerializer()
            deserializeWith = CreateScheduleGroupOperationDeserializer()

            // This name must match the operation whose serializer and deserializer are set just
            // above, or telemetry will mislabel the call.
            operationName = "CreateScheduleGroup"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // Context defaults, middleware and interceptor setup are copied into each method, so
        // changing one step means editing all twelve methods the same way.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun deleteSchedule(input: DeleteScheduleRequest): DeleteScheduleResponse {
        // A new serializer and deserializer pair is built for each delete call and not kept after
        // the method returns.
        val op = SdkHttpOperation.build<DeleteScheduleRequest, DeleteScheduleResponse>  {
            serializeWith = DeleteScheduleOperationSerializer()
            deserializeWith = DeleteScheduleOperationDeserializer()

            operationName = "DeleteSchedule"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // The defaults only fill keys that are missing. Anything the operation builder placed in
        // the context is kept.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun deleteScheduleGroup(input: DeleteScheduleGroupRequest): DeleteScheduleGroupResponse {
        // Follows the same build sequence as the other methods. The response type is whatever
        // DeleteScheduleGroupOperationDeserializer yields.
        val op = SdkHttpOperation.build<DeleteScheduleGroupRequest, DeleteScheduleGroupResponse>  {
            serializeWith = DeleteScheduleGroupOperationSerializer()
            deserializeWith = DeleteScheduleGroupOperationDeserializer()

            operationName = "DeleteScheduleGroup"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // Region and signing service are set here per call. A null config.region leaves both
        // region keys unset in this context.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun getSchedule(input: GetScheduleRequest): GetScheduleResponse {
        // A read operation, but it still passes through the same signing, retry and middleware
        // chain as the write operations.
        val op = SdkHttpOperation.build<GetScheduleRequest, GetScheduleResponse>  {
            serializeWith = GetScheduleOperationSerializer()
            deserializeWith = GetScheduleOperationDeserializer()

            operationName = "GetSchedule"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // Filling the context first means the retry header middleware installed next runs against
        // a context whose timeouts are already set.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun getScheduleGroup(input: GetScheduleGroupRequest): GetScheduleGroupResponse {
        // Same shape as getSchedule, with the schedule group serializer and deserializer.
        val op = SdkHttpOperation.build<GetScheduleGroupRequest, GetScheduleGroupResponse>  {
            serializeWith = GetScheduleGroupOperationSerializer()
            deserializeWith = GetScheduleGroupOperationDeserializer()

            operationName = "GetScheduleGroup"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        // Credential metric emission checks the provider type again on every call. The check stays
        // cheap because config.credentialsProvider is fixed for the client's lifetime.
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun listScheduleGroups(input: ListScheduleGroupsRequest): ListScheduleGroupsResponse {
        // Performs one round trip and does not loop. Getting more results than one response holds
        // needs further calls from the caller.
        val op = SdkHttpOperation.build<ListScheduleGroupsRequest, ListScheduleGroupsResponse>  {
            serializeWith = ListScheduleGroupsOperationSerializer()
            deserializeWith = ListScheduleGroupsOperationDeserializer()

            operationName = "ListScheduleGroups"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // The order matters: defaults, then the retry header, then interceptors, then the user
        // agent and recursion middleware, then user interceptors. Every method here keeps that
        // order.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun listSchedules(input: ListSchedulesRequest): ListSchedulesResponse {
        // Sends a single request per call, like listScheduleGroups. This method does not follow
        // paging.
        val op = SdkHttpOperation.build<ListSchedulesRequest, ListSchedulesResponse>  {
            serializeWith = ListSchedulesOperationSerializer()
            deserializeWith = ListSchedulesOperationDeserializer()

            operationName = "ListSchedules"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // A client with null attempt or call timeouts adds no timeout keys, because those use
        // putIfAbsentNotNull.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun listTagsForResource(input: ListTagsForResourceRequest): ListTagsForResourceResponse {
        // Tag listing goes through the same auth, endpoint and retry setup as the schedule
        // operations.
        val op = SdkHttpOperation.build<ListTagsForResourceRequest, ListTagsForResourceResponse>  {
            serializeWith = ListTagsForResourceOperationSerializer()
            deserializeWith = ListTagsForResourceOperationDeserializer()

            operationName = "ListTagsForResource"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // Each call merges defaults into its own new context, so values do not leak between
        // operations.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun tagResource(input: TagResourceRequest): TagResourceResponse {
        // Builds a tagging operation with its own serializer and deserializer. All other setup
        // matches the other methods.
        val op = SdkHttpOperation.build<TagResourceRequest, TagResourceResponse>  {
            serializeWith = TagResourceOperationSerializer()
            deserializeWith = TagResourceOperationDeserializer()

            operationName = "TagResource"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // The signing credentials provider is put into the context here, alongside the auth scheme
        // map used at signing time.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun untagResource(input: UntagResourceRequest): UntagResourceResponse {
        // Same structure as tagResource, with the untag serializer and deserializer pair.
        val op = SdkHttpOperation.build<UntagResourceRequest, UntagResourceResponse>  {
            serializeWith = UntagResourceOperationSerializer()
            deserializeWith = UntagResourceOperationDeserializer()

            operationName = "UntagResource"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // The idempotency token provider is added only when config supplies a non-null one.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * @inheritDoc
     */
    override suspend fun updateSchedule(input: UpdateScheduleRequest): UpdateScheduleResponse {
        // The last operation method; it follows the createSchedule sequence exactly apart from its
        // serializer, deserializer and name.
        val op = SdkHttpOperation.build<UpdateScheduleRequest, UpdateScheduleResponse>  {
            serializeWith = UpdateScheduleOperationSerializer()
            deserializeWith = UpdateScheduleOperationDeserializer()

            operationName = "UpdateSchedule"
            serviceName = "Scheduler"
            telemetry {
                provider = config.telemetryProvider
                scope = telemetryScope
                metrics = opMetrics
                attributes = attributesOf {
                    "rpc.system" to "aws-api"
                }
            }
            execution.auth = OperationAuthConfig(
                authSchemeAdapter,
                configuredAuthSchemes,
                identityProviderConfig,
            )
            execution.endpointResolver = EndpointResolverAdapter(config)
            execution.retryStrategy = config.retryStrategy
            execution.retryPolicy = config.retryPolicy
        }

        // The signing service name placed here is "scheduler", the same string given to the
        // default SigV4 scheme.
        op.context.mergeServiceDefaults()
        op.install(AwsRetryHeaderMiddleware())
        op.interceptors.add(AwsSpanInterceptor)
        op.interceptors.add(BusinessMetricsInterceptor())
        if (config.credentialsProvider is StaticCredentialsProvider) {
            op.context.emitBusinessMetric(AwsBusinessMetric.Credentials.CREDENTIALS_CODE)
        }
        op.install(UserAgent(awsUserAgentMetadata))
        op.install(RecursionDetection())
        op.interceptors.addAll(config.interceptors)

        return op.roundTrip(client, input)
    }
    
    /**
     * Releases what the init block registered in managedResources, namely the HTTP client and
     * credentials provider when they were managed. Objects that were never registered are left
     * alone.
     */
    override fun close() = managedResources.unshareAll()

    // Fills in client-level defaults without overriding values already present in the context
    private fun ExecutionContext.mergeServiceDefaults() {
        // putIfAbsentNotNull writes only when the key is missing and the value is not null. A null
        // timeout in config therefore leaves the key unset rather than storing null.
        putIfAbsentNotNull(HttpOperationContext.AttemptTimeout, config.attemptTimeout)
        putIfAbsentNotNull(HttpOperationContext.CallTimeout, config.callTimeout)
        // putIfAbsent writes client name and log mode whenever the key is absent, without the null
        // check used for the timeouts.
        putIfAbsent(SdkClientOption.ClientName, config.clientName)
        putIfAbsent(SdkClientOption.LogMode, config.logMode)
        // If config has no token provider, nothing is stored under this key.
        putIfAbsentNotNull(SdkClientOption.IdempotencyTokenProvider, config.idempotencyTokenProvider)
        // The same config.region fills both the AWS region and the signing region. For example,
        // region "us-east-1" sets both keys to that value, while null sets neither.
        putIfAbsentNotNull(AwsAttributes.Region, config.region)
        putIfAbsentNotNull(AwsSigningAttributes.SigningRegion, config.region)
        // A fixed signing name that matches the service string passed to the default
        // SigV4AuthScheme.
        putIfAbsent(AwsSigningAttributes.SigningService, "scheduler")
        // Stored with putIfAbsent, so a provider already present in the context takes precedence
        // over config.credentialsProvider.
        putIfAbsent(AwsSigningAttributes.CredentialsProvider, config.credentialsProvider)
        // applicationId is optional; null leaves this key out, as it is for the user agent
        // metadata built at construction.
        putIfAbsentNotNull(AwsSdkClientOption.ApplicationId, config.applicationId)
    }

}
