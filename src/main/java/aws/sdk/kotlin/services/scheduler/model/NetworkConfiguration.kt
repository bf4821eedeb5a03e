/*
 * Wraps an optional awsvpc configuration built through the companion invoke block. Nothing is
 * required, so build always succeeds and correctErrors has nothing to default.
 */
package aws.sdk.kotlin.services.scheduler.model

class NetworkConfiguration private constructor(builder: Builder) {
    val awsvpcConfiguration: AwsVpcConfiguration? = builder.awsvpcConfiguration

    companion object {
        operator fun invoke(block: Builder.() -> Unit): NetworkConfiguration = Builder().apply(block).build()
    }

    class Builder {
        var awsvpcConfiguration: AwsVpcConfiguration? = null

        fun build(): NetworkConfiguration = NetworkConfiguration(this)

        internal fun correctErrors(): Builder { return this }
    }
}
