/*
 * Turns one JSON object into an EcsParameters value, using a builder that holds the result while
 * the object is read. Each expected key gets a field descriptor, and all of them are registered in
 * one object descriptor. A loop asks the deserializer for the next known field index and
 * dispatches on it. Scalars are read in place, while nested objects and list elements go to other
 * document deserializers that share the same deserializer. Once the object ends, correctErrors and
 * then build produce the result.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CapacityProviderStrategyItem
import aws.sdk.kotlin.services.scheduler.model.EcsParameters
import aws.sdk.kotlin.services.scheduler.model.LaunchType
import aws.sdk.kotlin.services.scheduler.model.PlacementConstraint
import aws.sdk.kotlin.services.scheduler.model.PlacementStrategy
import aws.sdk.kotlin.services.scheduler.model.PropagateTags
import aws.sdk.kotlin.services.scheduler.transform.deserializeNetworkConfigurationDocument
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Expects the deserializer to be positioned at an object. A key that never appears in the input
 * leaves its builder property unset.
 */
internal fun deserializeEcsParametersDocument(deserializer: Deserializer): EcsParameters {
    val builder = EcsParameters.Builder()
    // Descriptors are rebuilt on every call. Each JsonSerialName is the exact JSON key that the
    // field is matched against.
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
    // Has no serial name because it describes the elements of the Tags list, each a
    // string-to-string map, and not a named key of this object.
    val TAGS_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map)
    val TASKCOUNT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("TaskCount"))
    val TASKDEFINITIONARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("TaskDefinitionArn"))

    // The order of the field calls assigns each descriptor's index. findNextFieldIndex returns
    // these indexes, and the when branches below compare against them.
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

    // Keys are consumed one at a time, in whatever order the input has them, until the object
    // ends.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // A JSON null element is dropped and not added, so an input of [item, null, item]
                // yields a list of two items.
                CAPACITYPROVIDERSTRATEGY_DESCRIPTOR.index -> builder.capacityProviderStrategy =
                    deserializer.deserializeList(CAPACITYPROVIDERSTRATEGY_DESCRIPTOR) {
                        val col0 = mutableListOf<CapacityProviderStrategyItem>()
                        while (hasNextElement()) {
                            // When nextHasValue is false the next token is null. deserializeNull
                            // must consume it before continue, or hasNextElement would face the
                            // same token again.
                            val el0 = if (nextHasValue()) {
                                deserializeCapacityProviderStrategyItemDocument(deserializer)
                            } else {
                                deserializeNull(); continue
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // Scalar fields are read directly from the struct deserializer. A key that repeats
                // overwrites the earlier value, because each read assigns the builder property
                // again.
                ENABLEECSMANAGEDTAGS_DESCRIPTOR.index -> builder.enableEcsManagedTags = deserializeBoolean()
                ENABLEEXECUTECOMMAND_DESCRIPTOR.index -> builder.enableExecuteCommand = deserializeBoolean()
                GROUP_DESCRIPTOR.index -> builder.group = deserializeString()
                // The raw string is turned into a LaunchType through LaunchType.fromValue before
                // it is stored.
                LAUNCHTYPE_DESCRIPTOR.index -> builder.launchType = deserializeString().let { LaunchType.fromValue(it) }
                // The nested object is read in full by its own deserializer on the shared stream,
                // so the next findNextFieldIndex starts after its closing brace.
                NETWORKCONFIGURATION_DESCRIPTOR.index -> builder.networkConfiguration = deserializeNetworkConfigurationDocument(deserializer)
                // Null elements are skipped here in the same way as in CapacityProviderStrategy.
                PLACEMENTCONSTRAINTS_DESCRIPTOR.index -> builder.placementConstraints =
                    deserializer.deserializeList(PLACEMENTCONSTRAINTS_DESCRIPTOR) {
                        val col0 = mutableListOf<PlacementConstraint>()
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializePlacementConstraintDocument(deserializer)
                            } else {
                                deserializeNull(); continue
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                PLACEMENTSTRATEGY_DESCRIPTOR.index -> builder.placementStrategy =
                    deserializer.deserializeList(PLACEMENTSTRATEGY_DESCRIPTOR) {
                        val col0 = mutableListOf<PlacementStrategy>()
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializePlacementStrategyDocument(deserializer)
                            } else {
                                deserializeNull(); continue
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                PLATFORMVERSION_DESCRIPTOR.index -> builder.platformVersion = deserializeString()
                PROPAGATETAGS_DESCRIPTOR.index -> builder.propagateTags = deserializeString().let { PropagateTags.fromValue(it) }
                REFERENCEID_DESCRIPTOR.index -> builder.referenceId = deserializeString()
                // Each element of Tags is read as a map. For example,
                // [{"a":"1"},{"b":"2","c":null}] becomes a list of two maps, {a=1} and {b=2}.
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeList(TAGS_DESCRIPTOR) {
                        val col0 = mutableListOf<Map<String, String>>()
                        while (hasNextElement()) {
                            // each list element is a map; null entry values are skipped
                            val el0 = deserializer.deserializeMap(TAGS_C0_DESCRIPTOR) {
                                val map1 = mutableMapOf<String, String>()
                                while (hasNextEntry()) {
                                    // The key is read before its value. If a key repeats inside
                                    // one map, the later value replaces the earlier one through
                                    // map1[k1] = v1.
                                    val k1 = key()
                                    val v1 = if (nextHasValue()) {
                                        deserializeString()
                                    } else {
                                        deserializeNull(); continue
                                    }
                                    map1[k1] = v1
                                }
                                map1
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // TaskCount is read as a JSON integer into an Int.
                TASKCOUNT_DESCRIPTOR.index -> builder.taskCount = deserializeInt()
                TASKDEFINITIONARN_DESCRIPTOR.index -> builder.taskDefinitionArn = deserializeString()
                // A null index means the object has ended, and the labelled break leaves the while
                // and not just the when. Keys with no matching descriptor fall to the else branch
                // and are skipped, so they do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // Runs only after every present key has been applied, and before build.
    builder.correctErrors()
    // Builds the immutable EcsParameters from whatever the builder holds at this point.
    return builder.build()
}
