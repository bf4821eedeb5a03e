/*
 * Writes an EcsParameters value as one JSON object into a serializer the caller supplies, so it
 * can sit nested inside a larger document. Each member gets a descriptor built locally, the object
 * descriptor registers all of them, and the serializeStruct block writes only the members that are
 * present. Nested members go to other writers: network configuration and placement strategies each
 * use their own document function, placement constraints and capacity provider strategy use list
 * writer classes, and Tags is written inline as a list of string maps.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.EcsParameters
import aws.sdk.kotlin.services.scheduler.transform.serializeNetworkConfigurationDocument
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

/**
 * Writes one EcsParameters JSON object with the names its deserializer reads; null members are left out.
 */
internal fun serializeEcsParametersDocument(serializer: Serializer, input: EcsParameters) {
    // Descriptors are created again on every call, and each one pairs a member with its JSON key
    // and serial kind. The spellings must match what the service reads, e.g. EnableECSManagedTags
    // keeps its upper-case ECS.
    val CAPACITYPROVIDERSTRATEGY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("CapacityProviderStrategy"))
    val ENABLEECSMANAGEDTAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("EnableECSManagedTags"))
    val ENABLEEXECUTECOMMAND_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("EnableExecuteCommand"))
    val GROUP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Group"))
    val LAUNCHTYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("LaunchType"))
    val NETWORKCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("NetworkConfiguration"))
    val PLACEMENTCONSTRAINTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("PlacementConstraints"))
    val PLACEMENTSTRATEGY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("PlacementStrategy"))
    val PLATFORMVERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PlatformVersion"))
    val PROPAGATETAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PropagateTags"))
    val REFERENCEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ReferenceId"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    // This descriptor has no serial name because it describes the unnamed map that forms each
    // element of the Tags list, not a member of the object.
    val TAGS_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map)
    val TASKCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TaskCount"))
    val TASKDEFINITIONARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TaskDefinitionArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CAPACITYPROVIDERSTRATEGY_DESCRIPTOR)
        field(ENABLEECSMANAGEDTAGS_DESCRIPTOR)
        field(ENABLEEXECUTECOMMAND_DESCRIPTOR)
        field(GROUP_DESCRIPTOR)
        field(LAUNCHTYPE_DESCRIPTOR)
        field(NETWORKCONFIGURATION_DESCRIPTOR)
        field(PLACEMENTCONSTRAINTS_DESCRIPTOR)
        field(PLACEMENTSTRATEGY_DESCRIPTOR)
        field(PLATFORMVERSION_DESCRIPTOR)
        field(PROPAGATETAGS_DESCRIPTOR)
        field(REFERENCEID_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TASKCOUNT_DESCRIPTOR)
        field(TASKDEFINITIONARN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // The list writer is given the whole input rather than the list. It is only created when
        // capacityProviderStrategy is non-null, so a null list leaves the key out.
        if (input.capacityProviderStrategy != null) listField(CAPACITYPROVIDERSTRATEGY_DESCRIPTOR, CapacityProviderStrategyListWriter(input))
        input.enableEcsManagedTags?.let { field(ENABLEECSMANAGEDTAGS_DESCRIPTOR, it) }
        input.enableExecuteCommand?.let { field(ENABLEEXECUTECOMMAND_DESCRIPTOR, it) }
        input.group?.let { field(GROUP_DESCRIPTOR, it) }
        // Enum members are written as their value string, not their Kotlin name, and propagateTags
        // below is handled the same way.
        input.launchType?.let { field(LAUNCHTYPE_DESCRIPTOR, it.value) }
        // The nested object is written through serializeNetworkConfigurationDocument, which is
        // imported from the transform package rather than this one.
        input.networkConfiguration?.let { field(NETWORKCONFIGURATION_DESCRIPTOR, it, ::serializeNetworkConfigurationDocument) }
        // PlacementConstraintsListWriter iterates placementConstraints.orEmpty() and writes each
        // element through serializePlacementConstraintDocument. Because it only runs after the
        // null check, an empty list still writes the key with no elements.
        if (input.placementConstraints != null) listField(PLACEMENTCONSTRAINTS_DESCRIPTOR, PlacementConstraintsListWriter(input))
        input.placementStrategy?.let {
            listField(PLACEMENTSTRATEGY_DESCRIPTOR) {
                // Unlike the list writer classes, this list is written by an inline lambda, and
                // each element goes through serializePlacementStrategyDocument.
                for (el0 in it) serializeSdkSerializable(el0.asSdkSerializable(::serializePlacementStrategyDocument))
            }
        }
        input.platformVersion?.let { field(PLATFORMVERSION_DESCRIPTOR, it) }
        input.propagateTags?.let { field(PROPAGATETAGS_DESCRIPTOR, it.value) }
        input.referenceId?.let { field(REFERENCEID_DESCRIPTOR, it) }
        // Each Tags element is a map of strings.
        input.tags?.let {
            listField(TAGS_DESCRIPTOR) {
                // Entries are written in the map's own iteration order, one JSON map for each list
                // element.
                for (el0 in it) serializeMap(TAGS_C0_DESCRIPTOR) { for ((k1, v1) in el0) entry(k1, v1) }
            }
        }
        input.taskCount?.let { field(TASKCOUNT_DESCRIPTOR, it) }
        // TaskDefinitionArn is the only member written without a null check, so it appears in
        // every object this function writes.
        field(TASKDEFINITIONARN_DESCRIPTOR, input.taskDefinitionArn)
    }
}
