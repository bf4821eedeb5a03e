/*
 * Request that removes tags from a resource by key. resourceArn and tagKeys are both required, so
 * build throws IllegalArgumentException if either is null, while an empty tagKeys list is
 * accepted.
 */
package aws.sdk.kotlin.services.scheduler.model

class UntagResourceRequest private constructor(builder: Builder) {
    val resourceArn: String = requireNotNull(builder.resourceArn) { "A non-null value must be provided for resourceArn" }
    val tagKeys: List<String> = requireNotNull(builder.tagKeys) { "A non-null value must be provided for tagKeys" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): UntagResourceRequest = Builder().apply(block).build()
    }

    class Builder {
        var resourceArn: String? = null
        var tagKeys: List<String>? = null

        fun build(): UntagResourceRequest = UntagResourceRequest(this)
    }
}
