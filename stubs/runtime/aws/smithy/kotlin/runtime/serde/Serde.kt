// Stand-in for the runtime package aws.smithy.kotlin.runtime.serde, written for this client.
package aws.smithy.kotlin.runtime.serde

import aws.smithy.kotlin.runtime.time.Instant

/** The kind of value that a field holds. */
enum class SerialKind { String, Integer, Boolean, Timestamp, Struct, List, Map }

/** A trait of a field, such as its name on the wire. */
interface FieldTrait

/** Describes one field; [index] is its position in the object descriptor that holds it. */
class SdkFieldDescriptor(val kind: SerialKind, vararg val traits: FieldTrait) {
    var index: Int = 0
}

/** Describes an object: its fields, numbered in the order they are added. */
class SdkObjectDescriptor private constructor(val fields: List<SdkFieldDescriptor>) {
    class Builder {
        private val fields = mutableListOf<SdkFieldDescriptor>()
        fun field(field: SdkFieldDescriptor) {
            field.index = fields.size
            fields.add(field)
        }
        fun build(): SdkObjectDescriptor = SdkObjectDescriptor(fields)
    }

    companion object {
        fun build(block: Builder.() -> Unit): SdkObjectDescriptor = Builder().apply(block).build()
    }
}

/** A value that knows how to write itself. */
fun interface SdkSerializable {
    fun serialize(serializer: Serializer)
}

fun <T> T.asSdkSerializable(serializeFn: (Serializer, T) -> Unit): SdkSerializable =
    SdkSerializable { serializeFn(it, this) }

/** Writes values; a struct, list or map is opened with begin* and closed with its end* call. */
interface PrimitiveSerializer {
    fun serializeString(value: String)
    fun serializeInt(value: Int)
    fun serializeBoolean(value: Boolean)
    fun serializeInstant(value: Instant)
    fun serializeSdkSerializable(value: SdkSerializable)
}

interface Serializer : PrimitiveSerializer {
    fun beginStruct(descriptor: SdkFieldDescriptor?): StructSerializer
    fun beginList(descriptor: SdkFieldDescriptor): ListSerializer
}

interface StructSerializer {
    fun field(descriptor: SdkFieldDescriptor, value: String)
    fun field(descriptor: SdkFieldDescriptor, value: Int)
    fun field(descriptor: SdkFieldDescriptor, value: Boolean)
    fun field(descriptor: SdkFieldDescriptor, value: Instant)
    fun field(descriptor: SdkFieldDescriptor, value: SdkSerializable)
    fun listField(descriptor: SdkFieldDescriptor, block: ListSerializer.() -> Unit)
    fun endStruct()
}

interface ListSerializer : PrimitiveSerializer {
    fun serializeMap(descriptor: SdkFieldDescriptor, block: MapSerializer.() -> Unit)
    fun endList()
}

interface MapSerializer {
    fun entry(key: String, value: String?)
}

fun Serializer.serializeStruct(descriptor: SdkObjectDescriptor, block: StructSerializer.() -> Unit) {
    beginStruct(null).apply(block).endStruct()
}

/** Writes a nested structure field through its document serializer. */
fun <T> StructSerializer.field(descriptor: SdkFieldDescriptor, value: T, serializeFn: (Serializer, T) -> Unit) =
    field(descriptor, value.asSdkSerializable(serializeFn))

/** Reads values; struct, list and map readers are the iterators below. */
interface PrimitiveDeserializer {
    fun deserializeString(): String
    fun deserializeInt(): Int
    fun deserializeBoolean(): Boolean
    fun deserializeNull(): Nothing?
}

interface Deserializer {
    fun deserializeStruct(descriptor: SdkObjectDescriptor): FieldIterator
    fun deserializeList(descriptor: SdkFieldDescriptor): ElementIterator
    fun deserializeMap(descriptor: SdkFieldDescriptor): EntryIterator

    /** Walks the fields of an object: the index of the next known field, [UNKNOWN_FIELD] or null at its end. */
    interface FieldIterator : PrimitiveDeserializer {
        fun findNextFieldIndex(): Int?
        fun skipValue()

        companion object {
            const val UNKNOWN_FIELD: Int = -1
        }
    }

    interface ElementIterator : PrimitiveDeserializer {
        fun hasNextElement(): Boolean
        fun nextHasValue(): Boolean
    }

    interface EntryIterator : PrimitiveDeserializer {
        fun hasNextEntry(): Boolean
        fun key(): String
        fun nextHasValue(): Boolean
    }
}

fun <T> Deserializer.deserializeStruct(descriptor: SdkObjectDescriptor, block: Deserializer.FieldIterator.() -> T): T =
    deserializeStruct(descriptor).block()

fun <T> Deserializer.deserializeList(descriptor: SdkFieldDescriptor, block: Deserializer.ElementIterator.() -> T): T =
    deserializeList(descriptor).block()

fun <T> Deserializer.deserializeMap(descriptor: SdkFieldDescriptor, block: Deserializer.EntryIterator.() -> T): T =
    deserializeMap(descriptor).block()
