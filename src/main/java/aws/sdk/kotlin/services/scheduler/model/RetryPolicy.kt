/*
 * Holds optional retry limits: a maximum event age in seconds and a maximum attempt count. build
 * copies them without range checks, so zero or negative values pass through unchanged.
 */
package aws.sdk.kotlin.services.scheduler.model

class RetryPolicy private constructor(builder: Builder) {
    val maximumEventAgeInSeconds: Int? = builder.maximumEventAgeInSeconds
    val maximumRetryAttempts: Int? = builder.maximumRetryAttempts

    companion object {
        operator fun invoke(block: Builder.() -> Unit): RetryPolicy = Builder().apply(block).build()
    }

    class Builder {
        var maximumEventAgeInSeconds: Int? = null
        var maximumRetryAttempts: Int? = null

        fun build(): RetryPolicy = RetryPolicy(this)

        internal fun correctErrors(): Builder { return this }
    }
}
