package event

/**
 * Posted when the phone authentication for domo has ended.
 */
class DomoPhoneAuthEvent(private val authenticated: Boolean) {
    fun isAuthenticated() = authenticated
}
