/*
 * Maps camel-case placement-constraint strings such as "memberOf" to singleton cases. fromValue
 * compares exactly, so "MemberOf" becomes SdkUnknown("MemberOf"), and its value still echoes the
 * input.
 */
package aws.sdk.kotlin.services.scheduler.model

sealed class PlacementConstraintType {
    abstract val value: String

    object DistinctInstance : PlacementConstraintType() { override val value: String = "distinctInstance" }
    object MemberOf : PlacementConstraintType() { override val value: String = "memberOf" }
    data class SdkUnknown(override val value: String) : PlacementConstraintType()

    companion object {
        fun fromValue(value: String): PlacementConstraintType = when (value) {
            "distinctInstance" -> DistinctInstance
            "memberOf" -> MemberOf
            else -> SdkUnknown(value)
        }
    }
}
