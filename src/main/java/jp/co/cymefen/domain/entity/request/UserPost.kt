/*
 * Builds user payloads through three factory methods, each wrapping one of four nested shapes in
 * the private user field. Because the constructor is private, these factories are the only way to
 * create an instance. Every nested property is also private, so the shown code gives no way to
 * read a value back once it is set.
 */
package jp.co.cymefen.domain.entity.request

class UserPost {

    /**
     * Holds exactly one of Guest, Mail, Oauth or OauthGoogle, set once by a factory and never
     * reassigned.
     */
    private val user: Any

    private constructor(user: Any) {
        this.user = user
    }

    class UserNotificationSetting(private val isNewsletterMailNotificationEnabled: Boolean)

    class Guest constructor(private val name: String, private val deviceId: String)

    class Mail constructor(private val name: String, private val email: String, private val userNotificationSetting: UserNotificationSetting, private val password: String)

    class Oauth constructor(private val name: String, private val provider: String, private val accessToken: String, private val email: String, private val userNotificationSetting: UserNotificationSetting)

    class OauthGoogle constructor(private val name: String, private val provider: String, private val idToken: String, private val email: String, private val userNotificationSetting: UserNotificationSetting)

    companion object {

        fun guest(name: String, deviceId: String): UserPost {
            return UserPost(Guest(name, deviceId))
        }

        fun email(name: String, email: String, isNewsletterMailNotificationEnabled: Boolean, password: String): UserPost {
            return UserPost(Mail(name, email, UserNotificationSetting(isNewsletterMailNotificationEnabled), password))
        }

        /**
         * The provider check is exact and case-sensitive. "google" yields OauthGoogle with
         * accessToken stored as idToken, while "Google" or any other value yields Oauth.
         */
        fun oauth(name: String, provider: String, accessToken: String, email: String, isNewsletterMailNotificationEnabled: Boolean): UserPost {
            // Google sign-in sends the token as an ID token rather than an access token
            if ("google" == provider) {
                return UserPost(OauthGoogle(name, provider, accessToken, email, UserNotificationSetting(isNewsletterMailNotificationEnabled)))
            } else {
                return UserPost(Oauth(name, provider, accessToken, email, UserNotificationSetting(isNewsletterMailNotificationEnabled)))
            }
        }
    }
}
