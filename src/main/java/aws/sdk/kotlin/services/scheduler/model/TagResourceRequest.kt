/*
 * Request that attaches tags to a resource. resourceArn and tags are both required, and the
 * Builder has no correctErrors, so leaving either null makes build throw IllegalArgumentException.
 */
package aws.sdk.kotlin.services.scheduler.model

class TagResourceRequest private constructor(builder: Builder) {
    val resourceArn: String = requireNotNull(builder.resourceArn) { "A non-null value must be provided for resourceArn" }
    val tags: List<Tag> = requireNotNull(builder.tags) { "A non-null value must be provided for tags" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): TagResourceRequest = Builder().apply(block).build()
    }

    class Builder {
        var resourceArn: String? = null
        var tags: List<Tag>? = null

        fun build(): TagResourceRequest = TagResourceRequest(this)
    }
}
