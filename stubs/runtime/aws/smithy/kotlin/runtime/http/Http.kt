// Stand-in for the runtime package aws.smithy.kotlin.runtime.http, written for this client.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.util.TreeMap

/**
 * The real HttpMethod also has HEAD, PATCH and OPTIONS, among others.
 */
enum class HttpMethod { GET, POST, PUT, DELETE }

class HttpStatusCode(val value: Int, val description: String)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** Header names and their values; names match case-insensitively. */
class Headers {
    private val values = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)

    val names: Set<String> get() = values.keys
    operator fun get(name: String): String? = values[name]?.firstOrNull()
    fun getAll(name: String): List<String>? = values[name]
    operator fun set(name: String, value: String) {
        values[name] = mutableListOf(value)
    }
    fun setMissing(name: String, value: String) {
        if (name !in values) set(name, value)
    }
    fun append(name: String, value: String) {
        values.getOrPut(name) { mutableListOf() }.add(value)
    }
}

/**
 * The real HttpBody can also stream from channels and sources; here bodies are only byte arrays or
 * Empty.
 */
sealed class HttpBody {
    open fun bytes(): ByteArray? = null

    object Empty : HttpBody()

    class Bytes(private val bytes: ByteArray) : HttpBody() {
        override fun bytes(): ByteArray = bytes
    }

    companion object {
        fun fromBytes(bytes: ByteArray): HttpBody = Bytes(bytes)
    }
}

data class HttpResponse(val status: HttpStatusCode, val headers: Headers, val body: HttpBody)

data class HttpCall(val request: HttpRequest, val response: HttpResponse)

/** The client side of HTTP: sends a request through its engine. */
class SdkHttpClient(val engine: HttpClientEngine) {
    suspend fun call(context: ExecutionContext, request: HttpRequest): HttpCall = engine.roundTrip(context, request)
}
