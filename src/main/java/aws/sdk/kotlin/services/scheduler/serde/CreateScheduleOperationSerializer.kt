/*
 * Builds the HTTP request for CreateSchedule: a POST to a path made of "schedules" and the
 * schedule name, carrying the other request members as a JSON body. serialize sets the method and
 * the path. It then calls serializeCreateScheduleOperationBody and adds a JSON Content-Type when
 * the body is not empty. The body function writes each member through a file-private descriptor
 * that pairs it with its JSON name and serial kind.
 */
package aws.sdk.kotlin.services.scheduler.serde

import aws.sdk.kotlin.services.scheduler.model.CreateScheduleRequest
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

class CreateScheduleOperationSerializer : HttpSerializer.NonStreaming<CreateScheduleRequest> {
    override fun serialize(context: ExecutionContext, input: CreateScheduleRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url {
            path.encodedSegments {
                // Each segment is percent-encoded on its own. The name uses the label rules and
                // becomes a single segment: for example, the name "daily" gives the path
                // schedules/daily.
                add(PercentEncoding.Path.encode("schedules"))
                add(PercentEncoding.SmithyLabel.encode(input.name))
            }
        }

        val payload = serializeCreateScheduleOperationBody(context, input)
        // The JSON bytes are always attached as the body, even when only ClientToken is set.
        builder.body = HttpBody.fromBytes(payload)

        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already present on the builder untouched.
            builder.headers.setMissing("Content-Type", "application/json")
        }

        return builder
    }
}

/**
 * Builds the JSON body of CreateSchedule (and UpdateSchedule): every request member but the name,
 * which travels in the path. Null members are left out.
 */
internal fun serializeCreateScheduleOperationBody(context: ExecutionContext, input: CreateScheduleRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptor lists the members in alphabetical order of their JSON names. This fixes the
    // order of fields in the output but does not decide which fields are written.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ACTIONAFTERCOMPLETION_DESCRIPTOR)
        field(CLIENTTOKEN_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(ENDDATE_DESCRIPTOR)
        field(FLEXIBLETIMEWINDOW_DESCRIPTOR)
        field(GROUPNAME_DESCRIPTOR)
        field(KMSKEYARN_DESCRIPTOR)
        field(SCHEDULEEXPRESSION_DESCRIPTOR)
        field(SCHEDULEEXPRESSIONTIMEZONE_DESCRIPTOR)
        field(STARTDATE_DESCRIPTOR)
        field(STATE_DESCRIPTOR)
        field(TARGET_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Enum members, here and for State, are written as their string value, not as the Kotlin
        // enum name.
        input.actionAfterCompletion?.let { field(ACTIONAFTERCOMPLETION_DESCRIPTOR, it.value) }
        // A null clientToken is replaced by a token from the context's provider.
        field(CLIENTTOKEN_DESCRIPTOR, input.clientToken ?: context.idempotencyTokenProvider.generateToken())
        input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
        input.endDate?.let { field(ENDDATE_DESCRIPTOR, it) }
        // FlexibleTimeWindow, ScheduleExpression and Target are written without a null check,
        // unlike the optional members around them. Their nested objects come from the helper
        // functions passed here.
        field(FLEXIBLETIMEWINDOW_DESCRIPTOR, input.flexibleTimeWindow, ::serializeFlexibleTimeWindowDocument)
        input.groupName?.let { field(GROUPNAME_DESCRIPTOR, it) }
        input.kmsKeyArn?.let { field(KMSKEYARN_DESCRIPTOR, it) }
        field(SCHEDULEEXPRESSION_DESCRIPTOR, input.scheduleExpression)
        input.scheduleExpressionTimezone?.let { field(SCHEDULEEXPRESSIONTIMEZONE_DESCRIPTOR, it) }
        input.startDate?.let { field(STARTDATE_DESCRIPTOR, it) }
        input.state?.let { field(STATE_DESCRIPTOR, it.value) }
        field(TARGET_DESCRIPTOR, input.target, ::serializeTargetDocument)
    }
    return serializer.toByteArray()
}

/**
 * These descriptors are private to this file, so names like CLIENTTOKEN_DESCRIPTOR do not clash
 * with the same-named private descriptors in other serializer files of the package.
 */
private val ACTIONAFTERCOMPLETION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ActionAfterCompletion"))
private val CLIENTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientToken"))
private val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
/**
 * The Timestamp kind makes the JSON serializer encode EndDate and StartDate as timestamps, not as
 * strings.
 */
private val ENDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("EndDate"))
private val FLEXIBLETIMEWINDOW_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("FlexibleTimeWindow"))
private val GROUPNAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("GroupName"))
private val KMSKEYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyArn"))
private val SCHEDULEEXPRESSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleExpression"))
private val SCHEDULEEXPRESSIONTIMEZONE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ScheduleExpressionTimezone"))
private val STARTDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("StartDate"))
private val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("State"))
private val TARGET_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Target"))
