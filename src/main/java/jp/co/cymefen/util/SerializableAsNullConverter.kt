/*
 * Gson asks this factory once for each type. It looks for marked fields in the type and its
 * superclasses, naming each one as Gson would. Only when it finds one does it wrap Gson's next
 * adapter, which then writes through a JSON tree while reading stays with that adapter.
 */
package jp.co.cymefen.util

import annotation.SerializeNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Sends the fields marked [SerializeNull] as JSON null when they are null; the other null fields
 * are left out, as Gson leaves them. Types without such a field keep Gson's own adapter.
 */
class SerializableAsNullConverter : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val names = generateSequence<Class<*>>(type.rawType) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(SerializeNull::class.java) }
            .map { it.getAnnotation(SerializedName::class.java)?.value ?: gson.fieldNamingStrategy().translateName(it) }
            .toSet()
        // Null makes Gson try the next factory, so types without a marked field are written as
        // before.
        if (names.isEmpty()) return null
        val delegate = gson.getDelegateAdapter(this, type)
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                val tree = delegate.toJsonTree(value)
                // A tree that is not an object, such as a null value, an array or a primitive, is
                // written as it is.
                if (!tree.isJsonObject) {
                    elements.write(out, tree)
                    return
                }
                out.beginObject()
                for ((name, element) in tree.asJsonObject.entrySet()) {
                    if (!element.isJsonNull) {
                        out.name(name)
                        elements.write(out, element)
                    } else if (name in names) {
                        out.name(name)
                        // With serializeNulls off, nullValue would drop the pending name along
                        // with the value. The setting is turned on for this one value and then put
                        // back, so the rest of the output keeps the caller's setting.
                        val serializeNulls = out.serializeNulls
                        out.serializeNulls = true
                        out.nullValue()
                        out.serializeNulls = serializeNulls
                    }
                }
                out.endObject()
            }

            override fun read(reader: JsonReader): T? = delegate.read(reader)
        }
    }
}
