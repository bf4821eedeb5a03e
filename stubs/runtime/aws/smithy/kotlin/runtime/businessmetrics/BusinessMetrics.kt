// Stand-in for the runtime package aws.smithy.kotlin.runtime.businessmetrics, written for this client.
package aws.smithy.kotlin.runtime.businessmetrics

import aws.smithy.kotlin.runtime.operation.ExecutionContext

interface BusinessMetric {
    val identifier: String
}

/** Records a feature the call used; this stand-in keeps no metrics. */
fun ExecutionContext.emitBusinessMetric(metric: BusinessMetric) {}
