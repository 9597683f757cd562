package util

import java.security.SecureRandom

/**
 * Makes ids for things that have no server id yet, such as a plan member entered by hand.
 */
class LocalIdGenerator {
    private val random = SecureRandom()

    fun generate(length: Int): String =
        (1..length).map { CHARACTERS[random.nextInt(CHARACTERS.length)] }.joinToString("")

    companion object {
        private const val CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
