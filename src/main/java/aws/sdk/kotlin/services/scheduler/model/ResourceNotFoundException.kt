/*
 * A SchedulerException for a missing resource. The message set on the Builder is passed to the
 * superclass and is also exposed through the overriding message property.
 */
package aws.sdk.kotlin.services.scheduler.model

class ResourceNotFoundException private constructor(builder: Builder) : SchedulerException(builder.message) {
    override val message: String? = builder.message

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ResourceNotFoundException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): ResourceNotFoundException = ResourceNotFoundException(this)

        internal fun correctErrors(): Builder { return this }
    }
}
