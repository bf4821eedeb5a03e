/*
 * Writes a NetworkConfiguration as a JSON object using the same field descriptor the reader
 * matches on, delegating the inner struct to serializeAwsVpcConfigurationDocument.
 */
package aws.sdk.kotlin.services.scheduler.transform

import aws.sdk.kotlin.services.scheduler.model.NetworkConfiguration
import aws.sdk.kotlin.services.scheduler.serde.serializeAwsVpcConfigurationDocument
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

public fun serializeNetworkConfigurationDocument(serializer: Serializer, input: NetworkConfiguration) {
    val AWSVPCCONFIGURATION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("awsvpcConfiguration"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AWSVPCCONFIGURATION_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null awsvpcConfiguration is left out entirely rather than written as JSON null, so an
        // input with nothing set yields an empty object.
        input.awsvpcConfiguration?.let { field(AWSVPCCONFIGURATION_DESCRIPTOR, it, ::serializeAwsVpcConfigurationDocument) }
    }
}
