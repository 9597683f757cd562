package random

import java.security.SecureRandom

/**
 * Random strings of letters and digits, such as the random part of the device id sent at a guest
 * sign-up.
 */
class RandomStringGenerator {
    private val random = SecureRandom()

    fun generate(length: Int): String =
        (1..length).map { CHARACTERS[random.nextInt(CHARACTERS.length)] }.joinToString("")

    private companion object {
        const val CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
