/*
 * Describes the task that runs when a schedule targets ECS, built once from its Builder. Only
 * taskDefinitionArn is required. Every other setting, from launch type and networking to
 * placement, tags and task count, may stay null, and nested values such as
 * CapacityProviderStrategyItem carry their own required fields.
 */
package aws.sdk.kotlin.services.scheduler.model

class EcsParameters private constructor(builder: Builder) {
    /**
     * Each item here is already built, so its capacityProvider was checked when that item was
     * built.
     */
    val capacityProviderStrategy: List<CapacityProviderStrategyItem>? = builder.capacityProviderStrategy
    val enableEcsManagedTags: Boolean? = builder.enableEcsManagedTags
    val enableExecuteCommand: Boolean? = builder.enableExecuteCommand
    val group: String? = builder.group
    val launchType: LaunchType? = builder.launchType
    val networkConfiguration: NetworkConfiguration? = builder.networkConfiguration
    val placementConstraints: List<PlacementConstraint>? = builder.placementConstraints
    val placementStrategy: List<PlacementStrategy>? = builder.placementStrategy
    val platformVersion: String? = builder.platformVersion
    val propagateTags: PropagateTags? = builder.propagateTags
    val referenceId: String? = builder.referenceId
    /**
     * Tags are a list of maps rather than Tag objects, so one entry can hold several key-value
     * pairs.
     */
    val tags: List<Map<String, String>>? = builder.tags
    val taskCount: Int? = builder.taskCount
    val taskDefinitionArn: String = requireNotNull(builder.taskDefinitionArn) { "A non-null value must be provided for taskDefinitionArn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): EcsParameters = Builder().apply(block).build()
    }

    class Builder {
        var capacityProviderStrategy: List<CapacityProviderStrategyItem>? = null
        var enableEcsManagedTags: Boolean? = null
        var enableExecuteCommand: Boolean? = null
        var group: String? = null
        var launchType: LaunchType? = null
        var networkConfiguration: NetworkConfiguration? = null
        var placementConstraints: List<PlacementConstraint>? = null
        var placementStrategy: List<PlacementStrategy>? = null
        var platformVersion: String? = null
        var propagateTags: PropagateTags? = null
        var referenceId: String? = null
        var tags: List<Map<String, String>>? = null
        var taskCount: Int? = null
        var taskDefinitionArn: String? = null

        fun build(): EcsParameters = EcsParameters(this)

        /**
         * Only taskDefinitionArn is filled, with an empty string. The other null fields stay null,
         * and build then succeeds.
         */
        internal fun correctErrors(): Builder {
            if (taskDefinitionArn == null) taskDefinitionArn = ""
            return this
        }
    }
}
