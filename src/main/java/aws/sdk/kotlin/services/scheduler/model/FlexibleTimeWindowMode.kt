/*
 * Parses the OFF and FLEXIBLE strings into singleton cases whose value gives back that text.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class FlexibleTimeWindowMode {
    abstract val value: String

    object Off : FlexibleTimeWindowMode() { override val value: String = "OFF" }
    object Flexible : FlexibleTimeWindowMode() { override val value: String = "FLEXIBLE" }
    data class SdkUnknown(override val value: String) : FlexibleTimeWindowMode()

    companion object {
        /**
         * Matching is exact: any other string, such as off, is kept inside SdkUnknown instead of
         * failing.
         */
        fun fromValue(value: String): FlexibleTimeWindowMode = when (value) {
            "OFF" -> Off
            "FLEXIBLE" -> Flexible
            else -> SdkUnknown(value)
        }
    }
}
