// Stand-in for the runtime package aws.smithy.kotlin.runtime.retries, written for this client.
package aws.smithy.kotlin.runtime.retries

import aws.smithy.kotlin.runtime.ServiceException
import kotlinx.coroutines.delay
import java.io.IOException

/** Says whether a failed attempt may be tried again. */
fun interface RetryPolicy<in R> {
    fun isRetryable(result: Result<R>): Boolean
}

/** Retries throttling, server-side (5xx) and I/O failures. */
object StandardRetryPolicy : RetryPolicy<Any?> {
    override fun isRetryable(result: Result<Any?>): Boolean = when (val ex = result.exceptionOrNull()) {
        is ServiceException -> ex.sdkErrorMetadata.protocolResponse?.status?.value.let { it == 429 || (it != null && it >= 500) }
        is IOException -> true
        else -> false
    }
}

interface RetryStrategy {
    suspend fun <R> retry(policy: RetryPolicy<R>, block: suspend () -> R): R
}

/** Up to [maxAttempts] attempts, with an exponential delay between them. */
class StandardRetryStrategy(val maxAttempts: Int = 3, val initialDelayMillis: Long = 50) : RetryStrategy {
    override suspend fun <R> retry(policy: RetryPolicy<R>, block: suspend () -> R): R {
        var attempt = 1
        while (true) {
            val result = runCatching { block() }
            if (attempt >= maxAttempts || !policy.isRetryable(result)) return result.getOrThrow()
            delay(initialDelayMillis shl (attempt - 1))
            attempt++
        }
    }
}
