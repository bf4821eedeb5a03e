/*
 * A SchedulerException raised when a quota is exceeded. Its only field, message, is passed to the
 * superclass constructor and overridden so the property returns the same builder value.
 */
package aws.sdk.kotlin.services.scheduler.model

class ServiceQuotaExceededException private constructor(builder: Builder) : SchedulerException(builder.message) {
    override val message: String? = builder.message

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ServiceQuotaExceededException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): ServiceQuotaExceededException = ServiceQuotaExceededException(this)

        internal fun correctErrors(): Builder { return this }
    }
}
