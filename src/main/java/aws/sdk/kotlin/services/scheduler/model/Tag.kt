/*
 * Key-value pair in which both parts are required, so build throws IllegalArgumentException if
 * either is null.
 */
package aws.sdk.kotlin.services.scheduler.model

class Tag private constructor(builder: Builder) {
    val key: String = requireNotNull(builder.key) { "A non-null value must be provided for key" }
    val value: String = requireNotNull(builder.value) { "A non-null value must be provided for value" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): Tag = Builder().apply(block).build()
    }

    class Builder {
        var key: String? = null
        var value: String? = null

        fun build(): Tag = Tag(this)

        internal fun correctErrors(): Builder {
            // Fills a missing part with an empty string so build succeeds. For example, a tag with
            // only key set keeps its key and gets value "".
            if (key == null) key = ""
            if (value == null) value = ""
            return this
        }
    }
}
