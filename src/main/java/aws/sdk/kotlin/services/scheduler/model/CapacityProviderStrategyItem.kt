/*
 * One capacity-provider entry whose builder must name capacityProvider, while base and weight may
 * stay null.
 */
package aws.sdk.kotlin.services.scheduler.model

class CapacityProviderStrategyItem private constructor(builder: Builder) {
    val base: Int? = builder.base
    /**
     * If it is unset, build throws IllegalArgumentException with the message given here.
     */
    val capacityProvider: String = requireNotNull(builder.capacityProvider) { "A non-null value must be provided for capacityProvider" }
    val weight: Int? = builder.weight

    companion object {
        operator fun invoke(block: Builder.() -> Unit): CapacityProviderStrategyItem = Builder().apply(block).build()
    }

    class Builder {
        var base: Int? = null
        var capacityProvider: String? = null
        var weight: Int? = null

        fun build(): CapacityProviderStrategyItem = CapacityProviderStrategyItem(this)

        /**
         * Fills a null capacityProvider with an empty string so build cannot fail, and leaves base
         * and weight as they are.
         */
        internal fun correctErrors(): Builder {
            if (capacityProvider == null) capacityProvider = ""
            return this
        }
    }
}
