/*
 * Output of createScheduleGroup, carrying the group's ARN.
 */
package aws.sdk.kotlin.services.scheduler.model

class CreateScheduleGroupResponse private constructor(builder: Builder) {
    /**
     * The ARN is required, so build throws when it is unset.
     */
    val scheduleGroupArn: String = requireNotNull(builder.scheduleGroupArn) { "A non-null value must be provided for scheduleGroupArn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): CreateScheduleGroupResponse = Builder().apply(block).build()
    }

    class Builder {
        var scheduleGroupArn: String? = null

        fun build(): CreateScheduleGroupResponse = CreateScheduleGroupResponse(this)

        /**
         * Sets a missing ARN to an empty string, which lets build succeed.
         */
        internal fun correctErrors(): Builder {
            if (scheduleGroupArn == null) scheduleGroupArn = ""
            return this
        }
    }
}
