/*
 * Sets the detail type and source of events sent to an EventBridge target, and both fields are
 * required.
 */
package aws.sdk.kotlin.services.scheduler.model

class EventBridgeParameters private constructor(builder: Builder) {
    /**
     * detailType is checked before source, so a builder missing both reports detailType.
     */
    val detailType: String = requireNotNull(builder.detailType) { "A non-null value must be provided for detailType" }
    val source: String = requireNotNull(builder.source) { "A non-null value must be provided for source" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EventBridgeParameters = Builder().apply(block).build()
    }

    class Builder {
        var detailType: String? = null
        var source: String? = null

        fun build(): EventBridgeParameters = EventBridgeParameters(this)

        /**
         * Fills each missing field with an empty string so that build succeeds.
         */
        internal fun correctErrors(): Builder {
            if (detailType == null) detailType = ""
            if (source == null) source = ""
            return this
        }
    }
}
