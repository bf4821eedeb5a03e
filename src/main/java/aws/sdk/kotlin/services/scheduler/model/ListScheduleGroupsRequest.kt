/*
 * Immutable request for listing schedule groups, built once from a Builder. Its three optional
 * fields are copied without checks, so an empty builder gives an all-null request.
 */
package aws.sdk.kotlin.services.scheduler.model

class ListScheduleGroupsRequest private constructor(builder: Builder) {
    val maxResults: Int? = builder.maxResults
    val namePrefix: String? = builder.namePrefix
    val nextToken: String? = builder.nextToken

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ListScheduleGroupsRequest = Builder().apply(block).build()
    }

    class Builder {
        var maxResults: Int? = null
        var namePrefix: String? = null
        var nextToken: String? = null

        fun build(): ListScheduleGroupsRequest = ListScheduleGroupsRequest(this)
    }
}
