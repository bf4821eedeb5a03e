/*
 * Input of deleteSchedule, naming the schedule and, optionally, its group and a client token.
 */
package aws.sdk.kotlin.services.scheduler.model

class DeleteScheduleRequest private constructor(builder: Builder) {
    val clientToken: String? = builder.clientToken
    val groupName: String? = builder.groupName
    /**
     * name is the one required field, and build throws IllegalArgumentException when it is null.
     */
    val name: String = requireNotNull(builder.name) { "A non-null value must be provided for name" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): DeleteScheduleRequest = Builder().apply(block).build()
    }

    class Builder {
        var clientToken: String? = null
        var groupName: String? = null
        var name: String? = null

        fun build(): DeleteScheduleRequest = DeleteScheduleRequest(this)
    }
}
