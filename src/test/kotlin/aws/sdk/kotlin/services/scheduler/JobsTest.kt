/*
 * Runs the scheduler client end to end against the local server whose address serverUrl gives,
 * with one test per operation plus checks on signing, client closing and typed errors. Each test
 * names its groups and schedules with uid, so tests can share one server without name clashes.
 * Most tests close the client with use. The newGroup and newSchedule helpers create resources with
 * fixed values such as TARGET and START, and the later get and list tests compare the values they
 * read against those.
 */
package aws.sdk.kotlin.services.scheduler

import aws.sdk.kotlin.services.scheduler.model.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class JobsTest {
    /**
     * Passing a Recorder as the engine lets the test see the one request that was sent and check
     * that closing the client also closed the supplied engine. The credential scope must hold the
     * access key AKID, an eight-digit date, region us-east-1 and service scheduler, matching what
     * client() sets.
     */
    @Test fun buildsSignedClientFromConfigAndCloses() = blocking {
        val rec = Recorder()
        val c = client(rec)
        c.listScheduleGroups(ListScheduleGroupsRequest {})
        c.close()
        assertTrue(rec.closed)
        val r = rec.requests.single()
        assertEquals("$serverUrl/schedule-groups", r.url.toString())
        val auth = r.headers["Authorization"].orEmpty()
        assertTrue(auth.startsWith("AWS4-HMAC-SHA256 "), auth)
        assertTrue(Regex("Credential=AKID/\\d{8}/us-east-1/scheduler/aws4_request").containsMatchIn(auth), auth)
    }

    @Test fun createScheduleGroup() = blocking {
        // A group's ARN is ARN plus schedule-group/ and the name, for example
        // ...:schedule-group/cg-1a2b3c4d.
        client().use { c -> val g = uid("cg"); assertEquals(ARN + "schedule-group/$g", c.newGroup(g)) }
    }

    @Test fun getScheduleGroup() = blocking {
        client().use { c ->
            val g = uid("gg")
            val arn = c.newGroup(g)
            val r = c.getScheduleGroup(GetScheduleGroupRequest { name = g })
            assertEquals(g, r.name); assertEquals(arn, r.arn); assertEquals(ScheduleGroupState.Active, r.state)
            assertNotNull(r.creationDate); assertNotNull(r.lastModificationDate)
        }
    }

    @Test fun listScheduleGroups() = blocking {
        client().use { c ->
            val g = uid("lg")
            c.newGroup(g)
            // Using the unique name as the prefix keeps other tests' groups out, so exactly one
            // group and no next token are expected.
            val r = c.listScheduleGroups(ListScheduleGroupsRequest { namePrefix = g })
            assertEquals(listOf(g), r.scheduleGroups.map { it.name })
            assertEquals(ARN + "schedule-group/$g", r.scheduleGroups[0].arn); assertEquals(ScheduleGroupState.Active, r.scheduleGroups[0].state)
            assertNull(r.nextToken)
        }
    }

    @Test fun deleteScheduleGroup() = blocking {
        client().use { c ->
            val g = uid("dg")
            c.newGroup(g)
            c.deleteScheduleGroup(DeleteScheduleGroupRequest { name = g })
            // fails returns the thrown exception after asserting its type; a get after the delete
            // must raise ResourceNotFoundException.
            fails<ResourceNotFoundException> { c.getScheduleGroup(GetScheduleGroupRequest { name = g }) }
        }
    }

    @Test fun createSchedule() = blocking {
        client().use { c ->
            val g = uid("cs")
            c.newGroup(g)
            // A schedule's ARN holds its group: schedule/<group>/<name>.
            assertEquals(ARN + "schedule/$g/s1", c.newSchedule("s1", g))
        }
    }

    @Test fun getScheduleRoundTripsValues() = blocking {
        client().use { c ->
            val s = uid("gs")
            // With no group given, newSchedule puts the schedule in the group named default. Every
            // value it set must read back unchanged, including TARGET's input with its escaped
            // quotes and the start date as START epoch seconds.
            val arn = c.newSchedule(s)
            val r = c.getSchedule(GetScheduleRequest { name = s })
            assertEquals(arn, r.arn); assertEquals(s, r.name); assertEquals("default", r.groupName)
            assertEquals(ScheduleState.Enabled, r.state); assertEquals("rate(5 minutes)", r.scheduleExpression)
            assertEquals(FlexibleTimeWindowMode.Flexible, r.flexibleTimeWindow?.mode); assertEquals(15, r.flexibleTimeWindow?.maximumWindowInMinutes)
            assertEquals(START, r.startDate?.epochSeconds); assertNotNull(r.creationDate)
            val t = r.target!!
            assertEquals(TARGET.arn, t.arn); assertEquals(TARGET.roleArn, t.roleArn); assertEquals(TARGET.input, t.input)
            assertEquals("tick", t.eventBridgeParameters?.detailType); assertEquals("tests", t.eventBridgeParameters?.source)
            assertEquals(3, t.retryPolicy?.maximumRetryAttempts); assertEquals(120, t.retryPolicy?.maximumEventAgeInSeconds)
        }
    }

    @Test fun updateSchedule() = blocking {
        client().use { c ->
            val s = uid("us")
            c.newSchedule(s)
            val arn = c.updateSchedule(UpdateScheduleRequest {
                name = s; scheduleExpression = "rate(1 hour)"; state = ScheduleState.Disabled; target = TARGET
                flexibleTimeWindow = FlexibleTimeWindow { mode = FlexibleTimeWindowMode.Off }
            }).scheduleArn
            assertEquals(ARN + "schedule/default/$s", arn)
            // The schedule is read again so the test sees the stored values change, not just the
            // ARN returned by the update.
            val r = c.getSchedule(GetScheduleRequest { name = s })
            assertEquals(ScheduleState.Disabled, r.state); assertEquals("rate(1 hour)", r.scheduleExpression)
            assertEquals(FlexibleTimeWindowMode.Off, r.flexibleTimeWindow?.mode)
        }
    }

    @Test fun listSchedulesOfGroup() = blocking {
        client().use { c ->
            val g = uid("ls")
            // A schedule in the default group is also created, so listing group g must return only
            // a and b, in that order.
            c.newGroup(g); c.newSchedule("a", g); c.newSchedule("b", g); c.newSchedule(uid("other"))
            val r = c.listSchedules(ListSchedulesRequest { groupName = g })
            assertEquals(listOf("a", "b"), r.schedules.map { it.name })
            r.schedules.forEach {
                assertEquals(g, it.groupName); assertEquals(ARN + "schedule/$g/${it.name}", it.arn)
                assertEquals(TARGET.arn, it.target?.arn); assertEquals(ScheduleState.Enabled, it.state); assertNotNull(it.creationDate)
            }
        }
    }

    @Test fun deleteSchedule() = blocking {
        client().use { c ->
            val s = uid("ds")
            c.newSchedule(s)
            c.deleteSchedule(DeleteScheduleRequest { name = s })
            fails<ResourceNotFoundException> { c.getSchedule(GetScheduleRequest { name = s }) }
        }
    }

    @Test fun tagResource() = blocking {
        client().use { c ->
            val arn = c.newGroup(uid("tr"))
            c.tagResource(TagResourceRequest { resourceArn = arn; tags = listOf(Tag { key = "env"; value = "test" }, Tag { key = "team"; value = "ops" }) })
            // Both tags must come back as a key-to-value map with exactly these two entries.
            assertEquals(mapOf("env" to "test", "team" to "ops"), c.tagsOf(arn))
        }
    }

    @Test fun untagResourceRemovesEveryKeyGiven() = blocking {
        client().use { c ->
            val arn = c.newGroup(uid("ut"), mapOf("a" to "1", "b" to "2", "c" to "3"))
            // Removing a and b must leave only c, which shows that every key in tagKeys is removed
            // and not only the first.
            c.untagResource(UntagResourceRequest { resourceArn = arn; tagKeys = listOf("a", "b") })
            assertEquals(mapOf("c" to "3"), c.tagsOf(arn))
        }
    }

    @Test fun listTagsForResource() = blocking {
        client().use { c ->
            val s = uid("lt")
            c.newGroup(s, mapOf("env" to "prod", "owner" to "me"))
            // The ARN is built here from ARN and the name rather than taken from newGroup, so this
            // also checks the group ARN format.
            assertEquals(mapOf("env" to "prod", "owner" to "me"), c.tagsOf(ARN + "schedule-group/$s"))
        }
    }

    @Test fun serviceErrorsArriveTyped() = blocking {
        client().use { c ->
            val g = uid("er")
            c.newGroup(g)
            // Creating the same group twice gives ConflictException. assertError checks the
            // server's code and message and also requires a request id.
            fails<ConflictException> { c.newGroup(g) }.assertError("ConflictException", "schedule group $g already exists")
            fails<ResourceNotFoundException> { c.getSchedule(GetScheduleRequest { name = g }) }
                .assertError("ResourceNotFoundException", "schedule $g does not exist")
            fails<ValidationException> { c.listSchedules(ListSchedulesRequest { maxResults = 0 }) }
                .assertError("ValidationException", "invalid MaxResults or NextToken")
        }
        // The canned engine answers with status 418 and an error type that no model class matches,
        // so the client must fall back to SchedulerException itself, not a subclass, while keeping
        // the code and message.
        val e = fails<SchedulerException> { client(canned(418, "TeapotException", """{"Message":"short and stout"}""")).use { it.getScheduleGroup(GetScheduleGroupRequest { name = "x" }) } }
        assertEquals(SchedulerException::class.java, e.javaClass)
        e.assertError("TeapotException", "short and stout")
    }
}
