// Stand-in for the runtime package aws.smithy.kotlin.runtime.telemetry, written for this client.
package aws.smithy.kotlin.runtime.telemetry

/** Where traces and metrics go; this stand-in only has [None]. */
interface TelemetryProvider {
    companion object {
        val None: TelemetryProvider = object : TelemetryProvider {}
    }
}
