/*
 * Pairs an optional strategy type with an optional field string. build copies both without checks,
 * so it cannot fail, and correctErrors adds no defaults.
 */
package aws.sdk.kotlin.services.scheduler.model

class PlacementStrategy private constructor(builder: Builder) {
    val field: String? = builder.field
    val type: PlacementStrategyType? = builder.type

    companion object {
        operator fun invoke(block: Builder.() -> Unit): PlacementStrategy = Builder().apply(block).build()
    }

    class Builder {
        var field: String? = null
        var type: PlacementStrategyType? = null

        fun build(): PlacementStrategy = PlacementStrategy(this)

        internal fun correctErrors(): Builder { return this }
    }
}
