/*
 * Parses the ENABLED and DISABLED strings into singleton cases, and each case exposes its text as
 * value.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class AssignPublicIp {
    abstract val value: String

    object Enabled : AssignPublicIp() { override val value: String = "ENABLED" }
    object Disabled : AssignPublicIp() { override val value: String = "DISABLED" }
    data class SdkUnknown(override val value: String) : AssignPublicIp()

    companion object {
        /**
         * Matching is exact, so an unlisted string such as enabled is kept in SdkUnknown rather
         * than rejected.
         */
        fun fromValue(value: String): AssignPublicIp = when (value) {
            "ENABLED" -> Enabled
            "DISABLED" -> Disabled
            else -> SdkUnknown(value)
        }
    }
}
