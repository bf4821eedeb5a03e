/*
 * Input of deleteScheduleGroup, in which name is required and clientToken optional.
 */
package aws.sdk.kotlin.services.scheduler.model

class DeleteScheduleGroupRequest private constructor(builder: Builder) {
    val clientToken: String? = builder.clientToken
    /**
     * With no name set, build throws IllegalArgumentException, and there is no correctErrors to
     * fill it.
     */
    val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DeleteScheduleGroupRequest = Builder().apply(block).build()
    }

    class Builder {
        var clientToken: String? = null
        var name: String? = null

        fun build(): DeleteScheduleGroupRequest = DeleteScheduleGroupRequest(this)
    }
}
