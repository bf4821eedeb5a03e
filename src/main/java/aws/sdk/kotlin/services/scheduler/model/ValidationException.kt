/*
 * A SchedulerException for invalid input. Its message comes from the Builder, is forwarded to the
 * superclass and is exposed by the overriding property.
 */
package aws.sdk.kotlin.services.scheduler.model

class ValidationException private constructor(builder: Builder) : SchedulerException(builder.message) {
    override val message: String? = builder.message

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ValidationException = Builder().apply(block).build()
    }

    class Builder {
        var message: String? = null

        fun build(): ValidationException = ValidationException(this)

        internal fun correctErrors(): Builder { return this }
    }
}
