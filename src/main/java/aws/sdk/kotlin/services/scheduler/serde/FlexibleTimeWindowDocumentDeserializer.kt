/*
 * Reads a JSON object into a FlexibleTimeWindow. It loops over the fields the deserializer
 * reports, matches each one against local descriptors and fills a builder as it goes. Fields it
 * does not know are skipped, and the builder is corrected and built once the object ends.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.FlexibleTimeWindow
import aws.sdk.kotlin.services.scheduler.model.FlexibleTimeWindowMode
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeFlexibleTimeWindowDocument(deserializer: Deserializer): FlexibleTimeWindow {
    val builder = FlexibleTimeWindow.Builder()
    val MAXIMUMWINDOWINMINUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaximumWindowInMinutes"))
    val MODE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Mode"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MAXIMUMWINDOWINMINUTES_DESCRIPTOR)
        field(MODE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop stops only when findNextFieldIndex returns null, meaning the object has no
        // fields left, so the fields may arrive in any order.
        loop@while (true) {
            when (findNextFieldIndex()) {
                MAXIMUMWINDOWINMINUTES_DESCRIPTOR.index -> builder.maximumWindowInMinutes = deserializeInt()
                // The wire string is turned into the FlexibleTimeWindowMode enum through
                // fromValue.
                MODE_DESCRIPTOR.index -> builder.mode = deserializeString().let { FlexibleTimeWindowMode.fromValue(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // correctErrors runs after every field has been read, so it sees the complete builder state,
    // and before build produces the result.
    builder.correctErrors()
    return builder.build()
}
