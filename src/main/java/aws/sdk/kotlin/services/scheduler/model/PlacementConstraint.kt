/*
 * Pairs an optional constraint type with an optional expression string. Both are copied from the
 * Builder without checks, so build always succeeds, and correctErrors returns the builder
 * unchanged.
 */
package aws.sdk.kotlin.services.scheduler.model

class PlacementConstraint private constructor(builder: Builder) {
    val expression: String? = builder.expression
    val type: PlacementConstraintType? = builder.type

    companion object {
        operator fun invoke(block: Builder.() -> Unit): PlacementConstraint = Builder().apply(block).build()
    }

    class Builder {
        var expression: String? = null
        var type: PlacementConstraintType? = null

        fun build(): PlacementConstraint = PlacementConstraint(this)

        internal fun correctErrors(): Builder { return this }
    }
}
