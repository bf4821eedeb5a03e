// Stand-in for the runtime package aws.sdk.kotlin.runtime.config, written for this client.
package aws.sdk.kotlin.runtime.config

import aws.smithy.kotlin.runtime.collections.AttributeKey

object AwsSdkClientOption {
    val ApplicationId: AttributeKey<String> = AttributeKey("ApplicationId")
}
