/*
 * Output of getSchedule, returning the stored schedule. It has the settings CreateScheduleRequest
 * accepts except clientToken, plus arn, creationDate and lastModificationDate. Every field is
 * nullable, including those CreateScheduleRequest requires, so building this response never fails
 * on a missing value.
 */
package aws.sdk.kotlin.services.scheduler.model

import aws.smithy.kotlin.runtime.time.Instant

class GetScheduleResponse private constructor(builder: Builder) {
    val actionAfterCompletion: ActionAfterCompletion? = builder.actionAfterCompletion
    val arn: String? = builder.arn
    val creationDate: Instant? = builder.creationDate
    val description: String? = builder.description
    val endDate: Instant? = builder.endDate
    /**
     * flexibleTimeWindow, scheduleExpression and target are nullable here but required on
     * creation. The example passes them unchanged into UpdateScheduleRequest.
     */
    val flexibleTimeWindow: FlexibleTimeWindow? = builder.flexibleTimeWindow
    val groupName: String? = builder.groupName
    val kmsKeyArn: String? = builder.kmsKeyArn
    /**
     * The example reads this after updateSchedule to print when the schedule last changed.
     */
    val lastModificationDate: Instant? = builder.lastModificationDate
    val name: String? = builder.name
    val scheduleExpression: String? = builder.scheduleExpression
    val scheduleExpressionTimezone: String? = builder.scheduleExpressionTimezone
    val startDate: Instant? = builder.startDate
    val state: ScheduleState? = builder.state
    val target: Target? = builder.target

    companion object {
        operator fun invoke(block: Builder.() -> Unit): GetScheduleResponse = Builder().apply(block).build()
    }

    class Builder {
        var actionAfterCompletion: ActionAfterCompletion? = null
        var arn: String? = null
        var creationDate: Instant? = null
        var description: String? = null
        var endDate: Instant? = null
        var flexibleTimeWindow: FlexibleTimeWindow? = null
        var groupName: String? = null
        var kmsKeyArn: String? = null
        var lastModificationDate: Instant? = null
        var name: String? = null
        var scheduleExpression: String? = null
        var scheduleExpressionTimezone: String? = null
        var startDate: Instant? = null
        var state: ScheduleState? = null
        var target: Target? = null

        fun build(): GetScheduleResponse = GetScheduleResponse(this)

        /**
         * Nothing is required, so there is nothing to fill and the builder is returned as it is.
         */
        internal fun correctErrors(): Builder { return this }
    }
}
