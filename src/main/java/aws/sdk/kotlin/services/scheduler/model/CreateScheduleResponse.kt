/*
 * Output of createSchedule, holding the schedule's ARN, which build requires.
 */
package aws.sdk.kotlin.services.scheduler.model

class CreateScheduleResponse private constructor(builder: Builder) {
    val scheduleArn: String = requireNotNull(builder.scheduleArn) { "A non-null value must be provided for scheduleArn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): CreateScheduleResponse = Builder().apply(block).build()
    }

    class Builder {
        var scheduleArn: String? = null

        fun build(): CreateScheduleResponse = CreateScheduleResponse(this)

        /**
         * Replaces a null ARN with an empty string so that build does not throw
         * IllegalArgumentException.
         */
        internal fun correctErrors(): Builder {
            if (scheduleArn == null) scheduleArn = ""
            return this
        }
    }
}
