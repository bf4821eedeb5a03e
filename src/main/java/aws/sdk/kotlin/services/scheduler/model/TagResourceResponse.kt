/*
 * Empty response. The Builder has no fields, so build and correctErrors only yield a marker
 * object.
 */
package aws.sdk.kotlin.services.scheduler.model

class TagResourceResponse private constructor(builder: Builder) {
    companion object {
        operator fun invoke(block: Builder.() -> Unit): TagResourceResponse = Builder().apply(block).build()
    }

    class Builder {
        fun build(): TagResourceResponse = TagResourceResponse(this)

        internal fun correctErrors(): Builder { return this }
    }
}
