/*
 * Output of deleteScheduleGroup. It has no fields, so building it cannot fail.
 */
package aws.sdk.kotlin.services.scheduler.model

class DeleteScheduleGroupResponse private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): DeleteScheduleGroupResponse = Builder().apply(block).build()
    }

    class Builder {
        fun build(): DeleteScheduleGroupResponse = DeleteScheduleGroupResponse(this)

        /**
         * There is nothing to fill, so the builder is returned unchanged.
         */
        internal fun correctErrors(): Builder { return this }
    }
}
