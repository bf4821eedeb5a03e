/*
 * Input of getSchedule, naming a schedule and, optionally, its group.
 */
package aws.sdk.kotlin.services.scheduler.model

class GetScheduleRequest private constructor(builder: Builder) {
    /**
     * groupName may stay null, as in the example's final lookup. name is required, and build
     * throws without it.
     */
    val groupName: String? = builder.groupName
    val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): GetScheduleRequest = Builder().apply(block).build()
    }

    class Builder {
        var groupName: String? = null
        var name: String? = null

        fun build(): GetScheduleRequest = GetScheduleRequest(this)
    }
}
