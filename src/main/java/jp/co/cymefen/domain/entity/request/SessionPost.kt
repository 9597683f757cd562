/*
 * Builds a login request body whose session payload depends on the sign-in method: an OAuth
 * provider token, an email or phone number with a password, or a guest device id. The private
 * constructor means instances can only come from the factories.
 */
package jp.co.cymefen.domain.entity.request

class SessionPost private constructor(private val session: Any) {

    companion object {

        fun oauth(provider: String, accessToken: String): SessionPost {

            // Only the exact string google selects the variant whose token field is named idToken;
            // every other provider sends accessToken.
            return if (provider == "google") {
                SessionPost(SessionOauthGoogle(provider, accessToken))
            } else {
                SessionPost(SessionOauth(provider, accessToken))
            }
        }

        fun emailOrPhoneNumber(emailOrPhoneNumber: String, password: String): SessionPost {
            return SessionPost(SessionMailOrPhoneNumber(emailOrPhoneNumber, password))
        }

        fun guest(deviceId: String): SessionPost {
            return SessionPost(SessionGuest(deviceId))
        }
    }

    class SessionMailOrPhoneNumber(
        private val login: String,
        private val password: String
    )

    class SessionOauth(
        private val provider: String,
        private val accessToken: String
    )

    class SessionGuest(
        private val deviceId: String
    )

    class SessionOauthGoogle(
        private val provider: String,
        private val idToken: String
    )
}
