package event

/**
 * Posted when the user has logged in or out.
 */
class LoginStateChanged(val isLoggedIn: Boolean)
