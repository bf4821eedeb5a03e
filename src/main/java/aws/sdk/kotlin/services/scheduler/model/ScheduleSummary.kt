/*
 * Read-only summary of one schedule: its identifiers, group, state, timestamps and a target
 * summary. All seven fields are optional, so build never throws. target is a TargetSummary, whose
 * own builder requires arn, so a missing target arn is filled by TargetSummary's correctErrors,
 * not by this one.
 */
package aws.sdk.kotlin.services.scheduler.model

import aws.smithy.kotlin.runtime.time.Instant

class ScheduleSummary private constructor(builder: Builder) {
    val arn: String? = builder.arn
    val creationDate: Instant? = builder.creationDate
    val groupName: String? = builder.groupName
    val lastModificationDate: Instant? = builder.lastModificationDate
    val name: String? = builder.name
    val state: ScheduleState? = builder.state
    val target: TargetSummary? = builder.target

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ScheduleSummary = Builder().apply(block).build()
    }

    class Builder {
        var arn: String? = null
        var creationDate: Instant? = null
        var groupName: String? = null
        var lastModificationDate: Instant? = null
        var name: String? = null
        var state: ScheduleState? = null
        var target: TargetSummary? = null

        fun build(): ScheduleSummary = ScheduleSummary(this)

        internal fun correctErrors(): Builder { return this }
    }
}
