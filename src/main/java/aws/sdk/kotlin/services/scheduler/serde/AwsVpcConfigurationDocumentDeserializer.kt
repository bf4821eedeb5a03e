/*
 * Reads one JSON object into an AwsVpcConfiguration by matching each key against a field
 * descriptor. AssignPublicIp is parsed through AssignPublicIp.fromValue, and the two string lists
 * go through a shared local helper. Keys may arrive in any order, and a repeated key overwrites
 * the earlier value. Parsing finishes before correctErrors and build run.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.AssignPublicIp
import aws.sdk.kotlin.services.scheduler.model.AwsVpcConfiguration
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeAwsVpcConfigurationDocument(deserializer: Deserializer): AwsVpcConfiguration {
    val builder = AwsVpcConfiguration.Builder()
    val ASSIGNPUBLICIP_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("AssignPublicIp"))
    val SECURITYGROUPS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SecurityGroups"))
    val SUBNETS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Subnets"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ASSIGNPUBLICIP_DESCRIPTOR)
        field(SECURITYGROUPS_DESCRIPTOR)
        field(SUBNETS_DESCRIPTOR)
    }
    // Reads a list of strings; null elements are consumed and dropped.
    fun strings(descriptor: SdkFieldDescriptor) = deserializer.deserializeList(descriptor) {
        val col0 = mutableListOf<String>()
        while (hasNextElement()) {
            // For example, the array ["a", null, "b"] yields the list ["a", "b"].
            if (nextHasValue()) col0.add(deserializeString()) else deserializeNull()
        }
        col0
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Each pass consumes one key. A key not among the three descriptors is skipped with
            // skipValue, so the next read starts at the following key.
            when (findNextFieldIndex()) {
                // The raw string is converted through AssignPublicIp.fromValue instead of being
                // stored directly.
                ASSIGNPUBLICIP_DESCRIPTOR.index -> builder.assignPublicIp = AssignPublicIp.fromValue(deserializeString())
                SECURITYGROUPS_DESCRIPTOR.index -> builder.securityGroups = strings(SECURITYGROUPS_DESCRIPTOR)
                SUBNETS_DESCRIPTOR.index -> builder.subnets = strings(SUBNETS_DESCRIPTOR)
                // findNextFieldIndex returns null once the object has no fields left; this is the
                // loop's only exit.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs after the loop so it sees exactly the fields the document supplied.
    builder.correctErrors()
    return builder.build()
}
