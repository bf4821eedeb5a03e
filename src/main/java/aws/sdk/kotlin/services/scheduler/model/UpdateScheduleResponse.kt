/*
 * Returns the arn of the updated schedule. scheduleArn is required by the constructor, so callers
 * must set it or run correctErrors before build.
 */
package aws.sdk.kotlin.services.scheduler.model

class UpdateScheduleResponse private constructor(builder: Builder) {
    val scheduleArn: String = requireNotNull(builder.scheduleArn) { "A non-null value must be provided for scheduleArn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): UpdateScheduleResponse = Builder().apply(block).build()
    }

    class Builder {
        var scheduleArn: String? = null

        fun build(): UpdateScheduleResponse = UpdateScheduleResponse(this)

        internal fun correctErrors(): Builder {
            // An absent arn becomes an empty string, so build succeeds.
            if (scheduleArn == null) scheduleArn = ""
            return this
        }
    }
}
