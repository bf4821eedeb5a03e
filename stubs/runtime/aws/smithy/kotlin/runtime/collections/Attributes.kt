// Stand-in for the runtime package aws.smithy.kotlin.runtime.collections, written for this client.
package aws.smithy.kotlin.runtime.collections

/** A typed key of [Attributes]; keys with the same name are the same key. */
data class AttributeKey<T : Any>(val name: String)

/** A map of typed values. */
open class Attributes {
    private val values = mutableMapOf<AttributeKey<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrNull(key: AttributeKey<T>): T? = values[key] as T?
    operator fun <T : Any> get(key: AttributeKey<T>): T = getOrNull(key) ?: throw IllegalStateException("No value for ${key.name}")
    operator fun <T : Any> set(key: AttributeKey<T>, value: T) {
        values[key] = value
    }
    operator fun contains(key: AttributeKey<*>): Boolean = key in values
}

fun <T : Any> Attributes.putIfAbsent(key: AttributeKey<T>, value: T) {
    if (key !in this) set(key, value)
}

fun <T : Any> Attributes.putIfAbsentNotNull(key: AttributeKey<T>, value: T?) {
    if (value != null) putIfAbsent(key, value)
}

class AttributesBuilder {
    val attributes = Attributes()
    infix fun <T : Any> String.to(value: T) = attributes.set(AttributeKey(this), value)
}

fun attributesOf(block: AttributesBuilder.() -> Unit): Attributes = AttributesBuilder().apply(block).attributes
