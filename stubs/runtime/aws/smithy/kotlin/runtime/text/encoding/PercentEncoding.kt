// Stand-in for the runtime package aws.smithy.kotlin.runtime.text.encoding, written for this client.
package aws.smithy.kotlin.runtime.text.encoding

/** Turns text into its encoded form. */
fun interface Encoding {
    fun encode(decoded: String): String
}

/** Percent-encoding: every UTF-8 byte outside the allowed characters becomes %XX. */
object PercentEncoding {
    private const val UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"

    private fun allowing(allowed: String) = Encoding { decoded ->
        buildString {
            for (b in decoded.toByteArray(Charsets.UTF_8)) {
                val c = (b.toInt() and 0xff).toChar()
                if (c in allowed) append(c) else append("%%%02X".format(b.toInt() and 0xff))
            }
        }
    }

    /** A path segment: unreserved characters, sub-delimiters, ':' and '@' stay. */
    val Path: Encoding = allowing("$UNRESERVED!$&'()*+,;=:@")

    /** A label bound into one path segment: only unreserved characters stay. */
    val SmithyLabel: Encoding = allowing(UNRESERVED)

    /** A query key or value: only unreserved characters stay. */
    val Query: Encoding = allowing(UNRESERVED)
}
