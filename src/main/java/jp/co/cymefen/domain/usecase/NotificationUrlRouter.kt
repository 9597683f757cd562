/*
 * Turns a notification or a deep-link URL into a screen launch by starting the matching Activity
 * from the caller's `activity`. The three public suspend entry points
 * (`handleMyNotificationClick`, `handleNotificationClick`, `handleNotificationUrl`) all lead to
 * `handleUrlScheme`. That method parses the URL into a parameter map with `DeepLinkParser` and
 * branches on its "host" entry, or on "scheme" for web links. Many branches first fetch an entity
 * through a repository and then start the screen for it. Every method returns whether the URL was
 * routed, and web links can re-enter `handleUrlScheme` through `handleUrl` when they carry an
 * embedded deep link. The class keeps no mutable state beyond its repository references, so calls
 * are independent but must run inside a coroutine.
 */
package jp.co.cymefen.domain.usecase

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.analytics.BrazeTracker
import app.extension.showFormattedToast
import app.res.ResourceIds
import app.cymefen.core.UrlBuilder
import jp.co.cymefen.data.repository.ActivityRepository
import jp.co.cymefen.data.repository.BadgeRepository
import jp.co.cymefen.data.repository.DomoRepository
import jp.co.cymefen.data.repository.JournalRepository
import jp.co.cymefen.data.repository.MapRepository
import jp.co.cymefen.data.repository.MessageRepository
import jp.co.cymefen.data.repository.NotificationRepository
import jp.co.cymefen.data.repository.PlanRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.UserRepository
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.ShareAuth
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.AppSettingsLauncher
import jp.co.cymefen.util.DeepLinkParser
import jp.co.cymefen.view.activity.ActivityDetailActivity
import jp.co.cymefen.view.activity.ActivityListActivity
import jp.co.cymefen.view.activity.BadgeDetailActivity
import jp.co.cymefen.view.activity.BadgeShareActivity
import jp.co.cymefen.view.activity.CrossSearchActivity
import jp.co.cymefen.view.activity.DashboardActivity
import jp.co.cymefen.view.activity.DomoDashboardActivity
import jp.co.cymefen.view.activity.FriendReferralActivity
import jp.co.cymefen.view.activity.HomeActivity
import jp.co.cymefen.view.activity.HowToCymefenActivity
import jp.co.cymefen.view.activity.JournalDetailActivity
import jp.co.cymefen.view.activity.JournalEditActivity
import jp.co.cymefen.view.activity.LandmarkSearchActivity
import jp.co.cymefen.view.activity.MapDetailActivity
import jp.co.cymefen.view.activity.MemoLaterReviewActivity
import jp.co.cymefen.view.activity.MessageDetailActivity
import jp.co.cymefen.view.activity.ModelCourseDetailActivity
import jp.co.cymefen.view.activity.PlanDetailActivity
import jp.co.cymefen.view.activity.PlanEditActivity
import jp.co.cymefen.view.activity.PremiumBoostLpWebViewActivity
import jp.co.cymefen.view.activity.PremiumPurchaseActivity
import jp.co.cymefen.view.activity.PremiumShortLpActivity
import jp.co.cymefen.view.activity.ProfileEditActivity
import jp.co.cymefen.view.activity.ReactionCommentActivity
import jp.co.cymefen.view.activity.ReactionDomoActivity
import jp.co.cymefen.view.activity.SafeWatchSettingActivity
import jp.co.cymefen.view.activity.SettingsAccountActivity
import jp.co.cymefen.view.activity.StoreCouponListActivity
import jp.co.cymefen.view.activity.SupportDetailActivity
import jp.co.cymefen.view.activity.UserDetailActivity
import jp.co.cymefen.view.activity.UserListActivity
import jp.co.cymefen.view.activity.WebViewActivity
import jp.co.cymefen.view.model.CrossSearchMode
import jp.co.cymefen.view.model.HomeTab

/**
 * Stateless router over ten repositories. Each constructor parameter is copied into a private
 * property of the same type and used only by the handler methods below.
 */
class NotificationUrlRouter(
    activityRepo: ActivityRepository,
    journalRepo: JournalRepository,
    notificationRepo: NotificationRepository,
    userRepo: UserRepository,
    badgeRepository: BadgeRepository,
    planRepo: PlanRepository,
    mapRepo: MapRepository,
    messageRepo: MessageRepository,
    domoRepo: DomoRepository,
    preferenceRepo: PreferenceRepository
) {
    private val activityRepository: ActivityRepository = activityRepo
    private val journalRepository: JournalRepository = journalRepo
    private val notificationRepository: NotificationRepository = notificationRepo
    private val userRepository: UserRepository = userRepo
    /**
     * In a property initializer, Kotlin resolves this name to the constructor parameter rather
     * than to the property being declared, so the field receives the injected repository.
     */
    private val badgeRepository: BadgeRepository = badgeRepository
    private val planRepository: PlanRepository = planRepo
    private val mapRepository: MapRepository = mapRepo
    private val messageRepository: MessageRepository = messageRepo
    private val domoRepository: DomoRepository = domoRepo
    private val preferenceRepository: PreferenceRepository = preferenceRepo

    /**
     * Opens the conversation that `getMyConversation` returns for the URL's "id" value. The
     * optional "messageid" is passed as the message to show, or 0 when the key is absent. Once the
     * repository call returns, the method reports true.
     */
    private suspend fun handleMessageOpen(activity: Activity, userId: Long, map: Map<String, String>): Boolean {
        messageRepository.getMyConversation(userId).let { conversation ->
            val messageid = map["messageid"]?.toLong() ?: 0L
            activity.startActivity(MessageDetailActivity.createIntent(activity, conversation, messageid))
        }

        return true
    }

    /**
     * Reads the target user from "user_id" instead of the shared "id" value. The key must be
     * present, because `!!` throws when it is missing, and it must be numeric.
     */
    private suspend fun handleConversationOpen(activity: Activity, map: Map<String, String>): Boolean {
        userRepository.getUser(map["user_id"]!!.toLong()).let { user ->
            activity.startActivity(MessageDetailActivity.createIntent(activity, user))
        }
        return true
    }

    /**
     * A null notification yields a null URL, so `handleUrlScheme` returns false without starting
     * anything.
     */
    private suspend fun handleNotification(activity: Activity, notification: Notification?): Boolean {
        return handleUrlScheme(activity, notification?.appLaunchUrl, notification?.iname, notification?.user)
    }

    /**
     * Central dispatcher. The first matching `when` branch wins, and a host that no branch names
     * returns false. `iname` is forwarded to WebView screens. `user` is used only by "user_open"
     * as a fallback when no id is given.
     */
    private suspend fun handleUrlScheme(
        activity: Activity,
        url: String?,
        iname: String?,
        user: User?
    ): Boolean {
        if (url.isNullOrEmpty()) return false
        val params = DeepLinkParser.parseUrlParams(url)
        // An unparseable URL that yields an empty map is treated as not handled, so the caller can
        // fall back to its own behaviour.
        if (params.isEmpty()) return false

        val scheme = params["scheme"]
        val host = params["host"]
        // "id" becomes 0 when the key is missing or its value is not a number, for example
        // "id=abc" or "id=". Branches such as "user_open" and "mypage_open" treat 0 as no id
        // given.
        val id = try {
            if (params.containsKey("id")) params["id"]!!.toLong() else 0L
        } catch (e: NumberFormatException) {
            0L
        }

        return when {
            // Web links whose host equals the host of the fixed store URL are first exchanged for
            // a share-auth URL, and the WebView opens that URL. Every other web link goes to
            // `handleUrl`.
            scheme == "http" || scheme == "https" -> {
                if (Uri.parse("https://store.hikeapp.example/").host == host) {
                    postShareAuthAndInvoke(url) {
                        openShareAuthWebView(activity, iname, it)
                    }
                } else {
                    handleUrl(activity, url, iname)
                }
            }
            // Fetches the activity and delegates to `handleActivityOpen`, which picks the detail
            // or reaction screen from "fragment".
            host == "activity_open" -> {
                handleActivityOpenRequest(activity, id, params)
            }
            host == "moment_open" -> {
                handleMomentOpen(activity, id, params)
            }
            host == "community_open" -> {
                // The community and forum branches have `DeepLinkParser` build the page URL from
                // the whole map and open it in the in-app WebView.
                val communityUrl = DeepLinkParser.buildCommunityUrl(params)
                activity.startActivity(WebViewActivity.createIntent(activity, communityUrl, false, iname = iname))
                true
            }
            host == "message_open" -> {
                handleMessageOpen(activity, id, params)
            }
            host == "conversation_open" -> {
                handleConversationOpen(activity, params)
            }
            host == "topic_open" -> {
                val forumUrl = DeepLinkParser.buildForumUrl(params)
                activity.startActivity(WebViewActivity.createIntent(activity, forumUrl, false, iname = iname))
                true
            }
            // Order of fallbacks: a non-zero id is fetched from the server, then the
            // notification's own user is used, and otherwise false. A URL routed through
            // `handleNotificationUrl` never has a user, so it needs an id.
            host == "user_open" -> {
                when {
                    id != 0L -> handleUserOpen(activity, id)
                    user != null -> {
                        activity.startActivity(UserDetailActivity.createIntent(activity, user))
                        true
                    }
                    else -> false
                }
            }
            host == "supporter_register" -> {
                activity.startActivity(
                    PremiumShortLpActivity.createIntent(activity, "notification")
                )
                true
            }
            host == "premium_status" -> {
                activity.startActivity(PremiumPurchaseActivity.createIntent(activity))
                true
            }
            host == "map_open" -> {
                handleMapOpen(activity, id)
            }
            // With id 0 this branch is skipped. Because no later branch names this host, the
            // `when` then ends in false.
            host == "activity_plan_open" && id != 0L -> {
                handleActivityPlanOpen(activity, id)
            }
            // Both hosts share the same logic. A zero id starts `UserDetailActivity` with a null
            // user and does not fetch anything.
            host == "mypage_open" || host == "profile_open" -> {
                if (id != 0L) {
                    handleUserOpen(activity, id)
                } else {
                    activity.startActivity(UserDetailActivity.createIntent(activity, null))
                    true
                }
            }
            host == "safe_watch_open" -> {
                activity.startActivity(SafeWatchSettingActivity.createIntent(activity, "url_scheme"))
                true
            }
            host == "landmark_search_open" -> {
                activity.startActivity(LandmarkSearchActivity.createIntent(activity, from = "url_scheme"))
                true
            }
            host == "activity_plan_new_open" -> {
                handleActivityPlanNewOpen(activity, params)
            }
            host == "badge_open" -> {
                handleBadgeOpen(activity, id)
            }
            host == "badge_detail_open" -> {
                handleBadgeDetailOpen(activity, id)
            }
            // Returns false unless "fragment" is "review"; see `handleMemoOpen`.
            host == "memo_open" -> {
                handleMemoOpen(activity, id, params)
            }
            host == "memo_later_review_open" -> {
                handleMemoLaterReviewOpen(activity, id)
            }
            host == "moment_new_open" -> {
                // An empty "text" value is passed as null, so "text=" and a missing key behave the
                // same.
                val text = params["text"]
                activity.startActivity(JournalEditActivity.createIntent(activity, null, text?.takeIf { it.isNotEmpty() }))
                true
            }
            host == "mypage_domo_dashboard_open" -> {
                activity.startActivity(DomoDashboardActivity.createIntent(activity, "url_scheme"))
                true
            }
            // Both hosts hand the whole parameter map to the premium screen's URL-link factory.
            host == "premium_open" || host == "premium_lp_open" -> {
                activity.startActivity(PremiumShortLpActivity.createIntentForUrlLink(activity, params))
                true
            }
            host == "domo_my_domo_open" -> {
                activity.startActivity(DomoDashboardActivity.createIntent(activity, "url_scheme"))
                true
            }
            host == "domo_support_projects" -> {
                handleDomoSupportProject(activity, id)
            }
            // "tab" chooses the cross-search mode, and any other value, including a missing tab,
            // returns false. "keyword" defaults to an empty string.
            host == "search_open" -> {
                val tab = params["tab"] ?: ""
                val keyword = params["keyword"] ?: ""
                when (tab) {
                    "activities" -> {
                        // Only the presence of "bookmarked_mountain" counts.
                        // "bookmarked_mountain=0" still passes true.
                        val bookmarkedMountain = params.containsKey("bookmarked_mountain")
                        activity.startActivity(
                            CrossSearchActivity.createIntent(activity, CrossSearchMode.ACTIVITY.position, keyword, null, bookmarkedMountain)
                        )
                        true
                    }
                    "moments" -> {
                        activity.startActivity(
                            CrossSearchActivity.createIntent(activity, CrossSearchMode.JOURNAL.position, keyword)
                        )
                        true
                    }
                    "maps" -> {
                        activity.startActivity(
                            CrossSearchActivity.createIntent(activity, CrossSearchMode.MAP.position, keyword)
                        )
                        true
                    }
                    else -> false
                }
            }
            host == "model_course_open" -> {
                activity.startActivity(
                    ModelCourseDetailActivity.createIntent(activity, id, "notification")
                )
                true
            }
            host == "mountain_open" -> {
                // Builds a `Mountain` from the id alone, without a repository fetch. A missing id
                // gives a mountain with id 0.
                val mountain = Mountain(id)
                activity.startActivity(
                    MapDetailActivity.createIntentForMountain(activity, mountain)
                )
                true
            }
            host == "home_open" -> {
                val tabParam = params["tab"]
                val tab = when (tabParam) {
                    "mypage" -> HomeTab.Mypage
                    "search" -> HomeTab.Search
                    "home" -> HomeTab.Home
                    "climb" -> HomeTab.Climb
                    "recommend" -> HomeTab.Recommend
                    else -> null
                }
                // Tab switching works only when the caller is already `HomeActivity`. From any
                // other screen a valid tab still returns false, and no `HomeActivity` is started.
                if (tab != null && activity is HomeActivity) {
                    activity.showTab(tab, params)
                    true
                } else {
                    false
                }
            }
            host == "webview_open" -> {
                // The "url" value is opened only when `UrlBuilder.getTrustedUrlOrNull` returns
                // non-null for it. A null result, including a missing "url" key, reports false.
                val webUrl = UrlBuilder.getTrustedUrlOrNull(params["url"])
                if (webUrl != null) {
                    activity.startActivity(WebViewActivity.createIntent(activity, webUrl, false, iname = iname))
                    true
                } else {
                    false
                }
            }
            host == "howto_cymefen_open" -> {
                activity.startActivity(HowToCymefenActivity.createIntent(activity))
                true
            }
            host == "dashboard_open" -> {
                activity.startActivity(DashboardActivity.createIntent(activity, "url_scheme"))
                true
            }
            host == "store_coupon_open" -> {
                activity.startActivity(StoreCouponListActivity.createIntent(activity))
                true
            }
            host == "settings" -> {
                // Only the "account" category is routed. Other categories and a missing category
                // return false.
                if (params["category"] == "account") {
                    activity.startActivity(SettingsAccountActivity.createIntent(activity))
                    true
                } else {
                    false
                }
            }
            host == "recommended_activities_open" -> {
                activity.startActivity(ActivityListActivity.createIntentForRecommended(activity))
                true
            }
            host == "friend_referral_open" -> {
                // "code" is passed as-is and may be null when the key is absent.
                activity.startActivity(
                    FriendReferralActivity.createIntent(activity, "url_scheme", params["code"])
                )
                true
            }
            host == "profile_edit_open" -> {
                activity.startActivity(ProfileEditActivity.createIntent(activity))
                true
            }
            else -> false
        }
    }

    /**
     * Fetches the plan by id, which the caller has already checked is non-zero, and opens its
     * detail screen.
     */
    private suspend fun handleActivityPlanOpen(activity: Activity, planId: Long): Boolean {
        planRepository.getPlan(planId).let { plan ->
            activity.startActivity(PlanDetailActivity.createIntent(activity, plan))
        }

        return true
    }

    private suspend fun handleActivityPlanNewOpen(activity: Activity, map: Map<String, String>): Boolean {
        // A missing, non-numeric or zero "map_id" opens plan creation with no map. Any other value
        // first loads that map and opens creation with it.
        val mapId = map["map_id"]?.toLongOrNull() ?: 0L
        if (mapId == 0L) {
            activity.startActivity(PlanEditActivity.createIntentForCreate(activity, null, "url_scheme"))
        } else {
            // The lambda parameter `map` shadows the method's parameter map, so inside this block
            // it refers to the fetched map entity.
            mapRepository.getMap(mapId).let { map ->
                activity.startActivity(PlanEditActivity.createIntentForCreate(activity, map, "url_scheme"))
            }
        }

        return true
    }

    /**
     * Posts the URL through `userRepository.postShareAuth` and hands the returned `ShareAuth` to
     * `onResult` in the same coroutine before returning true. The callback decides where the
     * share-auth URL opens.
     */
    private suspend fun postShareAuthAndInvoke(url: String, onResult: (ShareAuth) -> Unit): Boolean {
        userRepository.postShareAuth(url).let { share ->
            onResult(share)
        }

        return true
    }

    /**
     * Opens the share-auth URL in the in-app WebView, keeping the notification's `iname`.
     */
    private fun openShareAuthWebView(activity: Activity, iname: String?, shareAuth: ShareAuth) {
        activity.startActivity(WebViewActivity.createIntent(activity, shareAuth.url, false, iname = iname))
    }

    /**
     * Fetches the support project by id and opens its detail screen with the source tag "other".
     */
    private suspend fun handleDomoSupportProject(activity: Activity, projectId: Long): Boolean {
        domoRepository.getSupportProject(projectId).let { project ->
            activity.startActivity(SupportDetailActivity.createIntent(activity, project, "other"))
        }

        return true
    }

    /**
     * Shared by "user_open", "mypage_open" and "profile_open" whenever a non-zero id is present.
     */
    private suspend fun handleUserOpen(activity: Activity, userId: Long): Boolean {
        userRepository.getUser(userId).let { user ->
            activity.startActivity(UserDetailActivity.createIntent(activity, user))
        }

        return true
    }

    /**
     * Resolution order for web links: an embedded deep link is routed again through
     * `handleUrlScheme` without a user, then an app-settings URL goes to `AppSettingsLauncher`,
     * and then the prefix rules below apply, where the first match wins.
     */
    private suspend fun handleUrl(activity: Activity, url: String, iname: String?): Boolean {
        val deepLinkUrl = DeepLinkParser.parseDeepLink(url)
        if (deepLinkUrl != null) {
            return handleUrlScheme(activity, deepLinkUrl, iname, null)
        }

        // A non-null settings id means the URL points to an app settings page, so the launcher
        // opens it directly and no screen from the prefix rules is started.
        val settingsId = AppSettingsLauncher.getAppSettingsUrl(url)
        if (settingsId != null) {
            AppSettingsLauncher.launch(activity, settingsId)
            return true
        }

        when {
            url.startsWith("https://hikeapp.example/2025-spring-premium-campaign") -> {
                // キャンペーンLPにはURLのパラメータをまとめて渡す
                val trigger = DeepLinkParser.parseUrlParams(url)
                val intent = PremiumBoostLpWebViewActivity.createIntent(activity, url, false, iname = iname, utmParams = trigger)
                // Adds the full URL as a "url" extra on the returned intent in addition to what
                // `createIntent` received.
                intent.putExtra("url", url)
                activity.startActivity(intent)
            }
            url.startsWith("https://hikeapp.example/premium") -> {
                activity.startActivity(PremiumShortLpActivity.createIntentForUrlLink(activity, url))
            }
            url.startsWith("https://store.hikeapp.example/") -> {
                postShareAuthAndInvoke(url) {
                    openShareAuthWebViewFromStore(activity, iname, it)
                }
            }
            // Share-auth URLs for this prefix open in an external app through `ACTION_VIEW`,
            // unlike the store flow, which stays in the WebView.
            url.startsWith("https://rogaining.hikeapp.example/") -> {
                postShareAuthAndInvoke(url) {
                    openShareAuthInBrowser(activity, it)
                }
            }
            // These links go to an external handler. Any plain http link, any link ending in
            // ".pdf" and the listed hosts qualify. Because earlier rules win, a ".pdf" link under
            // the premium prefix still opens the premium screen.
            url.startsWith("http://") ||
            url.endsWith(".pdf") ||
            url.startsWith("https://youtube.com/") ||
            url.startsWith("https://youtu.be/") ||
            url.contains("peatix.com") -> {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            else -> {
                // Every remaining https link opens in the in-app WebView.
                activity.startActivity(WebViewActivity.createIntent(activity, url, false, iname = iname))
            }
        }

        // Every path that reaches the prefix rules reports true, including the share-auth paths,
        // once their post has returned.
        return true
    }

    /**
     * Same launch as `openShareAuthWebView`; used by the store prefix rule in `handleUrl`.
     */
    private fun openShareAuthWebViewFromStore(activity: Activity, iname: String?, shareAuth: ShareAuth) {
        activity.startActivity(WebViewActivity.createIntent(activity, shareAuth.url, false, iname = iname))
    }

    /**
     * Hands the share-auth URL to whatever external app handles `ACTION_VIEW` for it.
     */
    private fun openShareAuthInBrowser(activity: Activity, shareAuth: ShareAuth) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(shareAuth.url)))
    }

    /**
     * Posts the click by id and routes the notification that comes back in the response, which
     * must be non-null. `handleNotificationClick` posts again unless that returned notification
     * has `clicked` set.
     */
    suspend fun handleMyNotificationClick(activity: Activity, notificationId: Long): Boolean {
        val unreadCountResponse = notificationRepository.postMyNotificationClick(notificationId)
        return handleNotificationClick(activity, unreadCountResponse.unreadCount.notification!!)
    }

    /**
     * Routes a bare URL with no `iname` and no user, so branches that depend on the notification's
     * user fall back to false.
     */
    suspend fun handleNotificationUrl(activity: Activity, url: String): Boolean {
        return handleUrlScheme(activity, url, null, null)
    }

    /**
     * `n` is either the caller's notification or the server's updated copy. Tracking happens
     * before routing, so it is recorded even when routing returns false.
     */
    suspend fun handleNotificationClick(activity: Activity, notification: Notification): Boolean {
        // 既にクリック済みの通知は API にクリックを送らない
        val n = if (notification.clicked) {
            notification
        } else {
            val unreadCountResponse = notificationRepository.postMyNotificationClick(notification.id)
            unreadCountResponse.unreadCount.notification!!
        }
        BrazeTracker.getInstance(activity).trackNotificationClick(n)
        return handleNotification(activity, n)
    }

    /**
     * Chooses the screen for an activity from "fragment": "domo", "like" and "comment" open
     * reaction screens, and any other value, or no fragment, opens the activity detail.
     */
    private fun handleActivityOpen(activity: Activity, activity1: jp.co.cymefen.domain.entity.Activity, map: Map<String, String>) {
        // The map's "host" is always "activity_open" when this is called from `handleUrlScheme`'s
        // `activity_open` branch, so the guard passes on that path.
        if ("activity_open" != getHost2(map)) return

        val fragment = map["fragment"]
        when (fragment) {
            "domo" -> {
                activity.startActivity(ReactionDomoActivity.createIntent(activity, activity1, true))
                return
            }
            "like" -> {
                activity.startActivity(UserListActivity.createIntentForLikeActivityUserList(activity, activity1.id, true))
                return
            }
            "comment" -> {
                val commentId = map["commentid"]
                val replyId = map["replyid"]
                // "commentid" takes precedence over "replyid": with "commentid=5&replyid=9" the
                // comment screen opens at comment 5. Empty values are ignored, but non-numeric
                // ones make `toLong` throw.
                if (commentId != null && commentId.isNotEmpty()) {
                    activity.startActivity(ReactionCommentActivity.createIntentWithCommentId(activity, activity1, commentId.toLong()))
                    return
                }
                if (replyId != null && replyId.isNotEmpty()) {
                    activity.startActivity(ReactionCommentActivity.createIntentWithReplyId(activity, activity1, replyId.toLong()))
                    return
                }
                // A "comment" fragment with neither id opens the comment list without a target.
                activity.startActivity(ReactionCommentActivity.createIntent(activity, activity1))
                return
            }
        }
        activity.startActivity(ActivityDetailActivity.createIntent(activity, activity1))
    }

    /**
     * Fetches the activity by the URL id, which may be 0, and always reports true once the fetch
     * returns, even if the host guard stops the launch.
     */
    private suspend fun handleActivityOpenRequest(activity: Activity, activityId: Long, map: Map<String, String>): Boolean {
        activityRepository.getActivity(activityId).let { activity1 ->
            handleActivityOpen(activity, activity1, map)
        }

        return true
    }

    private suspend fun handleBadgeOpen(activity: Activity, badgeId: Long): Boolean {
        badgeRepository.getBadgeWithLandmarkStatuses(badgeId).let { badge ->
            val type = when {
                badge.isAchieved -> BadgeShareActivity.Type.Acquired
                badge.badgeLandmarkStatuses.isNullOrEmpty().not() -> BadgeShareActivity.Type.ProgressOnMap
                else -> BadgeShareActivity.Type.Progress
            }

            activity.startActivity(BadgeShareActivity.createIntent(activity, badge, type, "url_scheme"))
        }

        return true
    }

    /**
     * Loads the badge with its landmark statuses and opens the detail screen instead of the share
     * screen.
     */
    private suspend fun handleBadgeDetailOpen(activity: Activity, badgeId: Long): Boolean {
        badgeRepository.getBadgeWithLandmarkStatuses(badgeId).let { badge ->
            activity.startActivity(BadgeDetailActivity.createIntent(activity, badge, "url_scheme", false))
        }

        return true
    }

    /**
     * Journal counterpart of `handleActivityOpenRequest`. It always reports true once the fetch
     * returns.
     */
    private suspend fun handleMomentOpen(activity: Activity, journalId: Long, map: Map<String, String>): Boolean {
        journalRepository.getJournal(journalId).let { journal ->
            handleJournalOpen(activity, journal, map)
        }

        return true
    }

    /**
     * Same fragment rules as `handleActivityOpen`, but it requires the "moment_open" host, and
     * without a fragment it opens the journal detail screen tagged "url_scheme".
     */
    private fun handleJournalOpen(activity: Activity, journal: Journal, map: Map<String, String>) {
        if ("moment_open" != getHost2(map)) return

        val fragment = map["fragment"]
        when (fragment) {
            "domo" -> {
                activity.startActivity(ReactionDomoActivity.createIntent(activity, journal, true))
                return
            }
            "like" -> {
                activity.startActivity(UserListActivity.createIntentForLikeJournalUserList(activity, journal.id, true))
                return
            }
            "comment" -> {
                val commentId = map["commentid"]
                val replyId = map["replyid"]
                if (commentId != null && commentId.isNotEmpty()) {
                    activity.startActivity(ReactionCommentActivity.createIntentWithCommentId(activity, journal, commentId.toLong()))
                    return
                }
                if (replyId != null && replyId.isNotEmpty()) {
                    activity.startActivity(ReactionCommentActivity.createIntentWithReplyId(activity, journal, replyId.toLong()))
                    return
                }
                activity.startActivity(ReactionCommentActivity.createIntent(activity, journal))
                return
            }
        }
        activity.startActivity(JournalDetailActivity.createIntent(activity, journal, "url_scheme"))
    }

    /**
     * Returns the parsed "host" entry, or null when the map is null or has no host.
     */
    private fun getHost2(map: Map<String, String>?): String? {
        return map?.get("host")
    }

    /**
     * Loads the map by the URL id and opens its detail screen. A missing id reaches the repository
     * as 0.
     */
    private suspend fun handleMapOpen(activity: Activity, mapId: Long): Boolean {
        mapRepository.getMap(mapId).let { map ->
            activity.startActivity(MapDetailActivity.createIntent(activity, map))
        }

        return true
    }

    /**
     * Makes no repository call. Only the "review" fragment opens the list of users who liked the
     * memo, and any other fragment returns false.
     */
    private fun handleMemoOpen(activity: Activity, memoId: Long, map: Map<String, String>): Boolean {
        if (map["fragment"] == "review") {
            activity.startActivity(UserListActivity.createIntentForLikeMemoUserList(activity, memoId, true, false))
            return true
        }

        return false
    }

    private suspend fun handleMemoLaterReviewOpen(activity: Activity, activityId: Long): Boolean {
        // The lambda's `activity` is the fetched entity and shadows the screen parameter until the
        // `let` block ends. The check passes only when the activity has a user whose id equals
        // `preferenceRepository.getUserId()`.
        val canStart = activityRepository.getActivity(activityId).let { activity ->
            val user = activity.user
            user != null && preferenceRepository.getUserId() == user.id
        }

        // Past the `let` block, `activity` refers to the screen again. When the check fails, a
        // toast is shown on that screen and false is returned instead of starting the review
        // screen.
        if (canStart) {
            activity.startActivity(MemoLaterReviewActivity.createIntent(activity, activityId))
            return true
        } else {
            activity.showFormattedToast(ResourceIds.memoLaterReviewUnavailable)
            return false
        }
    }
}
