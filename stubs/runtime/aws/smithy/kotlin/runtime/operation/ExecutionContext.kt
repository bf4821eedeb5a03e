// Stand-in for the runtime package aws.smithy.kotlin.runtime.operation, written for this client.
package aws.smithy.kotlin.runtime.operation

import aws.smithy.kotlin.runtime.collections.Attributes

/** The attributes of one operation call. */
class ExecutionContext : Attributes()
