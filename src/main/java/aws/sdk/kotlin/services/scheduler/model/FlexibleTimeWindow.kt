/*
 * Pairs a required mode with an optional maximumWindowInMinutes; the example builds Flexible with
 * 15.
 */
package aws.sdk.kotlin.services.scheduler.model

class FlexibleTimeWindow private constructor(builder: Builder) {
    val maximumWindowInMinutes: Int? = builder.maximumWindowInMinutes
    val mode: FlexibleTimeWindowMode = requireNotNull(builder.mode) { "A non-null value must be provided for mode" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): FlexibleTimeWindow = Builder().apply(block).build()
    }

    class Builder {
        var maximumWindowInMinutes: Int? = null
        var mode: FlexibleTimeWindowMode? = null

        fun build(): FlexibleTimeWindow = FlexibleTimeWindow(this)

        internal fun correctErrors(): Builder {
            // A missing mode becomes SdkUnknown holding the text no value provided rather than an
            // empty string. Build then succeeds, and the gap stays visible in value.
            if (mode == null) mode = FlexibleTimeWindowMode.SdkUnknown("no value provided")
            return this
        }
    }
}
