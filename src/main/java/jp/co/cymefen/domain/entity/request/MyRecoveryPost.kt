/*
 * Recovery request body; its private user is set only through create.
 */
package jp.co.cymefen.domain.entity.request

class MyRecoveryPost {
    private var user: User? = null

    class User(val login: String)

    companion object {
        /**
         * The given email or phone number becomes the login.
         */
        fun create(emailOrPhoneNumber: String): MyRecoveryPost {
            return MyRecoveryPost().apply {
                user = User(emailOrPhoneNumber)
            }
        }
    }
}
