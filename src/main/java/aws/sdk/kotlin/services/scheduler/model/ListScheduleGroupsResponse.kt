/*
 * Holds one page of schedule-group summaries plus an optional token for the next page.
 * scheduleGroups is required, so build throws unless the list was set or correctErrors ran first.
 */
package aws.sdk.kotlin.services.scheduler.model

class ListScheduleGroupsResponse private constructor(builder: Builder) {
    val nextToken: String? = builder.nextToken
    val scheduleGroups: List<ScheduleGroupSummary> = requireNotNull(builder.scheduleGroups) { "A non-null value must be provided for scheduleGroups" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ListScheduleGroupsResponse = Builder().apply(block).build()
    }

    class Builder {
        var nextToken: String? = null
        var scheduleGroups: List<ScheduleGroupSummary>? = null

        fun build(): ListScheduleGroupsResponse = ListScheduleGroupsResponse(this)

        internal fun correctErrors(): Builder {
            // Defaults a missing list to empty so build cannot fail on it; a list that is already
            // set is kept.
            if (scheduleGroups == null) scheduleGroups = emptyList()
            return this
        }
    }
}
