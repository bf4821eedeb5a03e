/*
 * Shared fixtures for the scheduler tests. They provide a local server started lazily, a client
 * factory pointed at it with fixed credentials and region, and two test engines: one records
 * requests, the other gives a canned error. Helpers create groups and schedules with known values
 * and collect paged results. The server starts on the first read of serverUrl, once per JVM, and a
 * shutdown hook destroys it.
 */
package aws.sdk.kotlin.services.scheduler

import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.scheduler.model.*
import aws.sdk.kotlin.services.scheduler.model.Target
import aws.smithy.kotlin.runtime.ServiceException
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.http.*
import aws.smithy.kotlin.runtime.http.engine.DefaultHttpEngine
import aws.smithy.kotlin.runtime.http.engine.HttpClientEngine
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import aws.smithy.kotlin.runtime.net.url.Url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import java.util.UUID

const val ARN = "arn:aws:scheduler:us-east-1:123456789012:"
const val START = 4102444800L

val serverUrl: String by lazy {
    // The script's stderr is passed through to the test output. Its first stdout line must be
    // "listening on " followed by the URL; if the stream closes before that line, startup fails
    // with an error.
    val p = ProcessBuilder("python3", "stubs/scheduler_server.py", "0").redirectError(ProcessBuilder.Redirect.INHERIT).start()
    Runtime.getRuntime().addShutdownHook(Thread(p::destroy))
    val line = p.inputStream.bufferedReader().readLine() ?: error("the service stand-in did not start")
    line.removePrefix("listening on ").trim()
}

/**
 * When engine is null, httpClient is left unset; the region and access key set here are what the
 * signing test checks.
 */
fun client(engine: HttpClientEngine? = null) = SchedulerClient {
    region = "us-east-1"
    credentialsProvider = StaticCredentialsProvider(Credentials("AKID", "SECRET"))
    endpointUrl = Url.parse(serverUrl)
    httpClient = engine
}

/** The default engine, keeping every request it sends. */
class Recorder : HttpClientEngine {
    private val engine = DefaultHttpEngine()
    val requests = mutableListOf<HttpRequest>()
    var closed = false
    fun last() = requests.last()
    /**
     * The request is recorded before it is sent, so a request that fails in transit still appears
     * in requests.
     */
    override suspend fun roundTrip(context: ExecutionContext, request: HttpRequest): HttpCall = engine.roundTrip(context, request.also { requests += it })
    override fun close() { closed = true; engine.close() }
}

/** Answers every request with the same error response. */
fun canned(status: Int, code: String?, body: String) = object : HttpClientEngine {
    // Every call gets the same status and body. The X-Amzn-Errortype header is added only when
    // code is non-null, and a fixed request id is always added, which lets assertError's requestId
    // check pass.
    override suspend fun roundTrip(context: ExecutionContext, request: HttpRequest) = HttpCall(request, HttpResponse(HttpStatusCode(status, ""),
        Headers().apply { code?.let { set("X-Amzn-Errortype", it) }; set("X-Amzn-RequestId", "canned-id") }, HttpBody.fromBytes(body.toByteArray())))
}

fun blocking(block: suspend CoroutineScope.() -> Unit) { runBlocking(block = block) }
/**
 * The prefix is followed by eight characters of a random UUID, for example gs-1a2b3c4d.
 */
fun uid(prefix: String) = prefix + "-" + UUID.randomUUID().toString().take(8)
/**
 * runCatching turns a normal return into a null exception, which assertInstanceOf rejects, so
 * fails also asserts that the block threw.
 */
inline fun <reified T : Throwable> fails(block: () -> Unit): T = assertInstanceOf(T::class.java, runCatching(block).exceptionOrNull())
fun ServiceException.assertError(code: String, text: String) {
    assertEquals(code, sdkErrorMetadata.errorCode); assertEquals(text, message); assertNotNull(sdkErrorMetadata.requestId)
}

val TARGET = Target {
    // The input is JSON with escaped quotes inside a string value, to check that it survives the
    // body's escaping on the way out and back.
    arn = "arn:aws:events:us-east-1:123456789012:event-bus/default"; roleArn = "arn:aws:iam::123456789012:role/r"; input = """{"k":"v \"q\""}"""
    eventBridgeParameters = EventBridgeParameters { detailType = "tick"; source = "tests" }
    retryPolicy = RetryPolicy { maximumRetryAttempts = 3; maximumEventAgeInSeconds = 120 }
}

suspend fun SchedulerClient.newSchedule(n: String, g: String? = null, token: String? = null) = createSchedule(CreateScheduleRequest {
    name = n; groupName = g; clientToken = token; scheduleExpression = "rate(5 minutes)"; state = ScheduleState.Enabled; target = TARGET
    flexibleTimeWindow = FlexibleTimeWindow { mode = FlexibleTimeWindowMode.Flexible; maximumWindowInMinutes = 15 }
    startDate = Instant.fromEpochSeconds(START)
}).scheduleArn

suspend fun SchedulerClient.newGroup(n: String, tags: Map<String, String>? = null, token: String? = null) = createScheduleGroup(CreateScheduleGroupRequest {
    name = n; clientToken = token; this.tags = tags?.map { (k, v) -> Tag { key = k; value = v } }
}).scheduleGroupArn

suspend fun SchedulerClient.tagsOf(arn: String) =
    listTagsForResource(ListTagsForResourceRequest { resourceArn = arn }).tags.orEmpty().associate { it.key to it.value }

/** Fetches pages until no next token comes back; at most 10. */
suspend fun <T> pages(fetch: suspend (String?) -> Pair<List<T>, String?>): List<List<T>> {
    val all = mutableListOf<List<T>>()
    var token: String? = null
    // "next ?: return all" ends paging when no next token comes back. For example, three one-item
    // pages with tokens t1, t2 and null return after the third call, and a token still set after
    // ten pages fails the test.
    repeat(10) { val (items, next) = fetch(token); all += items; token = next ?: return all }
    return fail("paging did not end")
}
