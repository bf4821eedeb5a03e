/*
 * Reads one schedule target object into a Target. Scalar members are read as strings.
 * EcsParameters, EventBridgeParameters and RetryPolicy are nested objects handed to their own
 * document deserializers with the same deserializer, so each one consumes its object in place
 * before the loop continues. Unknown keys are skipped, the loop stops at the end of the object,
 * and the builder's correctErrors runs before build.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.Target
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

internal fun deserializeTargetDocument(deserializer: Deserializer): Target {
    val builder = Target.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Arn"))
    // The Struct kind marks the three members that nested deserializers read instead of
    // deserializeString.
    val ECSPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EcsParameters"))
    val EVENTBRIDGEPARAMETERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("EventBridgeParameters"))
    // Input is kept as the raw string from the document and is not parsed further here.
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
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // The nested call consumes the whole EcsParameters object, leaving the field
                // iterator ready for the next key of the target.
                ECSPARAMETERS_DESCRIPTOR.index -> builder.ecsParameters = deserializeEcsParametersDocument(deserializer)
                EVENTBRIDGEPARAMETERS_DESCRIPTOR.index -> builder.eventBridgeParameters = deserializeEventBridgeParametersDocument(deserializer)
                INPUT_DESCRIPTOR.index -> builder.input = deserializeString()
                // RetryPolicy is read the same way, through its own deserializer on the shared
                // deserializer.
                RETRYPOLICY_DESCRIPTOR.index -> builder.retryPolicy = deserializeRetryPolicyDocument(deserializer)
                ROLEARN_DESCRIPTOR.index -> builder.roleArn = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Keys absent from the document leave their properties unset when correctErrors runs.
    builder.correctErrors()
    return builder.build()
}
