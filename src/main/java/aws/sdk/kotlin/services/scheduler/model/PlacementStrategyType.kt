/*
 * Maps lowercase strategy strings to the Random, Spread and Binpack singletons. fromValue does an
 * exact match, so "spread" gives Spread, while "SPREAD" or any other text is kept in SdkUnknown,
 * whose value returns it unchanged.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class PlacementStrategyType {
    abstract val value: String

    object Random : PlacementStrategyType() { override val value: String = "random" }
    object Spread : PlacementStrategyType() { override val value: String = "spread" }
    object Binpack : PlacementStrategyType() { override val value: String = "binpack" }
    data class SdkUnknown(override val value: String) : PlacementStrategyType()

    companion object {
        fun fromValue(value: String): PlacementStrategyType = when (value) {
            "random" -> Random
            "spread" -> Spread
            "binpack" -> Binpack
            else -> SdkUnknown(value)
        }
    }
}
