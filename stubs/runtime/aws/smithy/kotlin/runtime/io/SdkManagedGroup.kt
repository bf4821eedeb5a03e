// Stand-in for the runtime package aws.smithy.kotlin.runtime.io, written for this client.
package aws.smithy.kotlin.runtime.io

import java.io.Closeable

/** Resources that a client holds and closes when it is closed. */
class SdkManagedGroup {
    private val resources = mutableListOf<Closeable>()

    fun add(resource: Closeable) {
        resources.add(resource)
    }

    fun unshareAll() {
        resources.forEach { it.close() }
        resources.clear()
    }
}

fun SdkManagedGroup.addIfManaged(value: Any?) {
    if (value is Closeable) add(value)
}
