/*
 * A SchedulerException for throttled calls. The builder's message is forwarded to the superclass
 * and exposed again through the overriding property, and correctErrors changes nothing.
 */
package aws.sdk.kotlin.services.scheduler.model

class ThrottlingException private constructor(builder: Builder) : SchedulerException(builder.message) {
    override val message: String? = builder.message

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ThrottlingException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): ThrottlingException = ThrottlingException(this)

        internal fun correctErrors(): Builder { return this }
    }
}
