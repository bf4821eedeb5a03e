// Stand-in for the runtime package aws.smithy.kotlin.runtime.time, written for this client.
package aws.smithy.kotlin.runtime.time

import java.math.BigDecimal

/** A point in time, kept as a java.time.Instant; on the wire as epoch seconds. */
data class Instant(val value: java.time.Instant) {
    val epochSeconds: Long get() = value.epochSecond
    val nanosecondsOfSecond: Int get() = value.nano

    override fun toString(): String = value.toString()

    companion object {
        fun now(): Instant = Instant(java.time.Instant.now())
        fun fromEpochSeconds(seconds: Long, ns: Int = 0): Instant = Instant(java.time.Instant.ofEpochSecond(seconds, ns.toLong()))

        /** Parses epoch seconds with an optional fraction: "12.5" is 12 s and 500 ms. */
        fun fromEpochSeconds(ts: String): Instant {
            val d = BigDecimal(ts)
            val seconds = d.setScale(0, java.math.RoundingMode.FLOOR)
            return fromEpochSeconds(seconds.toLong(), d.subtract(seconds).movePointRight(9).toInt())
        }
    }
}
