// Stand-in for the runtime package aws.smithy.kotlin.runtime.client, written for this client.
package aws.smithy.kotlin.runtime.client

import aws.smithy.kotlin.runtime.collections.AttributeKey
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import java.io.Closeable
import java.util.UUID

/** A service client; closing it releases what it holds. */
interface SdkClient : Closeable

enum class LogMode { Default }

/** Makes the tokens that make a request idempotent. */
fun interface IdempotencyTokenProvider {
    fun generateToken(): String

    companion object {
        val Default: IdempotencyTokenProvider = IdempotencyTokenProvider { UUID.randomUUID().toString() }
    }
}

object SdkClientOption {
    val ClientName: AttributeKey<String> = AttributeKey("ClientName")
    val LogMode: AttributeKey<LogMode> = AttributeKey("LogMode")
    val IdempotencyTokenProvider: AttributeKey<IdempotencyTokenProvider> = AttributeKey("IdempotencyTokenProvider")
    val OperationName: AttributeKey<String> = AttributeKey("OperationName")
}

val ExecutionContext.idempotencyTokenProvider: IdempotencyTokenProvider
    get() = getOrNull(SdkClientOption.IdempotencyTokenProvider) ?: IdempotencyTokenProvider.Default
