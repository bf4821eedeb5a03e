/*
 * Output of deleteSchedule. It carries no fields, so build always succeeds.
 */
package aws.sdk.kotlin.services.scheduler.model

class DeleteScheduleResponse private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): DeleteScheduleResponse = Builder().apply(block).build()
    }

    class Builder {
        fun build(): DeleteScheduleResponse = DeleteScheduleResponse(this)

        /**
         * Returns the builder as it is, since nothing is required.
         */
        internal fun correctErrors(): Builder { return this }
    }
}
