/*
 * Models an internal-server error as a SchedulerException. Its message is copied from a Builder
 * that callers fill through the companion invoke block.
 */
package aws.sdk.kotlin.services.scheduler.model

class InternalServerException private constructor(builder: Builder) : SchedulerException(builder.message) {
    override val message: String? = builder.message

    companion object {
        operator fun invoke(block: Builder.() -> Unit): InternalServerException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): InternalServerException = InternalServerException(this)

        /**
         * No-op, because message may stay null.
         */
        internal fun correctErrors(): Builder { return this }
    }
}
