/*
 * Writes a FlexibleTimeWindow as a JSON object. Mode is always emitted from the enum's string
 * value, and MaximumWindowInMinutes is emitted only when it is set.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.FlexibleTimeWindow
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

fun serializeFlexibleTimeWindowDocument(serializer: Serializer, input: FlexibleTimeWindow) {
    val MAXIMUMWINDOWINMINUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaximumWindowInMinutes"))
    val MODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Mode"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MAXIMUMWINDOWINMINUTES_DESCRIPTOR)
        field(MODE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // mode is read without a null check, so it is non-null in the model, and its value
        // property gives the string sent on the wire.
        field(MODE_DESCRIPTOR, input.mode.value)
        // A null maximumWindowInMinutes leaves out the key entirely instead of writing a JSON
        // null; for example, 15 writes "MaximumWindowInMinutes":15 after Mode.
        input.maximumWindowInMinutes?.let { field(MAXIMUMWINDOWINMINUTES_DESCRIPTOR, it) }
    }
}
