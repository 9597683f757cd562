/*
 * Builds guest login-way payloads through two factories, each wrapping one of three internal
 * shapes in the single loginWay field. Every shape nests the newsletter flag inside a
 * UserNotificationSetting object rather than keeping it at the top level.
 */
package jp.co.cymefen.domain.entity.request

/**
 * The constructor is private, so callers must use a factory. loginWay is typed Any so one wrapper
 * can hold any shape, and the chosen class fixes the field names that appear.
 */
class LoginWayPost private constructor(
    private val loginWay: Any
) {
    companion object {
        /**
         * The email path always uses the mail shape, which carries the password alongside name and
         * email.
         */
        fun emailFromGuest(name: String, email: String, isNewsletterMailNotificationEnabled: Boolean, password: String): LoginWayPost {
            return LoginWayPost(
                LoginWayMailFromGuest(name, email, UserNotificationSetting(isNewsletterMailNotificationEnabled), password)
            )
        }

        fun oauthFromGuest(name: String, provider: String, accessToken: String, email: String, isNewsletterMailNotificationEnabled: Boolean): LoginWayPost {
            // The match is exact and case-sensitive: only "google" stores the token under idToken,
            // while any other value, even "Google", stores it under accessToken.
            return if (provider == "google") {
                LoginWayPost(
                    LoginWayOauthGoogleFromGuest(name, provider, accessToken, email, UserNotificationSetting(isNewsletterMailNotificationEnabled))
                )
            } else {
                LoginWayPost(
                    LoginWayOauthFromGuest(name, provider, accessToken, email, UserNotificationSetting(isNewsletterMailNotificationEnabled))
                )
            }
        }
    }

    /**
     * User Notification Setting
     */
    class UserNotificationSetting(
        private val isNewsletterMailNotificationEnabled: Boolean
    )

    /**
     * From mail Guest
     */
    internal class LoginWayMailFromGuest(
        private val name: String,
        private val email: String,
        private val userNotificationSetting: UserNotificationSetting,
        private val password: String
    )

    /**
     * From Oauth Guest other
     */
    internal class LoginWayOauthFromGuest(
        private val name: String,
        private val provider: String,
        private val accessToken: String,
        private val email: String,
        private val userNotificationSetting: UserNotificationSetting
    )

    /**
     * From Oauth Guest google
     */
    internal class LoginWayOauthGoogleFromGuest(
        private val name: String,
        private val provider: String,
        private val idToken: String,
        private val email: String,
        private val userNotificationSetting: UserNotificationSetting
    )
}
