/*
 * Wraps the service's after-completion strings: NONE and DELETE become singletons, and value gives
 * back the text.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class ActionAfterCompletion {
    abstract val value: String

    object None : ActionAfterCompletion() { override val value: String = "NONE" }
    object Delete : ActionAfterCompletion() { override val value: String = "DELETE" }
    data class SdkUnknown(override val value: String) : ActionAfterCompletion()

    companion object {
        /**
         * Any other string, even delete in lower case, is kept in SdkUnknown, so parsing never
         * throws.
         */
        fun fromValue(value: String): ActionAfterCompletion = when (value) {
            "NONE" -> None
            "DELETE" -> Delete
            else -> SdkUnknown(value)
        }
    }
}
