/*
 * Has one known case, "TASK_DEFINITION". fromValue wraps every other string in SdkUnknown, so
 * value still returns the input.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class PropagateTags {
    abstract val value: String

    object TaskDefinition : PropagateTags() { override val value: String = "TASK_DEFINITION" }
    data class SdkUnknown(override val value: String) : PropagateTags()

    companion object {
        fun fromValue(value: String): PropagateTags = when (value) {
            "TASK_DEFINITION" -> TaskDefinition
            else -> SdkUnknown(value)
        }
    }
}
