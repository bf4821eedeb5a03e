/*
 * Maps group-state strings to Active and Deleting. fromValue matches exactly, so "ACTIVE" gives
 * Active, and an unlisted state is kept as SdkUnknown with its original text.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class ScheduleGroupState {
    abstract val value: String

    object Active : ScheduleGroupState() { override val value: String = "ACTIVE" }
    object Deleting : ScheduleGroupState() { override val value: String = "DELETING" }
    data class SdkUnknown(override val value: String) : ScheduleGroupState()

    companion object {
        fun fromValue(value: String): ScheduleGroupState = when (value) {
            "ACTIVE" -> Active
            "DELETING" -> Deleting
            else -> SdkUnknown(value)
        }
    }
}
