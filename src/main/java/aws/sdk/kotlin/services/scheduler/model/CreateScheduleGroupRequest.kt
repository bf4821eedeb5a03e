/*
 * Input of createScheduleGroup, fixed from its Builder at build time.
 */
package aws.sdk.kotlin.services.scheduler.model

class CreateScheduleGroupRequest private constructor(builder: Builder) {
    val clientToken: String? = builder.clientToken
    /**
     * Only name is required, and build throws IllegalArgumentException without it. This builder
     * has no correctErrors to fill it, and clientToken and tags may stay null.
     */
    val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }
    val tags: List<Tag>? = builder.tags

    companion object {
        operator fun invoke(block: Builder.() -> Unit): CreateScheduleGroupRequest = Builder().apply(block).build()
    }

    class Builder {
        var clientToken: String? = null
        var name: String? = null
        var tags: List<Tag>? = null

        fun build(): CreateScheduleGroupRequest = CreateScheduleGroupRequest(this)
    }
}
