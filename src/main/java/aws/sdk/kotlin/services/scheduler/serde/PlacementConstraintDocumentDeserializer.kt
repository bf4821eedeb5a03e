/*
 * Reads one placement constraint object from a deserializer positioned on it, maps its two keys
 * onto a PlacementConstraint builder and returns the built value.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.PlacementConstraint
import aws.sdk.kotlin.services.scheduler.model.PlacementConstraintType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializePlacementConstraintDocument(deserializer: Deserializer): PlacementConstraint {
    val builder = PlacementConstraint.Builder()
    // The keys here are lower-case expression and type, unlike the capitalised keys of the other
    // documents in this package; a key in any other casing falls to skipValue.
    val EXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("expression"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(EXPRESSION_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                EXPRESSION_DESCRIPTOR.index -> builder.expression = deserializeString()
                // fromValue turns the raw string into a PlacementConstraintType.
                TYPE_DESCRIPTOR.index -> builder.type = PlacementConstraintType.fromValue(deserializeString())
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs after the loop whether or not either key was found, so an empty object still
    // produces a constraint.
    builder.correctErrors()
    return builder.build()
}
