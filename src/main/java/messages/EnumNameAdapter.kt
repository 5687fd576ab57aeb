/*
 * Gson adapter that reads and writes MessageType by its constant name, with JSON null mapped to
 * null in both directions.
 */
package messages

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.solralio.curb.ride.payload.MessageType

internal class EnumNameAdapter : TypeAdapter<MessageType>() {

    private val nameToConstant: MutableMap<String, MessageType> = HashMap()
    private val constantToName: MutableMap<MessageType, String> = HashMap()

    init {
        // Both maps are filled once here and only read afterwards.
        val constants = MessageType::class.java.enumConstants
        constants.forEach { constant ->
            val name: String = constant.name
            nameToConstant[name] = constant
            constantToName[constant] = name
        }
    }

    override fun read(reader: JsonReader): MessageType? {
        if (reader.peek() === JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val name = reader.nextString()
        // Any unrecognised string, e.g. "FOO", becomes UNKNOWN instead of null or an exception.
        return nameToConstant[name] ?: MessageType.UNKNOWN
    }

    override fun write(out: JsonWriter, value: MessageType?) {
        out.value(value?.let { constantToName[value] })
    }
}
