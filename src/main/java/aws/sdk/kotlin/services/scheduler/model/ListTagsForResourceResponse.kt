/*
 * Carries the tags returned for a resource. tags stays null when absent, because correctErrors
 * here changes nothing, unlike the list responses above that default to empty.
 */
package aws.sdk.kotlin.services.scheduler.model

class ListTagsForResourceResponse private constructor(builder: Builder) {
    val tags: List<Tag>? = builder.tags

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ListTagsForResourceResponse = Builder().apply(block).build()
    }

    class Builder {
        var tags: List<Tag>? = null

        fun build(): ListTagsForResourceResponse = ListTagsForResourceResponse(this)

        internal fun correctErrors(): Builder { return this }
    }
}
