package jp.co.cymefen.util

/**
 * Runs [block] only when [condition] holds and answers its result; null when it does not, as
 * CoroutineUtils.runIfNeeded does for Java callers.
 */
inline fun <T> runIfNeeded(condition: Boolean, block: () -> T): T? = if (condition) block() else null
