// Stand-in for the runtime package aws.smithy.kotlin.runtime.auth.awssigning, written for this client.
package aws.smithy.kotlin.runtime.auth.awssigning

import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.auth.awscredentials.CredentialsProvider
import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding
import aws.smithy.kotlin.runtime.time.Instant
import java.security.MessageDigest
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object AwsSigningAttributes {
    val SigningRegion: AttributeKey<String> = AttributeKey("SigningRegion")
    val SigningService: AttributeKey<String> = AttributeKey("SigningService")
    val CredentialsProvider: AttributeKey<CredentialsProvider> = AttributeKey("CredentialsProvider")
}

/**
 * In the library, AwsSigner.sign is a suspending call that takes a request and an AwsSigningConfig
 * and returns a signing result. This stub instead takes credentials, region, service and time as
 * plain arguments and writes the headers straight into the builder.
 */
interface AwsSigner {
    fun sign(request: HttpRequestBuilder, credentials: Credentials, region: String, service: String, time: Instant)
}

/** Signature Version 4 in the Authorization header. */
object DefaultAwsSigner : AwsSigner {
    private val timeFormat = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC)

    override fun sign(request: HttpRequestBuilder, credentials: Credentials, region: String, service: String, time: Instant) {
        val amzDate = timeFormat.format(time.value)
        val scope = "${amzDate.take(8)}/$region/$service/aws4_request"
        val headers = request.headers
        headers["Host"] = request.url.build().hostAndPort
        headers["X-Amz-Date"] = amzDate
        credentials.sessionToken?.let { headers["X-Amz-Security-Token"] = it }

        // A signature left by an earlier attempt is not signed again.
        val names = headers.names.map { it.lowercase() }.filter { it != "authorization" }.sorted()
        val signedHeaders = names.joinToString(";")
        val canonicalRequest = listOf(
            request.method.name,
            // Each segment is held encoded once; SigV4 encodes it again.
            "/" + request.url.path.segments.joinToString("/") { PercentEncoding.SmithyLabel.encode(it) },
            request.url.parameters.encoded.sortedWith(compareBy({ it.first }, { it.second })).joinToString("&") { "${it.first}=${it.second}" },
            names.joinToString("") { "$it:${headers.getAll(it)!!.joinToString(",") { v -> v.trim() }}\n" },
            signedHeaders,
            hex(sha256(request.body.bytes() ?: ByteArray(0))),
        ).joinToString("\n")
        val stringToSign = "AWS4-HMAC-SHA256\n$amzDate\n$scope\n${hex(sha256(canonicalRequest.toByteArray()))}"

        var key = "AWS4${credentials.secretAccessKey}".toByteArray()
        for (part in scope.split('/')) key = hmac(key, part)
        val signature = hex(hmac(key, stringToSign))
        headers["Authorization"] = "AWS4-HMAC-SHA256 Credential=${credentials.accessKeyId}/$scope, SignedHeaders=$signedHeaders, Signature=$signature"
    }

    private fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

    private fun hmac(key: ByteArray, data: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data.toByteArray())

    private fun hex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
