/*
 * Output of getScheduleGroup: the group's ARN, name, state and its creation and last-change times,
 * each of which is nullable.
 */
package aws.sdk.kotlin.services.scheduler.model

import aws.smithy.kotlin.runtime.time.Instant

class GetScheduleGroupResponse private constructor(builder: Builder) {
    /**
     * Any field may be absent, so readers must handle null, for example with a safe call on state.
     */
    val arn: String? = builder.arn
    val creationDate: Instant? = builder.creationDate
    val lastModificationDate: Instant? = builder.lastModificationDate
    val name: String? = builder.name
    val state: ScheduleGroupState? = builder.state

    companion object {
        operator fun invoke(block: Builder.() -> Unit): GetScheduleGroupResponse = Builder().apply(block).build()
    }

    class Builder {
        var arn: String? = null
        var creationDate: Instant? = null
        var lastModificationDate: Instant? = null
        var name: String? = null
        var state: ScheduleGroupState? = null

        fun build(): GetScheduleGroupResponse = GetScheduleGroupResponse(this)

        /**
         * No field is required, so there is nothing to fill and build never throws.
         */
        internal fun correctErrors(): Builder { return this }
    }
}
