/*
 * Describes what a schedule invokes: the target arn, the role arn, optional ECS and EventBridge
 * parameters, an optional input string and an optional retry policy. arn and roleArn are required,
 * so build throws IllegalArgumentException unless both are set.
 */
package aws.sdk.kotlin.services.scheduler.model

class Target private constructor(builder: Builder) {
    val arn: String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }
    val ecsParameters: EcsParameters? = builder.ecsParameters
    val eventBridgeParameters: EventBridgeParameters? = builder.eventBridgeParameters
    val input: String? = builder.input
    val retryPolicy: RetryPolicy? = builder.retryPolicy
    val roleArn: String = requireNotNull(builder.roleArn) { "A non-null value must be provided for roleArn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): Target = Builder().apply(block).build()
    }

    class Builder {
        var arn: String? = null
        var ecsParameters: EcsParameters? = null
        var eventBridgeParameters: EventBridgeParameters? = null
        var input: String? = null
        var retryPolicy: RetryPolicy? = null
        var roleArn: String? = null

        fun build(): Target = Target(this)

        internal fun correctErrors(): Builder {
            // Fills whichever required ARN is missing with an empty string so build cannot fail;
            // values already set are left alone.
            if (arn == null) arn = ""
            if (roleArn == null) roleArn = ""
            return this
        }
    }
}
