/*
 * Wraps Firebase Remote Config for feature flags, an A/B test group, limits and a campaign window.
 * The single instance applies a 12-hour minimum fetch interval and the XML defaults in its init
 * block, so getters return defaults until fetched values are activated. listenForUpdates fetches
 * and activates once and registers a real-time listener that activates each pushed update. Getters
 * read the active values on every call, so results can change after an activation;
 * isCampaignActive parses the period string each time.
 */
package app.analytics

import app.res.XmlResources
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import jp.co.cymefen.util.DateTextFormatter
import timber.log.Timber
import java.time.ZonedDateTime

/**
 * RemoteConfigManager
 *
 * Firebase Remote Config を管理するクラス
 * 設定値を取得して、リアルタイム更新を受け取るリスナーを提供する
 */
class RemoteConfigManager private constructor() {

    /**
     * Every getter reads from this shared Firebase instance, so values are the same across all
     * callers.
     */
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    companion object {
        @Volatile
        private var instance: RemoteConfigManager? = null

        fun getInstance(): RemoteConfigManager {
            return instance ?: synchronized(this) {
                instance ?: RemoteConfigManager().also { instance = it }
            }
        }
    }

    init {
        // Runs once per process because the constructor is only reached through getInstance.
        setupRemoteConfig()
    }

    /**
     * Firebase Remote Config を初期化してデフォルト値を設定する
     */
    private fun setupRemoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(43200) // 12 時間ごとに取得
            .build()

        // Both setters are asynchronous and not awaited, so a getter called immediately after
        // construction might not yet see the defaults.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(XmlResources.remoteConfigDefaults)
    }

    private fun parseCampaignPeriod(campaignPeriod: String): Pair<ZonedDateTime, ZonedDateTime>? {
        // Expects exactly two ISO-8601 zoned timestamps joined by '/'; "a/b/c" splits into three
        // parts and returns null.
        val periods = campaignPeriod.split('/')
        if (periods.size != 2) return null

        return try {
            Pair(
                ZonedDateTime.parse(periods[0]),
                ZonedDateTime.parse(periods[1])
            )
        } catch (e: Exception) {
            // Any parse failure of either bound gives null instead of a half-filled pair.
            null
        }
    }

    /**
     * リアルタイム設定更新をリッスンするセットアップ
     */
    fun listenForUpdates() {
        // Activation happens inside fetchAndActivate; the listener only logs whether it succeeded.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                onFetchComplete(task)
            }

        // Each call adds another listener, so this is meant to be called once.
        remoteConfig.addOnConfigUpdateListener(
            object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Timber.d("firebaseRemoteConfig ConfigUpdateListener.onUpdate called configUpdate: $configUpdate")
                    // A pushed update is fetched but not visible to getters until activate runs.
                    remoteConfig.activate()
                }

                override fun onError(error: FirebaseRemoteConfigException) {
                    Timber.d("firebaseRemoteConfig ConfigUpdateListener.onError called error: $error")
                }
            },
        )
    }

    /**
     * ホーム画面おすすめユーザーA/Bテストグループを取得
     * ホーム画面おすすめユーザー機能の UI 表示グループ
     *
     * A: Carousel
     * B: Checkbox
     * C: コントロール群
     */
    fun getAbTestGroup(): AbTestGroup {
        // Anything other than exactly "a" or "b", including an unset key, falls into the control
        // group.
        return when (remoteConfig.getString("home_recommended_users_abc_test")) {
            "a" -> AbTestGroup.A_CAROUSEL
            "b" -> AbTestGroup.B_CHECKBOX
            else -> AbTestGroup.C_CONTROL
        }
    }

    private fun onFetchComplete(
        task: Task<Boolean>,
    ) {
        if (task.isSuccessful) {
            Timber.d("firebaseRemoteConfig.fetchAndActivate: success")
        } else {
            Timber.d("firebaseRemoteConfig.fetchAndActivate: failure")
        }
    }

    /**
     * getLong returns a Long and toInt keeps only its low 32 bits.
     */
    fun getPostLocationsMaxNum(): Int = remoteConfig.getLong("mimamori_post_locations_max_num").toInt()

    fun getPostLocationsMaxNumPerRequest(): Int =
        remoteConfig.getLong("mimamori_post_locations_max_num_per_request").toInt()

    fun getCampaignPeriod(): Pair<ZonedDateTime, ZonedDateTime>? =
        parseCampaignPeriod(remoteConfig.getString("premium_boost_2025_spring_campaign_period"))

    /**
     * プレミアムポップアップ表示間隔（日数）を取得
     *
     * @return ポップアップ表示間隔日数
     */
    /** The home's search tab right after the banners, for users who signed up (see the home's items). */
    fun isHomeSearchTabAboveCourses(): Boolean = remoteConfig.getString("home_to_search_flow_above_courses") == "true"

    /** The home's search tab after the recommended courses. */
    fun isHomeSearchTabBelowCourses(): Boolean = remoteConfig.getString("home_to_search_flow_below_courses") == "true"

    fun getPopupIntervalDays(): Long = remoteConfig.getLong("premium_popup_interval_days_ab_test")

    /**
     * A missing or unparsable period passes null bounds, so the outcome then depends on how
     * isBetween treats null.
     */
    fun isCampaignActive(): Boolean {
        val campaignPeriod = getCampaignPeriod()
        return DateTextFormatter.isBetween(
            ZonedDateTime.now(),
            campaignPeriod?.first,
            campaignPeriod?.second,
        )
    }

    /**
     * Tells the home screen how the recommended-user block is shown and how many users it shows.
     */
    enum class AbTestGroup {
        A_CAROUSEL,
        B_CHECKBOX,
        C_CONTROL;

        val isCarouselOrCheckbox: Boolean
            get() = (this == A_CAROUSEL || this == B_CHECKBOX)

        val isCheckbox: Boolean
            get() = (this == B_CHECKBOX)

        /**
         * The control group shows zero items, so it gets no recommended users in this block.
         */
        val maxItems: Int
            get() = when (this) {
                B_CHECKBOX -> 3
                A_CAROUSEL -> 10
                C_CONTROL -> 0
            }

        /**
         * The server's featured user group (`my/feeds/featured_user_groups?id=`) that each test
         * group lists; the groups are numbered in the test's order.
         */
        val featuredUserGroupsId: Int
            get() = when (this) {
                A_CAROUSEL -> 1
                B_CHECKBOX -> 2
                C_CONTROL -> 3
            }
    }
}
