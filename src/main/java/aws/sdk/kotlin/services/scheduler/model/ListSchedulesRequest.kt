/*
 * Immutable request for listing schedules, optionally filtered by group, name prefix and state,
 * and paged by maxResults and nextToken. Every field is optional and copied from the Builder
 * without checks, so build never throws.
 */
package aws.sdk.kotlin.services.scheduler.model

class ListSchedulesRequest private constructor(builder: Builder) {
    val groupName: String? = builder.groupName
    val maxResults: Int? = builder.maxResults
    val namePrefix: String? = builder.namePrefix
    val nextToken: String? = builder.nextToken
    val state: ScheduleState? = builder.state

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ListSchedulesRequest = Builder().apply(block).build()
    }

    class Builder {
        var groupName: String? = null
        var maxResults: Int? = null
        var namePrefix: String? = null
        var nextToken: String? = null
        var state: ScheduleState? = null

        fun build(): ListSchedulesRequest = ListSchedulesRequest(this)
    }
}
