package text

/**
 * The English plural of a word: "day" gives "days", "city" gives "cities", "bus" gives "buses".
 */
object Pluralizer {
    fun pluralize(word: String): String = when {
        word.length > 1 && word.endsWith("y") && word[word.length - 2].lowercaseChar() !in "aeiou" ->
            word.dropLast(1) + "ies"
        word.endsWith("s") || word.endsWith("x") || word.endsWith("ch") || word.endsWith("sh") -> word + "es"
        else -> word + "s"
    }

    /** A content name as a title reads it: in the plural. */
    fun normalize(word: String): String = pluralize(word)
}
