package apiserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

/**
 * Part of the replacement server (see [ApiServer]): a GraphQL query document read so that the server can
 * answer it from held objects. It reads the operation's selections and the named fragments; arguments
 * are variables or plain literals (no lists or input objects), directives are not read.
 */
class GraphQlDocument(text: String) {
    /** A field (by its alias and name, with its arguments as given), a fragment spread (`...Name`) or an inline fragment (`... on`). */
    class Selection(val alias: String, val name: String, val args: Map<String, String>, val fields: List<Selection>)

    private val tokens = Regex("""\.\.\.|"(?:[^"\\]|\\.)*"|-?\d+(?:\.\d+)?(?:[eE][-+]?\d+)?|[_A-Za-z][_0-9A-Za-z]*|[{}():$!@=\[\]]""")
        .findAll(text).map { it.value }.toList()
    private var at = 0
    private val fragments = HashMap<String, List<Selection>>()

    /** The root fields of the (first) operation. */
    val operation: List<Selection>

    init {
        var root: List<Selection>? = null
        while (at < tokens.size) {
            if (tokens[at] == "fragment") {
                val name = tokens[at + 1]
                at += 4 // fragment Name on Type
                fragments[name] = selections()
            } else {
                while (tokens[at] != "{") if (tokens[at] == "(") skipParentheses() else at++
                selections().also { if (root == null) root = it }
            }
        }
        operation = root.orEmpty()
    }

    private fun skipParentheses() {
        while (tokens[at++] != ")") Unit
    }

    private fun selections(): List<Selection> {
        at++ // {
        val list = ArrayList<Selection>()
        while (tokens[at] != "}") list.add(selection())
        at++
        return list
    }

    private fun selection(): Selection {
        if (tokens[at] == "...") {
            at++
            if (tokens[at] == "on") {
                at += 2
                return Selection("", "... on", emptyMap(), selections())
            }
            return Selection("", "..." + tokens[at++], emptyMap(), emptyList())
        }
        var name = tokens[at++]
        val alias = name
        if (tokens[at] == ":") {
            at++
            name = tokens[at++]
        }
        val args = LinkedHashMap<String, String>()
        if (tokens[at] == "(") {
            at++
            while (tokens[at] != ")") {
                val key = tokens[at]
                at += 2
                args[key] = if (tokens[at] == "$") "$" + tokens[++at] else tokens[at]
                at++
            }
            at++
        }
        val fields = if (at < tokens.size && tokens[at] == "{") selections() else emptyList()
        return Selection(alias, name, args, fields)
    }

    /** An argument's value: the variable that it names, else its literal. */
    fun argument(value: String, variables: JsonObject): JsonElement? =
        if (value.startsWith("$")) variables[value.drop(1)] else runCatching { JsonParser.parseString(value) }.getOrNull()

    /**
     * The [held] value seen through [fields], the selections of the field [field]: each selected field in order
     * (fragments spread in place) with what the object holds under its name, null if nothing; `__typename` is
     * the held one, else the field's name as a type (`author` -> `Author`).
     */
    fun project(held: JsonElement, fields: List<Selection>, field: String): JsonElement = when {
        held.isJsonArray -> JsonArray().apply { held.asJsonArray.forEach { add(project(it, fields, field)) } }
        !held.isJsonObject || fields.isEmpty() -> held
        else -> JsonObject().also { result ->
            spread(fields).forEach { selected ->
                val value = held.asJsonObject[selected.name]
                result.add(selected.alias, when {
                    selected.name == "__typename" -> value ?: JsonPrimitive(typeName(field))
                    value == null || value.isJsonNull -> JsonNull.INSTANCE
                    else -> project(value, selected.fields, selected.name)
                })
            }
        }
    }

    private fun spread(fields: List<Selection>): List<Selection> = fields.flatMap {
        when {
            it.name == "... on" -> spread(it.fields)
            it.name.startsWith("...") -> spread(fragments[it.name.drop(3)].orEmpty())
            else -> listOf(it)
        }
    }

    private fun typeName(field: String): String {
        val single = if (field.endsWith("ies")) field.dropLast(3) + "y" else field.removeSuffix("s")
        return single.replaceFirstChar { it.uppercase() }
    }
}
