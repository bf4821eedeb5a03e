/*
 * Fieldless response whose invoke, build and correctErrors carry no data, so an empty block yields
 * a complete instance.
 */
package aws.sdk.kotlin.services.scheduler.model

class UntagResourceResponse private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): UntagResourceResponse = Builder().apply(block).build()
    }

    class Builder {
        fun build(): UntagResourceResponse = UntagResourceResponse(this)

        internal fun correctErrors(): Builder { return this }
    }
}
