/*
 * Checks rules that reach beyond single operations. These are the default endpoint provider's URLs
 * for regions, FIPS, dual-stack and custom endpoints; the groupName and paging query parameters;
 * the mapping from HTTP error statuses to exception types; and client tokens in bodies and
 * queries. Tests that inspect the wire use a Recorder, whose last request shows what the client
 * sent.
 */
package aws.sdk.kotlin.services.scheduler

import aws.sdk.kotlin.services.scheduler.endpoints.DefaultSchedulerEndpointProvider
import aws.sdk.kotlin.services.scheduler.endpoints.SchedulerEndpointParameters
import aws.sdk.kotlin.services.scheduler.model.*
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import aws.smithy.kotlin.runtime.http.request.HttpRequest
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RulesTest {
    @Test fun endpointRules() {
        // The parameters are passed by position as region, FIPS, dual-stack and endpoint, and only
        // the resolved URI is compared.
        fun url(region: String?, fips: Boolean = false, dual: Boolean = false, endpoint: String? = null) =
            DefaultSchedulerEndpointProvider().resolveEndpoint(SchedulerEndpointParameters(region, fips, dual, endpoint)).uri.toString()
        assertEquals("https://scheduler.us-east-1.amazonaws.com", url("us-east-1"))
        assertEquals("https://scheduler-fips.us-east-1.amazonaws.com", url("us-east-1", fips = true))
        assertEquals("https://scheduler.eu-west-1.api.aws", url("eu-west-1", dual = true))
        assertEquals("https://scheduler.cn-north-1.amazonaws.com.cn", url("cn-north-1"))
        assertEquals("https://example.com/base", url("us-east-1", endpoint = "https://example.com/base"))
        // A missing region fails with this exact message, and a custom endpoint combined with FIPS
        // or dual-stack also fails.
        assertEquals("Invalid Configuration: Missing Region", fails<EndpointProviderException> { url(null) }.message)
        fails<EndpointProviderException> { url("us-east-1", fips = true, endpoint = "https://example.com") }
        fails<EndpointProviderException> { url("us-east-1", dual = true, endpoint = "https://example.com") }
    }

    @Test fun queryParameters() = blocking {
        val rec = Recorder()
        client(rec).use { c ->
            val g = uid("qp")
            c.newGroup(g); c.newSchedule("s", g)
            assertEquals(g, c.getSchedule(GetScheduleRequest { name = "s"; groupName = g }).groupName)
            // The pair is looked up in url.parameters, so groupName has to travel in the query
            // string for both get and delete.
            assertTrue("groupName" to g in rec.last().url.parameters)
            c.deleteSchedule(DeleteScheduleRequest { name = "s"; groupName = g })
            assertTrue("groupName" to g in rec.last().url.parameters)
            fails<ResourceNotFoundException> { c.getSchedule(GetScheduleRequest { name = "s"; groupName = g }) }

            // Three schedules p0 to p2 and three groups <g>-0 to <g>-2 are made, then each list is
            // read one item per page. pages stops when nextToken is null, so the result is
            // expected to be three one-element pages in creation order.
            repeat(3) { c.newSchedule("p$it", g); c.newGroup("$g-$it") }
            val names = List(3) { listOf("p$it") }
            assertEquals(names, pages { t -> c.listSchedules(ListSchedulesRequest { groupName = g; maxResults = 1; nextToken = t }).run { schedules.map { it.name } to nextToken } })
            assertEquals(List(3) { listOf("$g-$it") }, pages { t ->
                c.listScheduleGroups(ListScheduleGroupsRequest { namePrefix = "$g-"; maxResults = 1; nextToken = t }).run { scheduleGroups.map { it.name } to nextToken }
            })
        }
    }

    @Test fun errorResponses() = blocking {
        val cases = listOf(409 to ConflictException::class.java, 500 to InternalServerException::class.java, 404 to ResourceNotFoundException::class.java,
            402 to ServiceQuotaExceededException::class.java, 429 to ThrottlingException::class.java, 400 to ValidationException::class.java)
        for ((status, type) in cases) {
            // Each canned response carries the error type in X-Amzn-Errortype and a message in the
            // body. The client must build exactly that class, with the code and message preserved;
            // for example, 429 gives ThrottlingException with message "no: ThrottlingException".
            val e = fails<SchedulerException> { client(canned(status, type.simpleName, """{"Message":"no: ${type.simpleName}"}""")).use { it.newSchedule("x") } }
            assertEquals(type, e.javaClass)
            e.assertError(type.simpleName, "no: ${type.simpleName}")
        }
        // With no error type header and a body that is not JSON, the client still throws the base
        // SchedulerException and keeps the underlying failure as its cause.
        val e = fails<SchedulerException> { client(canned(400, null, "<html>not json</html>")).use { it.newSchedule("x") } }
        assertEquals(SchedulerException::class.java, e.javaClass)
        assertNotNull(e.cause)
    }

    @Test fun clientTokens() = blocking {
        // token pulls the ClientToken value out of the JSON body with a regex. query gives a value
        // only when the key appears exactly once, and null when it appears none or several times.
        fun HttpRequest.token() = Regex("\"ClientToken\"\\s*:\\s*\"([^\"]*)\"").find(String(body.bytes()!!))?.groupValues?.get(1)
        fun HttpRequest.query(key: String) = url.parameters.singleOrNull { it.first == key }?.second
        val rec = Recorder()
        client(rec).use { c ->
            val g = uid("ct")
            c.newGroup(g)
            // When no token is given, the client has to fill in a non-empty one, and a given token
            // must be sent unchanged. The two creates carry the token in the body, while
            // DeleteScheduleGroup carries it in the clientToken query parameter.
            assertFalse(rec.last().token().isNullOrEmpty())
            c.newGroup("$g-2", token = "group-token")
            assertEquals("group-token", rec.last().token())
            c.newSchedule(g)
            assertFalse(rec.last().token().isNullOrEmpty())
            c.newSchedule("$g-2", token = "schedule-token")
            assertEquals("schedule-token", rec.last().token())
            c.deleteScheduleGroup(DeleteScheduleGroupRequest { name = g })
            assertFalse(rec.last().query("clientToken").isNullOrEmpty())
            c.deleteScheduleGroup(DeleteScheduleGroupRequest { name = "$g-2"; clientToken = "delete-token" })
            assertEquals("delete-token", rec.last().query("clientToken"))
        }
    }
}
