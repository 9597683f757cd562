package app.res

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Each string and plural that the built code (target/src, as pom.xml's copy-sources-in-build copies it) formats with
 * arguments holds at least as many as its callers pass: getString(id, args...), getQuantityString(id, n, args...),
 * String.format(...getString(id)..., args...) and getString(id).format(args...), with id read through R.string or a
 * class that extends it; an id held in a local val is followed from its declaration to the call.
 */
class StringFormatArgsTest {
    private val call = Regex("""\b(getString|getQuantityString|String\.format)\s*\(""")

    /** The arguments of the call whose '(' is at [open], and the index of its ')'. */
    private fun arguments(s: String, open: Int): Pair<List<String>, Int> {
        val args = mutableListOf<String>()
        var depth = 0
        var start = open + 1
        var quote: Char? = null
        var i = open
        while (i < s.length) {
            val c = s[i]
            when {
                quote != null -> if (c == '\\') i++ else if (c == quote) quote = null
                c == '"' || c == '\'' -> quote = c
                c in "([{" -> depth++
                c in ")]}" -> if (--depth == 0) return (args + s.substring(start, i)).map { it.trim() }.filter { it.isNotEmpty() } to i
                c == ',' && depth == 1 -> { args += s.substring(start, i); start = i + 1 }
            }
            i++
        }
        return args to i
    }

    private fun argumentsIn(text: String) =
        Regex("""%(\d+)\$""").findAll(text).map { it.groupValues[1] }.toSet().size
            .coerceAtLeast(Regex("""%[^%n\d]""").findAll(text.replace("%%", "")).count())

    @Test
    fun eachFormattedStringHoldsTheArgumentsItsCallersPass() {
        val sources = File("target/src").walk().filter { it.extension == "kt" || it.extension == "java" }.map { it.readText() }.toList()
        assertTrue("target/src holds the built sources", sources.size > 1000)
        val aliases = sources.flatMap { s -> Regex("""class (\w+) extends (?:[\w.]*\.)?R\.string\b""").findAll(s).map { it.groupValues[1] }.toList() }
        val ref = Regex("""(?<![\w.])(?:\w+\.)*?(?:R\.string|${aliases.joinToString("|")})\.(\w+)""")
        val needed = mutableMapOf<String, Int>()
        for (s in sources) for (m in call.findAll(s)) {
            var (args, end) = arguments(s, m.range.last)
            if (args.isEmpty()) continue
            if (m.value.startsWith("String") && args[0].startsWith("Locale")) args = args.drop(1)
            var n = args.size - if (m.value.startsWith("getQuantityString")) 2 else 1
            if (args.size == 2 && args[1].startsWith("new Object[")) n = arguments(args[1], args[1].indexOf('{')).first.size
            Regex("""^\s*\.format\(""").find(s.substring(end + 1))?.let { n = maxOf(n, arguments(s, end + it.range.last + 1).first.size) }
            // A local val named as the id: its declaration up to the call.
            val id = Regex("""val ${Regex.escape(args[0])}\s*=""").findAll(s.substring(0, m.range.first)).lastOrNull()
            val idText = if (args[0].matches(Regex("\\w+")) && id != null) s.substring(id.range.first, m.range.first) else args[0]
            if (n > 0) for (r in ref.findAll(idText)) needed.merge(r.groupValues[1], n, ::maxOf)
        }
        assertTrue("formatted strings found: ${needed.size}", needed.size > 150)

        val held = mutableMapOf<String, Int>()
        for (file in File("src/main/res").listFiles { f -> f.name.startsWith("values") }!!.flatMap { it.listFiles()!!.toList() }) {
            val xml = file.readText()
            Regex("""<string name="(\w+)"[^>]*>(.*?)</string>""", RegexOption.DOT_MATCHES_ALL).findAll(xml)
                .forEach { held.merge(it.groupValues[1], argumentsIn(it.groupValues[2]), ::minOf) }
            Regex("""<plurals name="(\w+)"[^>]*>(.*?)</plurals>""", RegexOption.DOT_MATCHES_ALL).findAll(xml).forEach { p ->
                Regex("""<item[^>]*>(.*?)</item>""").findAll(p.groupValues[2]).forEach { held.merge(p.groupValues[1], argumentsIn(it.groupValues[1]), ::minOf) }
            }
        }
        assertEquals(emptyMap<String, String>(), needed.filter { (name, n) -> (held[name] ?: 0) < n }.mapValues { (name, n) -> "${held[name]} of $n" })
    }
}
