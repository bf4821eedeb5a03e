/*
 * Holds a VPC network setting made through its Builder. Build requires subnets and leaves the
 * public-IP choice and the security groups optional.
 */
package aws.sdk.kotlin.services.scheduler.model

class AwsVpcConfiguration private constructor(builder: Builder) {
    val assignPublicIp: AssignPublicIp? = builder.assignPublicIp
    val securityGroups: List<String>? = builder.securityGroups
    val subnets: List<String> = requireNotNull(builder.subnets) { "A non-null value must be provided for subnets" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): AwsVpcConfiguration = Builder().apply(block).build()
    }

    class Builder {
        var assignPublicIp: AssignPublicIp? = null
        var securityGroups: List<String>? = null
        var subnets: List<String>? = null

        fun build(): AwsVpcConfiguration = AwsVpcConfiguration(this)

        /**
         * Turns a null subnets into an empty list, so build passes its requireNotNull check
         * instead of throwing IllegalArgumentException.
         */
        internal fun correctErrors(): Builder {
            if (subnets == null) subnets = emptyList()
            return this
        }
    }
}
