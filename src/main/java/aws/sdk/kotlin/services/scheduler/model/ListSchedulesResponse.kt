/*
 * One page of schedule summaries with an optional continuation token. build throws
 * IllegalArgumentException if schedules is null.
 */
package aws.sdk.kotlin.services.scheduler.model

class ListSchedulesResponse private constructor(builder: Builder) {
    val nextToken: String? = builder.nextToken
    val schedules: List<ScheduleSummary> = requireNotNull(builder.schedules) { "A non-null value must be provided for schedules" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ListSchedulesResponse = Builder().apply(block).build()
    }

    class Builder {
        var nextToken: String? = null
        var schedules: List<ScheduleSummary>? = null

        fun build(): ListSchedulesResponse = ListSchedulesResponse(this)

        internal fun correctErrors(): Builder {
            // Run before build so a body without schedules yields zero summaries instead of an
            // exception.
            if (schedules == null) schedules = emptyList()
            return this
        }
    }
}
