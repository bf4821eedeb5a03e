/*
 * Writes a scheduler Target as one JSON object with the keys Arn, EcsParameters,
 * EventBridgeParameters, Input, RetryPolicy and RoleArn. The descriptors are rebuilt on each call
 * and registered with the object descriptor that opens the struct. The three nested structures go
 * to their own document serializers, which write into the same serializer.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.Target
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeTargetDocument(serializer: Serializer, input: Target) {
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    val ECSPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EcsParameters"))
    val EVENTBRIDGEPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EventBridgeParameters"))
    val INPUT_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Input"))
    val RETRYPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RetryPolicy"))
    val ROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RoleArn"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(ECSPARAMETERS_DESCRIPTOR)
        field(EVENTBRIDGEPARAMETERS_DESCRIPTOR)
        field(INPUT_DESCRIPTOR)
        field(RETRYPOLICY_DESCRIPTOR)
        field(ROLEARN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        field(ARN_DESCRIPTOR, input.arn)
        // Arn and RoleArn are written unconditionally, but the four optional members are written
        // only when non-null, so a missing one leaves its key out of the JSON instead of writing
        // null. For example, a Target with only arn, roleArn and input gives an object with three
        // keys.
        input.ecsParameters?.let { field(ECSPARAMETERS_DESCRIPTOR, it, ::serializeEcsParametersDocument) }
        input.eventBridgeParameters?.let { field(EVENTBRIDGEPARAMETERS_DESCRIPTOR, it, ::serializeEventBridgeParametersDocument) }
        input.input?.let { field(INPUT_DESCRIPTOR, it) }
        input.retryPolicy?.let { field(RETRYPOLICY_DESCRIPTOR, it, ::serializeRetryPolicyDocument) }
        field(ROLEARN_DESCRIPTOR, input.roleArn)
    }
}
