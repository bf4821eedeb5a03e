/*
 * Holds only the required target arn, so build throws if it is null. correctErrors, when run
 * first, replaces a null arn with an empty string so build succeeds.
 */
package aws.sdk.kotlin.services.scheduler.model

class TargetSummary private constructor(builder: Builder) {
    val arn: String = requireNotNull(builder.arn) { "A non-null value must be provided for arn" }

    companion object {
        operator fun invoke(block: Builder.() -> Unit): TargetSummary = Builder().apply(block).build()
    }

    class Builder {
        var arn: String? = null

        fun build(): TargetSummary = TargetSummary(this)

        internal fun correctErrors(): Builder {
            if (arn == null) arn = ""
            return this
        }
    }
}
