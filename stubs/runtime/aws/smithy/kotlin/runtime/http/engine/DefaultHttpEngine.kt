// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.engine, written for this client.
package aws.smithy.kotlin.runtime.http.engine

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import kotlinx.coroutines.future.await
import java.io.Closeable
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest.BodyPublishers
import java.net.http.HttpResponse.BodyHandlers

/** Sends one HTTP request and returns the call with its response. */
interface HttpClientEngine : Closeable {
    suspend fun roundTrip(context: ExecutionContext, request: HttpRequest): HttpCall

    override fun close() {}
}

/** The default engine, on the JDK's HTTP client. */
class DefaultHttpEngine : HttpClientEngine {
    /**
     * The real JVM default engine runs on OkHttp; here it is the JDK client, fixed to HTTP/1.1.
     */
    private val client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build()

    // The JDK client sets these itself and refuses them from callers.
    private val restricted = setOf("host", "content-length", "connection", "expect", "upgrade")

    override suspend fun roundTrip(context: ExecutionContext, request: HttpRequest): HttpCall {
        val builder = java.net.http.HttpRequest.newBuilder(URI(request.url.toString()))
            .method(request.method.name, request.body.bytes()?.let { BodyPublishers.ofByteArray(it) } ?: BodyPublishers.noBody())
        for (name in request.headers.names) {
            if (name.lowercase() !in restricted) request.headers.getAll(name)!!.forEach { builder.header(name, it) }
        }
        val response = client.sendAsync(builder.build(), BodyHandlers.ofByteArray()).await()
        val headers = Headers()
        response.headers().map().forEach { (name, values) -> values.forEach { headers.append(name, it) } }
        val body = response.body().takeIf { it.isNotEmpty() }?.let { HttpBody.fromBytes(it) } ?: HttpBody.Empty
        // The status description is always empty here; the real HttpStatusCode.fromValue gives
        // known codes their names.
        return HttpCall(request, HttpResponse(HttpStatusCode(response.statusCode(), ""), headers, body))
    }
}
