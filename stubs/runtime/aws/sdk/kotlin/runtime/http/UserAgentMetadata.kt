// Stand-in for the runtime package aws.sdk.kotlin.runtime.http, written for this client.
package aws.sdk.kotlin.runtime.http

/** The service and version that a client is built for. */
class ApiMetadata(val serviceId: String, val version: String)

/** What the User-Agent headers say of the client and where it runs. */
class AwsUserAgentMetadata(val userAgent: String) {
    companion object {
        fun fromEnvironment(api: ApiMetadata, appId: String? = null): AwsUserAgentMetadata = AwsUserAgentMetadata(
            "scheduler-client/${api.version} api/${api.serviceId.lowercase()}#${api.version} os/${System.getProperty("os.name")}" +
                " lang/kotlin#${KotlinVersion.CURRENT} md/jvm#${System.getProperty("java.version")}" + (appId?.let { " app/$it" } ?: ""),
        )
    }
}
