/*
 * An error model thrown as a SchedulerException and created through its Builder.
 */
package aws.sdk.kotlin.services.scheduler.model

class ConflictException private constructor(builder: Builder) : SchedulerException(builder.message) {
    /**
     * The same builder text goes to the superclass constructor and to this override, so both
     * report one message.
     */
    override val message: String? = builder.message

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ConflictException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): ConflictException = ConflictException(this)

        internal fun correctErrors(): Builder { return this }
    }
}
