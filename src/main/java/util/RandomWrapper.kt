package util

/**
 * Picks one of several values at random, as the journal editor does for its public-type label.
 */
class RandomWrapper {
    fun <T> pick(items: List<T>): T = items.random()
}
