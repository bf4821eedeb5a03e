/*
 * Input of getScheduleGroup, naming the group to read.
 */
package aws.sdk.kotlin.services.scheduler.model

class GetScheduleGroupRequest private constructor(builder: Builder) {
    /**
     * Build throws IllegalArgumentException when name is unset, since there is no correctErrors
     * here.
     */
    val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): GetScheduleGroupRequest = Builder().apply(block).build()
    }

    class Builder {
        var name: String? = null

        fun build(): GetScheduleGroupRequest = GetScheduleGroupRequest(this)
    }
}
