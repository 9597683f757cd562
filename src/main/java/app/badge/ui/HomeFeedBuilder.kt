/*
 * Builds the home discovery list as DiscoveryListItem rows: a recommended-activity section, a
 * recommended-model-course section, then journal rows with Braze content cards mixed in as ads.
 * buildFeed is the entry point. On refresh it starts an empty list and runs all three builders. On
 * later pages it copies the current list and only journal rows are added, because both section
 * builders return nothing unless isRefresh is true. Every click lambda forwards to the
 * HomeFeedCallbacks passed in, and activity impressions and clicks also go to the analytics
 * tracker. replaceJournal swaps an updated journal into rows already built.
 */
package app.badge.ui

import app.analytics.AppAnalytics
import braze.CardHelper
import app.ui.listitem.DiscoveryListItem
import com.braze.models.cards.Card
import java.util.UUID
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.entity.response.ActivityRecommendation
import jp.co.cymefen.domain.entity.response.ModelCourseRecommended

/**
 * ホームのフィード（おすすめ活動・おすすめモデルコース・ジャーナル）の [DiscoveryListItem] リストを構築する。
 */
class HomeFeedBuilder(
    private val firebaseTracker: AppAnalytics,
) {
    /**
     * Supplied on each build call and captured only inside the row lambdas; the builder itself
     * keeps no reference to it.
     */
    interface HomeFeedCallbacks {
        fun onActivityHeaderClick()

        fun onActivityClick(activity: Activity)

        fun onModelCourseClick(modelCourse: ModelCourse)

        fun onJournalSelectClick(journal: Journal)

        fun onJournalUserClick(journal: Journal, user: User)

        fun onJournalLikeClick(journal: Journal)

        fun onJournalCommentClick(journal: Journal)

        fun onJournalMoreClick(journal: Journal)

        fun onJournalDeleteClick(journal: Journal)

        fun onJournalSaveClick(journal: Journal)

        fun onJournalShareClick(journal: Journal)

        fun onJournalLinkClick(journal: Journal, url: String)

        fun onAdClick(url: String)

        fun onStrategyClick()
    }

    /**
     * おすすめ活動セクション。Refreshのときだけ表示する。
     */
    private fun buildActivityItems(
        recommendation: ActivityRecommendation?,
        isRefresh: Boolean,
        callback: HomeFeedCallbacks,
    ): List<DiscoveryListItem> {
        val recommendedActivities = recommendation?.activities
        // Any missing piece drops the whole section, so the title and reason never show without a
        // carousel below them.
        if (recommendation == null || !isRefresh || recommendedActivities.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<DiscoveryListItem>()
        items.add(
            DiscoveryListItem.ActivityTitleItem(
                onClick = { callback.onActivityHeaderClick() },
            ),
        )
        items.add(
            DiscoveryListItem.HeadlineDescriptionItem(recommendation.reason),
        )
        items.add(DiscoveryListItem.SpaceItem(16))
        items.add(
            DiscoveryListItem.ActivityCarouselItem(
                id = UUID.randomUUID().toString(),
                activities = recommendedActivities,
                showUserInfo = true,
                showBottomDateText = false,
                itemContentDescriptionForUiTesting = "home_discovery_recommended_activity_cell_",
                logImp = {
                    firebaseTracker.logSuisenImpression(
                        place = "home_content",
                        itemType = "activity",
                        itemId = it.id,
                        requestId = recommendation.traceId,
                    )
                },
                logClick = {
                    firebaseTracker.logEvent("x_view_home_tl_activity_click")
                    firebaseTracker.logSuisenClick(
                        place = "home_content",
                        itemType = "activity",
                        itemId = it.id,
                        requestId = recommendation.traceId,
                    )
                },
                onClick = { callback.onActivityClick(it) },
            ),
        )
        items.add(DiscoveryListItem.SpaceItem(24))
        items.add(DiscoveryListItem.DividerSpaceItem)
        return items
    }

    /**
     * おすすめモデルコースセクション。Refreshのときだけ表示する。
     */
    private fun buildModelCourseItems(
        recommended: ModelCourseRecommended?,
        isRefresh: Boolean,
        callback: HomeFeedCallbacks,
    ): List<DiscoveryListItem> {
        val modelCourses = recommended?.modelCourses
        if (recommended == null || !isRefresh || modelCourses.isNullOrEmpty()) {
            return emptyList()
        }
        val items = mutableListOf<DiscoveryListItem>()
        // This section opens with its own 24dp space before the title; the activity section has
        // none there.
        items.add(DiscoveryListItem.SpaceItem(24))
        items.add(
            DiscoveryListItem.RecommendedCourseTitleItem(
                strategy = recommended.strategy,
                onClick = { callback.onStrategyClick() },
            ),
        )
        items.add(
            DiscoveryListItem.HeadlineDescriptionItem(recommended.reason),
        )
        items.add(DiscoveryListItem.SpaceItem(16))
        items.add(
            DiscoveryListItem.RecommendedCourseCarouselItem(
                id = UUID.randomUUID().toString(),
                modelCourses = modelCourses,
                traceId = recommended.traceId,
                onClick = { modelCourse -> callback.onModelCourseClick(modelCourse) },
            ),
        )
        items.add(DiscoveryListItem.SpaceItem(24))
        items.add(DiscoveryListItem.DividerSpaceItem)
        return items
    }

    /**
     * ジャーナルアイテムリストと広告アイテムを構築する。
     * ジャーナル 5 件ごとに Braze 広告をランダムに 1 件挿入する。
     */
    private fun buildJournalItems(
        journals: List<Journal>,
        brazeAds: List<Card>,
        currentList: List<DiscoveryListItem>,
        isRefresh: Boolean,
        userId: Long,
        callback: HomeFeedCallbacks,
    ): List<DiscoveryListItem> {
        val items = mutableListOf<DiscoveryListItem>()
        // The title and 8dp space appear only on refresh with at least one journal; later pages
        // append bare journal rows under the existing title.
        if (isRefresh && journals.isNotEmpty()) {
            items.add(DiscoveryListItem.JournalTitleItem)
            items.add(DiscoveryListItem.SpaceItem(8))
        }
        // 既存のジャーナル件数をカウントして広告挿入位置を正しく計算する
        val existingJournalCount = currentList.filterIsInstance<DiscoveryListItem.JournalItem>().size
        journals.forEachIndexed { index, journal ->
            val isMine = journal.user != null && (journal.user?.id == userId)
            items.add(
                DiscoveryListItem.JournalItem(
                    journal = journal,
                    isMine = isMine,
                    onClick = { callback.onJournalSelectClick(it) },
                    onUserClick = { user -> callback.onJournalUserClick(journal, user) },
                    onShareClick = { callback.onJournalLikeClick(it) },
                    onShareUrlClick = { callback.onJournalCommentClick(journal) },
                    onEditClick = { callback.onJournalMoreClick(it) },
                    onDomoCountClick = { callback.onJournalDeleteClick(journal) },
                    onCommentClick = { callback.onJournalSaveClick(journal) },
                    onCommentCountClick = { callback.onJournalShareClick(journal) },
                    onUrlClick = { url -> callback.onJournalLinkClick(journal, url) },
                ),
            )
            val totalIndex = existingJournalCount + index + 1
            // totalIndex is one-based, so an ad follows every 5th journal counted across pages;
            // with 12 journals on refresh, ads follow the 5th and 10th. Each slot picks a card on
            // its own at random, so the same card can repeat, and an empty ad list inserts
            // nothing.
            if (totalIndex % 5 == 0 && brazeAds.isNotEmpty()) {
                brazeAds.randomOrNull()?.let { card ->
                    items.add(DiscoveryListItem.BrazeAdItem(card) { callback.onAdClick(CardHelper.url(it)) })
                }
            }
        }
        return items
    }

    /**
     * フィード全体を構築する。
     * Refresh 時は新規リスト、追い読み込み時は既存リストに追記する。
     */
    fun buildFeed(
        recommendation: ActivityRecommendation?,
        recommended: ModelCourseRecommended?,
        journals: List<Journal>,
        brazeAds: List<Card>,
        currentList: List<DiscoveryListItem>,
        isRefresh: Boolean,
        userId: Long,
        callback: HomeFeedCallbacks,
    ): List<DiscoveryListItem> {
        val updated = mutableListOf<DiscoveryListItem>()
        // On refresh the current rows are dropped; otherwise they are kept and new rows go after
        // them.
        if (!isRefresh) {
            updated.addAll(currentList)
        }
        updated.addAll(buildActivityItems(recommendation, isRefresh, callback))
        updated.addAll(buildModelCourseItems(recommended, isRefresh, callback))
        // An empty currentList on refresh restarts the journal count at zero, matching the
        // discarded old rows.
        updated.addAll(buildJournalItems(journals, brazeAds, if (isRefresh) emptyList() else currentList, isRefresh, userId, callback))
        return updated
    }

    /**
     * id が一致するジャーナル行の [Journal] を差し替える。
     */
    fun replaceJournal(currentList: List<DiscoveryListItem>, journal: Journal): List<DiscoveryListItem> {
        // map keeps every row in place, so the list's size and order are unchanged.
        return currentList.map { item ->
            when {
                // Only journal rows whose id matches are replaced, and every match is. copy keeps
                // the existing callbacks, and onShareUrlClick, onDomoCountClick, onCommentClick,
                // onCommentCountClick, onUserClick and onUrlClick still capture the journal they
                // were built with.
                item is DiscoveryListItem.JournalItem && item.journal.id == journal.id -> {
                    item.copy(journal = journal)
                }

                else -> {
                    item
                }
            }
        }
    }
}
