/*
 * Input of createSchedule, fixing the schedule's timing, target and options from its Builder at
 * build time. Four fields are required, flexibleTimeWindow, name, scheduleExpression and target,
 * and all the others may stay null.
 */
package aws.sdk.kotlin.services.scheduler.model

import aws.smithy.kotlin.runtime.time.Instant

class CreateScheduleRequest private constructor(builder: Builder) {
    val actionAfterCompletion: ActionAfterCompletion? = builder.actionAfterCompletion
    val clientToken: String? = builder.clientToken
    val description: String? = builder.description
    val endDate: Instant? = builder.endDate
    /**
     * Required fields are checked in declaration order. A builder with only name set therefore
     * fails here, on flexibleTimeWindow, and the exception names that field.
     */
    val flexibleTimeWindow: FlexibleTimeWindow = requireNotNull(builder.flexibleTimeWindow) { "A non-null value must be provided for flexibleTimeWindow" }
    val groupName: String? = builder.groupName
    val kmsKeyArn: String? = builder.kmsKeyArn
    val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }
    val scheduleExpression: String = requireNotNull(builder.scheduleExpression) { "A non-null value must be provided for scheduleExpression" }
    val scheduleExpressionTimezone: String? = builder.scheduleExpressionTimezone
    val startDate: Instant? = builder.startDate
    val state: ScheduleState? = builder.state
    /**
     * The builder has no correctErrors, so a missing required field always ends build with
     * IllegalArgumentException.
     */
    val target: Target = requireNotNull(builder.target) { "A non-null value must be provided for target" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): CreateScheduleRequest = Builder().apply(block).build()
    }

    class Builder {
        var actionAfterCompletion: ActionAfterCompletion? = null
        var clientToken: String? = null
        var description: String? = null
        var endDate: Instant? = null
        var flexibleTimeWindow: FlexibleTimeWindow? = null
        var groupName: String? = null
        var kmsKeyArn: String? = null
        var name: String? = null
        var scheduleExpression: String? = null
        var scheduleExpressionTimezone: String? = null
        var startDate: Instant? = null
        var state: ScheduleState? = null
        var target: Target? = null

        /**
         * Each call builds a new request from the builder's current values.
         */
        fun build(): CreateScheduleRequest = CreateScheduleRequest(this)
    }
}
