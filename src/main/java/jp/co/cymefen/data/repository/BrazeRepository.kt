/*
 * Turns Braze's event callbacks for content cards and banners into suspend functions, each waiting
 * at most ten seconds. A card load first serves an in-memory list under five minutes old.
 * Otherwise it replaces the update and network-failure subscribers, asks Braze for a refresh, and
 * resumes with whatever the first of those events delivers. The subscriber fields are shared
 * state: each load removes the ones held before it stores its own, and onCleared drops all three.
 * Banners are never cached, and the user id seen at the last card load decides when a forced
 * reload happens.
 */
package jp.co.cymefen.data.repository

import logging.AppLogger
import contentcard.filterByTag
import android.content.Context
import com.braze.Braze
import com.braze.events.BannersUpdatedEvent
import com.braze.events.BrazeNetworkFailureEvent
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.Banner
import com.braze.models.cards.Card
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

class BrazeRepository(context: Context) {
    private val braze = Braze.getInstance(context)

    /**
     * Stays null until a non-empty card list arrives, and it holds every card, not a tag-filtered
     * subset.
     */
    private var contentCardsCache: List<Card>? = null
    /**
     * Time of the last non-empty save. While it is still 0, any cache would be long stale.
     */
    private var lastLoadedMills = 0L

    private var contentCardsUpdatedSubscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null

    /**
     * Shared by the card and banner loads. Whichever load starts removes the subscriber held here
     * and stores its own.
     */
    private var networkFailureEventSubscriber: IEventSubscriber<BrazeNetworkFailureEvent>? = null

    private var bannerCardsUpdatedSubscriber: IEventSubscriber<BannersUpdatedEvent>? = null

    private var lastRequestedUserId: String? = null

    /**
     * False before the first card load, when no id has been recorded yet. True when the current
     * Braze user, or its absence, differs from the recorded id.
     */
    private fun isRequestedUserChanged() = lastRequestedUserId != null && lastRequestedUserId != braze.currentUser?.userId

    private fun saveContentCardsCacheIfNeeded(cards: List<Card>) {
        AppLogger.log("saveContentCardsCacheIfNeeded() size: ${cards.count()}")
        // An empty result leaves both the earlier cards and their timestamp untouched.
        if (cards.isEmpty()) return
        lastLoadedMills = System.currentTimeMillis()
        contentCardsCache = cards
    }

    /**
     * The timestamp is kept, but with a null cache the next load always goes to the network.
     */
    fun clearCache() {
        contentCardsCache = null
    }

    suspend fun loadAllContentCards(forceReload: Boolean = false): List<Card> {
        // Recorded before the cache check, so even a load served from cache updates the user used
        // by isRequestedUserChanged.
        lastRequestedUserId = braze.currentUser?.userId

        // 10 seconds is 10,000 ms. On timeout this yields null and the run block below answers.
        return withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
            return@withTimeoutOrNull suspendCancellableCoroutine<List<Card>> { continuation ->
                // Serve the cached cards while they are under five minutes old, unless a reload is forced
                contentCardsCache?.let {
                    // Example: cards saved at 1,000,000 ms stay fresh through 1,300,000 ms, since
                    // five minutes is 300,000 ms.
                    if (it.isNotEmpty() && lastLoadedMills + TimeUnit.MINUTES.toMillis(5) >= System.currentTimeMillis() && !forceReload) {
                        AppLogger.log("load content card from local cache size: ${contentCardsCache?.count()}")
                        continuation.resume(contentCardsCache ?: listOf())
                        return@suspendCancellableCoroutine
                    }
                }

                // Removes subscribers left by an earlier load so they cannot resume a continuation
                // that is no longer waiting.
                braze.removeSingleSubscription(contentCardsUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
                braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)

                contentCardsUpdatedSubscriber = object : IEventSubscriber<ContentCardsUpdatedEvent> {
                    override fun trigger(event: ContentCardsUpdatedEvent) {
                        // The caller gets the event's cards even when they are empty, while the
                        // cache then keeps the older list.
                        saveContentCardsCacheIfNeeded(event.allCards)
                        val cards = event.allCards
                        AppLogger.log("loadContentCards() cards: $cards")
                        // Resuming a continuation twice throws, so both subscribers go before
                        // resume and a later update event finds nothing to call.
                        braze.removeSingleSubscription(contentCardsUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
                        braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
                        continuation.resume(cards)
                    }
                }

                networkFailureEventSubscriber = object : IEventSubscriber<BrazeNetworkFailureEvent> {
                    override fun trigger(event: BrazeNetworkFailureEvent) {
                        braze.removeSingleSubscription(contentCardsUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
                        braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
                        // A failure returns the cached cards whatever their age, or an empty list
                        // if none were ever saved.
                        continuation.resume(contentCardsCache ?: listOf())
                    }
                }

                // Subscribing before the refresh request keeps the response from arriving with no
                // listener.
                contentCardsUpdatedSubscriber?.let { braze.subscribeToContentCardsUpdates(it) }
                networkFailureEventSubscriber?.let { braze.subscribeToNetworkFailures(it) }
                braze.requestContentCardsRefresh()
            }

        } ?: run {
            // Timed out: drop the pending subscriptions and return nothing
            braze.removeSingleSubscription(contentCardsUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
            braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
            // A timeout gives an empty list, not the cache.
            listOf()
        }
    }

    suspend fun loadAllContentCardsWithUserCheck(): List<Card> {
        val isRequestedUserChanged = isRequestedUserChanged()
        if (isRequestedUserChanged) {
            // On a user change the first forced load's result is discarded, and the second call
            // below is forced as well.
            loadAllContentCards(true)
        }
        return loadAllContentCards(isRequestedUserChanged)
    }

    suspend fun loadContentCards(key: String): List<Card> {
        val cards = loadAllContentCards()
        // Filtering runs on each call's result, so the cache stays unfiltered for other keys.
        return cards.filterByTag(key)
    }

    /** The banner of an activity's map detail: the first of its cards, or null. */
    suspend fun getMapDetailContentCard(): Card? = loadContentCards("activity_banner").firstOrNull()

    /**
     * Later loads still work, since each one creates its subscribers again.
     */
    fun onCleared() {
        braze.removeSingleSubscription(contentCardsUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
        braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
        braze.removeSingleSubscription(bannerCardsUpdatedSubscriber, BannersUpdatedEvent::class.java)

        contentCardsUpdatedSubscriber = null
        networkFailureEventSubscriber = null
        bannerCardsUpdatedSubscriber = null
    }

    fun removeContentCardFromCache(cardId: String) {
        // A null cache stays null and the timestamp is unchanged. If the last card is removed, the
        // empty list fails the freshness check and the next load fetches again.
        contentCardsCache = contentCardsCache?.toMutableList()?.filter { it.id != cardId }?.toMutableList()
    }

    suspend fun requestBannersRefresh(): List<Banner> {
        return withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
            return@withTimeoutOrNull suspendCancellableCoroutine<List<Banner>> { continuation ->
                braze.removeSingleSubscription(bannerCardsUpdatedSubscriber, BannersUpdatedEvent::class.java)
                braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)

                bannerCardsUpdatedSubscriber = object : IEventSubscriber<BannersUpdatedEvent> {
                    override fun trigger(event: BannersUpdatedEvent) {
                        AppLogger.log("banners: ${event.banners}")
                        // Like the failure path, both subscribers are removed before resuming,
                        // so this continuation is resumed once.
                        braze.removeSingleSubscription(bannerCardsUpdatedSubscriber, BannersUpdatedEvent::class.java)
                        braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
                        continuation.resume(event.banners)
                    }
                }

                networkFailureEventSubscriber = object : IEventSubscriber<BrazeNetworkFailureEvent> {
                    override fun trigger(event: BrazeNetworkFailureEvent) {
                        braze.removeSingleSubscription(bannerCardsUpdatedSubscriber, BannersUpdatedEvent::class.java)
                        braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
                        // A network failure returns no banners.
                        continuation.resume(listOf())
                    }
                }

                bannerCardsUpdatedSubscriber?.let { braze.subscribeToBannersUpdates(it) }
                networkFailureEventSubscriber?.let { braze.subscribeToNetworkFailures(it) }
                // Only these two placement ids are requested.
                braze.requestBannersRefresh(listOf("mypage_insurance_banner", "plan_insurance_banner"))
            }
        } ?: run {
            // Timed out: drop the pending subscriptions and return nothing
            braze.removeSingleSubscription(bannerCardsUpdatedSubscriber, BannersUpdatedEvent::class.java)
            braze.removeSingleSubscription(networkFailureEventSubscriber, BrazeNetworkFailureEvent::class.java)
            // Timing out returns an empty banner list as well.
            listOf()
        }
    }
}
