// Stand-in for the runtime package aws.smithy.kotlin.runtime.awsprotocol.json, written for this client.
package aws.smithy.kotlin.runtime.awsprotocol.json

import aws.smithy.kotlin.runtime.awsprotocol.AwsErrorDetails
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/** Reads the error code and message of a restJson1 error response. */
object RestJsonErrorDeserializer {
    fun deserialize(headers: Headers, payload: ByteArray?): AwsErrorDetails {
        var code = headers["X-Amzn-Errortype"]
        var message: String? = null
        if (payload != null && payload.isNotEmpty()) {
            val fields = listOf("code", "__type", "message", "Message").map { SdkFieldDescriptor(SerialKind.String, JsonSerialName(it)) }
            val descriptor = SdkObjectDescriptor.build { fields.forEach { field(it) } }
            var bodyCode: String? = null
            JsonDeserializer(payload).deserializeStruct(descriptor) {
                while (true) {
                    when (findNextFieldIndex()) {
                        0, 1 -> bodyCode = deserializeString()
                        2, 3 -> message = deserializeString()
                        null -> break
                        else -> skipValue()
                    }
                }
            }
            // A code from the body loses its namespace up to '#' here, but a header value keeps
            // it; restJson1 strips that prefix from the error type whichever source it comes from.
            if (code == null) code = bodyCode?.substringAfter('#')
        }
        return AwsErrorDetails(code?.substringBefore(':'), message, headers["X-Amzn-RequestId"])
    }
}
