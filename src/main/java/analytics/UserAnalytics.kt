package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import jp.co.cymefen.domain.entity.User

/** Tells the crash reports which user they come from, once the user has signed up or in. */
object UserAnalytics {
    fun identify(user: User) {
        FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
    }
}
