/*
 * Request naming the resource whose tags are listed. resourceArn is required, so build throws
 * IllegalArgumentException when it was never set.
 */
package aws.sdk.kotlin.services.scheduler.model

class ListTagsForResourceRequest private constructor(builder: Builder) {
    val resourceArn: String = requireNotNull(builder.resourceArn) { "A non-null value must be provided for resourceArn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): ListTagsForResourceRequest = Builder().apply(block).build()
    }

    class Builder {
        var resourceArn: String? = null

        fun build(): ListTagsForResourceRequest = ListTagsForResourceRequest(this)
    }
}
