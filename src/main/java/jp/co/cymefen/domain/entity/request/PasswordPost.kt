/*
 * Request body for a password change, holding the current and new password in a nested User that
 * is only set through create.
 */
package jp.co.cymefen.domain.entity.request

class PasswordPost {

    private var user: User? = null

    companion object {

        /**
         * This one-argument form sends an empty string as the current password.
         */
        fun create(password: String): PasswordPost {
            return create("", password)
        }

        fun create(currentPassword: String, password: String): PasswordPost {
            return PasswordPost().apply {
                user = User(currentPassword, password)
            }
        }
    }

    class User(
        val currentPassword: String,
        val password: String
    )
}
