/*
 * Runs the client's calls in one fixed order against the endpoint in args[0]: it creates a group
 * and a schedule in it, reads, disables and lists them, retags the group, and deletes both. It
 * ends by asking for a schedule that does not exist and prints the ResourceNotFoundException.
 * Later steps reuse earlier results, the group ARN for the tag calls and the fetched schedule for
 * the update, so the order matters.
 */
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.scheduler.SchedulerClient
import aws.sdk.kotlin.services.scheduler.model.*
import aws.sdk.kotlin.services.scheduler.model.Target
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.time.Instant
import kotlinx.coroutines.runBlocking

/** Calls every operation of the scheduling service at the URL given as the first argument. */
fun main(args: Array<String>): Unit = runBlocking {
    // use closes the client when the block ends, also when a call inside it throws.
    SchedulerClient {
        region = "us-east-1"
        // Fixed credentials replace the Config default that reads environment variables, so
        // nothing has to be set in the environment.
        credentialsProvider = StaticCredentialsProvider(Credentials("AKIDEXAMPLE", "example-secret"))
        // With endpointUrl set, the default endpoint provider sends each request to this URL and
        // builds no host from region. If args[0] is absent, indexing throws before any call is
        // made.
        endpointUrl = Url.parse(args[0])
    }.use { client ->
        val group = "example-group"
        // The group is created first so the schedule below can name it, and its ARN is kept for
        // the tag calls.
        val groupArn = client.createScheduleGroup(CreateScheduleGroupRequest {
            name = group
            tags = listOf(Tag { key = "team"; value = "ops" })
        }).scheduleGroupArn
        println("createScheduleGroup: $groupArn")

        val scheduleArn = client.createSchedule(CreateScheduleRequest {
            name = "nightly"
            groupName = group
            scheduleExpression = "cron(0 2 * * ? *)"
            flexibleTimeWindow = FlexibleTimeWindow { mode = FlexibleTimeWindowMode.Flexible; maximumWindowInMinutes = 15 }
            startDate = Instant.fromEpochSeconds(1_800_000_000)
            target = Target {
                arn = "arn:aws:events:us-east-1:123456789012:event-bus/default"
                roleArn = "arn:aws:iam::123456789012:role/scheduler"
                input = """{"job":"report"}"""
                eventBridgeParameters = EventBridgeParameters { detailType = "report"; source = "example.scheduler" }
                retryPolicy = RetryPolicy { maximumRetryAttempts = 3; maximumEventAgeInSeconds = 3600 }
            }
        }).scheduleArn
        println("createSchedule: $scheduleArn")

        val schedule = client.getSchedule(GetScheduleRequest { name = "nightly"; groupName = group })
        println("getSchedule: ${schedule.arn} state=${schedule.state?.value} start=${schedule.startDate} created=${schedule.creationDate} target=${schedule.target?.arn}")

        // The fetched expression, window and target are passed back unchanged while state becomes
        // Disabled.
        client.updateSchedule(UpdateScheduleRequest {
            name = "nightly"
            groupName = group
            scheduleExpression = schedule.scheduleExpression
            flexibleTimeWindow = schedule.flexibleTimeWindow
            target = schedule.target
            state = ScheduleState.Disabled
        })
        // The schedule is read again so the printed state and modification time are those after
        // the update.
        val updated = client.getSchedule(GetScheduleRequest { name = "nightly"; groupName = group })
        println("updateSchedule: state=${updated.state?.value} modified=${updated.lastModificationDate}")

        client.listSchedules(ListSchedulesRequest { groupName = group }).schedules.forEach {
            println("listSchedules: ${it.name} ${it.arn} state=${it.state?.value}")
        }
        // No filter is set, so groups other than example-group are printed too.
        client.listScheduleGroups(ListScheduleGroupsRequest {}).scheduleGroups.forEach {
            println("listScheduleGroups: ${it.name} ${it.arn} state=${it.state?.value} created=${it.creationDate}")
        }

        client.tagResource(TagResourceRequest { resourceArn = groupArn; tags = listOf(Tag { key = "env"; value = "test" }) })
        client.untagResource(UntagResourceRequest { resourceArn = groupArn; tagKeys = listOf("team") })
        val tags = client.listTagsForResource(ListTagsForResourceRequest { resourceArn = groupArn }).tags
        // If the response has no tag list, tags is null and the line prints null.
        println("tags after tagResource(env) and untagResource(team): ${tags?.joinToString { "${it.key}=${it.value}" }}")

        // The schedule is removed before its group, the reverse of the order of creation.
        client.deleteSchedule(DeleteScheduleRequest { name = "nightly"; groupName = group })
        println("deleteSchedule: nightly")
        client.deleteScheduleGroup(DeleteScheduleGroupRequest { name = group })
        println("deleteScheduleGroup: $group")

        try {
            // No groupName is given here, and only ResourceNotFoundException is caught, so any
            // other failure ends main.
            client.getSchedule(GetScheduleRequest { name = "no-such-schedule" })
        } catch (e: ResourceNotFoundException) {
            println("getSchedule(no-such-schedule): ResourceNotFoundException: ${e.message} (request ${e.sdkErrorMetadata.requestId})")
        }
    }
}
