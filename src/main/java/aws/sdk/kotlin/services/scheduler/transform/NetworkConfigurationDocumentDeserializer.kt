/*
 * Reads a NetworkConfiguration object from a JSON deserializer; its only known field,
 * awsvpcConfiguration, is handed to the nested struct reader using the same deserializer. Other
 * keys are skipped, a missing field stays unset on the builder, and correctErrors runs before
 * build.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.NetworkConfiguration
import aws.sdk.kotlin.services.scheduler.serde.deserializeAwsVpcConfigurationDocument
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

public fun deserializeNetworkConfigurationDocument(deserializer: Deserializer): NetworkConfiguration {
    val builder = NetworkConfiguration.Builder()

    val AWSVPCCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("awsvpcConfiguration"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AWSVPCCONFIGURATION_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // The nested reader consumes the whole inner object from the shared deserializer,
                // so the loop resumes at the next outer key.
                AWSVPCCONFIGURATION_DESCRIPTOR.index -> builder.awsvpcConfiguration = deserializeAwsVpcConfigurationDocument(deserializer)
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
