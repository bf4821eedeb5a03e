/*
 * Writes an AwsVpcConfiguration as one JSON object, using the same key names the matching
 * deserializer reads. Optional fields that are null are left out of the object rather than written
 * as JSON null.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.AwsVpcConfiguration
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeAwsVpcConfigurationDocument(serializer: Serializer, input: AwsVpcConfiguration) {
    val ASSIGNPUBLICIP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AssignPublicIp"))
    val SECURITYGROUPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SecurityGroups"))
    val SUBNETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Subnets"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ASSIGNPUBLICIP_DESCRIPTOR)
        field(SECURITYGROUPS_DESCRIPTOR)
        field(SUBNETS_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Writes the enum's wire string through value, and omits the key entirely when
        // assignPublicIp is null.
        input.assignPublicIp?.let { field(ASSIGNPUBLICIP_DESCRIPTOR, it.value) }
        input.securityGroups?.let { listField(SECURITYGROUPS_DESCRIPTOR) { for (el0 in it) serializeString(el0) } }
        // Unlike the two fields above, subnets has no null check, so the Subnets key appears in
        // every output object.
        listField(SUBNETS_DESCRIPTOR) { for (el0 in input.subnets) serializeString(el0) }
    }
}
