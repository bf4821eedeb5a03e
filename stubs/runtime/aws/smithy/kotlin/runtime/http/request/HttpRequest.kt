// Stand-in for the runtime package aws.smithy.kotlin.runtime.http.request, written for this client.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.net.url.Url

class HttpRequest(val method: HttpMethod, val url: Url, val headers: Headers, val body: HttpBody)

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.GET
    val url: Url.Builder = Url.Builder()
    /**
     * The real builder holds a HeadersBuilder; here Headers is itself mutable.
     */
    val headers: Headers = Headers()
    var body: HttpBody = HttpBody.Empty

    fun build(): HttpRequest = HttpRequest(method, url.build(), headers, body)
}

fun HttpRequestBuilder.url(block: Url.Builder.() -> Unit) = url.apply(block)
