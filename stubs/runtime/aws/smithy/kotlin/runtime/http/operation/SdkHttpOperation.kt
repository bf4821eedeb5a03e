// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.operation, written for this client.
package aws.smithy.kotlin.runtime.http.operation

import aws.smithy.kotlin.runtime.auth.AuthOption
import aws.smithy.kotlin.runtime.auth.AuthSchemeId
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.client.endpoints.Endpoint
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.SdkHttpClient
import aws.smithy.kotlin.runtime.http.auth.AuthScheme
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.identity.IdentityProviderConfig
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.retries.RetryPolicy
import aws.smithy.kotlin.runtime.retries.RetryStrategy
import aws.smithy.kotlin.runtime.telemetry.TelemetryProvider
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration

interface HttpSerializer<T> {
    interface NonStreaming<T> : HttpSerializer<T> {
        fun serialize(context: ExecutionContext, input: T): HttpRequestBuilder
    }
}

interface HttpDeserializer<T> {
    interface NonStreaming<T> : HttpDeserializer<T> {
        fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): T
    }
}

object HttpOperationContext {
    val AttemptTimeout: AttributeKey<Duration> = AttributeKey("AttemptTimeout")
    val CallTimeout: AttributeKey<Duration> = AttributeKey("CallTimeout")
}

/** Picks the auth schemes an operation may use, most preferred first. */
fun interface AuthSchemeResolver {
    suspend fun resolve(context: ExecutionContext): List<AuthOption>
}

class OperationAuthConfig(
    val resolver: AuthSchemeResolver,
    val configuredAuthSchemes: Map<AuthSchemeId, AuthScheme>,
    val identityProviderConfig: IdentityProviderConfig,
)

/** Gives the endpoint that an operation's request goes to. */
fun interface EndpointResolver {
    fun resolve(context: ExecutionContext): Endpoint
}

/** Changes each request before it is signed and sent. */
fun interface ModifyRequestMiddleware {
    fun modifyRequest(context: ExecutionContext, request: HttpRequestBuilder)
}

/** Sees each request just before it is sent; only observes. */
interface HttpInterceptor {
    /**
     * This is the only hook here; the real HttpInterceptor has read and modify hooks at each
     * stage, from before serialization to after execution.
     */
    fun readBeforeTransmit(context: ExecutionContext, request: HttpRequestBuilder) {}
}

/** Measurements of operations; this stand-in records nothing. */
class OperationMetrics(val scope: String, val provider: TelemetryProvider)

class OperationTelemetry {
    var provider: TelemetryProvider = TelemetryProvider.None
    var scope: String = ""
    var metrics: OperationMetrics? = null
    var attributes: Attributes = Attributes()
}

class SdkOperationExecution {
    lateinit var auth: OperationAuthConfig
    lateinit var endpointResolver: EndpointResolver
    lateinit var retryStrategy: RetryStrategy
    lateinit var retryPolicy: RetryPolicy<Any?>
}

class SdkHttpOperation<I, O> private constructor(builder: Builder<I, O>) {
    val serializer: HttpSerializer.NonStreaming<I> = requireNotNull(builder.serializeWith)
    val deserializer: HttpDeserializer.NonStreaming<O> = requireNotNull(builder.deserializeWith)
    val execution: SdkOperationExecution = builder.execution
    val telemetry: OperationTelemetry = builder.telemetry
    /**
     * Only the operation name goes into the context, and builder.serviceName is never read here;
     * the real builder requires a service name and stores it under SdkClientOption.ServiceName.
     */
    val context: ExecutionContext = ExecutionContext().apply { set(SdkClientOption.OperationName, requireNotNull(builder.operationName)) }
    val interceptors: MutableList<HttpInterceptor> = mutableListOf()
    val middleware: MutableList<ModifyRequestMiddleware> = mutableListOf()

    fun install(middleware: ModifyRequestMiddleware) {
        this.middleware.add(middleware)
    }

    class Builder<I, O> {
        var serializeWith: HttpSerializer.NonStreaming<I>? = null
        var deserializeWith: HttpDeserializer.NonStreaming<O>? = null
        var operationName: String? = null
        var serviceName: String? = null
        val execution: SdkOperationExecution = SdkOperationExecution()
        val telemetry: OperationTelemetry = OperationTelemetry()
    }

    companion object {
        fun <I, O> build(block: Builder<I, O>.() -> Unit): SdkHttpOperation<I, O> = SdkHttpOperation(Builder<I, O>().apply(block))
    }
}

fun <I, O> SdkHttpOperation.Builder<I, O>.telemetry(block: OperationTelemetry.() -> Unit) = telemetry.apply(block)

/**
 * Runs the operation: serialize, point the request at the resolved endpoint, then per attempt run
 * the middleware and interceptors, sign, send, and deserialize, retrying as the strategy and
 * policy allow.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <I, O> SdkHttpOperation<I, O>.roundTrip(client: SdkHttpClient, input: I): O =
    withTimeout(context.getOrNull(HttpOperationContext.CallTimeout) ?: Duration.INFINITE) {
        val request = serializer.serialize(context, input)
        val endpoint = execution.endpointResolver.resolve(context).uri
        request.url.scheme = endpoint.scheme
        request.url.host = endpoint.host
        request.url.port = endpoint.port
        request.url.path.segments.addAll(0, endpoint.segments)
        val auth = execution.auth
        val option = auth.resolver.resolve(context).first { it.schemeId in auth.configuredAuthSchemes }
        val scheme = auth.configuredAuthSchemes.getValue(option.schemeId)
        execution.retryStrategy.retry(execution.retryPolicy) {
            withTimeout(context.getOrNull(HttpOperationContext.AttemptTimeout) ?: Duration.INFINITE) {
                middleware.forEach { it.modifyRequest(context, request) }
                interceptors.forEach { it.readBeforeTransmit(context, request) }
                val identity = scheme.identityProvider(auth.identityProviderConfig).resolve(context)
                // The signer gets only the context; the chosen option's own attributes are not
                // merged in here, as the real operation does before signing.
                scheme.signer.sign(request, identity, context)
                val call = client.call(context, request.build())
                deserializer.deserialize(context, call, call.response.body.bytes())
            }
        } as O
    }
