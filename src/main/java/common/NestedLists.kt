package common

/** How many items the inner lists hold together, e.g. [[a, b], [], [c]] gives 3. */
fun <T> List<List<T>>.nestedItemCount(): Int = sumOf { it.size }
