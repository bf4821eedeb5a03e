// Stand-in for the runtime package aws.smithy.kotlin.runtime.net.url, written for this client.
package aws.smithy.kotlin.runtime.net.url

import aws.smithy.kotlin.runtime.text.encoding.Encoding
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import java.net.URI

/** A URL whose path segments and query parameters are held encoded. */
class Url(val scheme: String, val host: String, val port: Int, val segments: List<String>, val parameters: List<Pair<String, String>>) {
    /** The host, with the port when it is not the scheme's default. */
    val hostAndPort: String get() = if (port < 0 || port == if (scheme == "https") 443 else 80) host else "$host:$port"
    val encodedPath: String get() = segments.joinToString("") { "/$it" }
    val encodedQuery: String get() = parameters.joinToString("&") { "${it.first}=${it.second}" }

    override fun toString(): String = "$scheme://$hostAndPort$encodedPath" + if (parameters.isEmpty()) "" else "?$encodedQuery"

    companion object {
        fun parse(value: String): Url {
            val uri = URI(value)
            // Any query string is dropped here, unlike the real Url.parse, which keeps the query
            // parameters.
            return Url(uri.scheme, uri.host, uri.port, uri.rawPath.orEmpty().split('/').filter { it.isNotEmpty() }, emptyList())
        }
    }

    class Builder {
        var scheme: String = "https"
        var host: String = ""
        var port: Int = -1
        val path: PathBuilder = PathBuilder()
        val parameters: ParametersBuilder = ParametersBuilder()

        fun build(): Url = Url(scheme, host, port, path.segments.toList(), parameters.encoded.toList())
    }

    class PathBuilder {
        val segments: MutableList<String> = mutableListOf()

        fun encodedSegments(block: MutableList<String>.() -> Unit) = segments.block()
    }

    class ParametersBuilder {
        val encoded: MutableList<Pair<String, String>> = mutableListOf()

        fun decodedParameters(encoding: Encoding = PercentEncoding.Query, block: Decoded.() -> Unit) = Decoded(encoding).block()

        inner class Decoded(private val encoding: Encoding) {
            fun add(key: String, value: String) {
                encoded.add(encoding.encode(key) to encoding.encode(value))
            }

            fun addAll(key: String, values: Collection<String>) = values.forEach { add(key, it) }
        }
    }
}
