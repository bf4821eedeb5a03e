/*
 * Maps launch-type strings to singleton cases and back through value. fromValue matches exactly
 * and is case-sensitive, so "EC2" gives Ec2 while "ec2" becomes SdkUnknown("ec2").
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class LaunchType {
    abstract val value: String

    object Ec2 : LaunchType() { override val value: String = "EC2" }
    object Fargate : LaunchType() { override val value: String = "FARGATE" }
    object External : LaunchType() { override val value: String = "EXTERNAL" }
    /**
     * Keeps an unrecognized string, so value returns it unchanged.
     */
    data class SdkUnknown(override val value: String) : LaunchType()

    companion object {
        fun fromValue(value: String): LaunchType = when (value) {
            "EC2" -> Ec2
            "FARGATE" -> Fargate
            "EXTERNAL" -> External
            else -> SdkUnknown(value)
        }
    }
}
