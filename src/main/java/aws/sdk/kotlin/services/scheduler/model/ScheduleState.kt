/*
 * Maps schedule-state strings to Enabled and Disabled. fromValue compares exactly, so "ENABLED"
 * gives Enabled and anything else becomes SdkUnknown holding the text.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class ScheduleState {
    abstract val value: String

    object Enabled : ScheduleState() { override val value: String = "ENABLED" }
    object Disabled : ScheduleState() { override val value: String = "DISABLED" }
    data class SdkUnknown(override val value: String) : ScheduleState()

    companion object {
        fun fromValue(value: String): ScheduleState = when (value) {
            "ENABLED" -> Enabled
            "DISABLED" -> Disabled
            else -> SdkUnknown(value)
        }
    }
}
