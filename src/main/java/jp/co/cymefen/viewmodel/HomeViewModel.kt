/*
 * Drives a home feed that loads in two pages. loadPage is the entry point: from a fresh PagingInfo
 * it runs loadHomeItems, which fetches recommendation sources in parallel, builds the top items
 * through ItemsGenerator and sets the paging token to "next_below_the_fold"; the next call then
 * runs loadContentSections, which builds on those items and ends paging. Screen state flows
 * through mutableUiState, and navigation and error signals flow through mutableEvents; the two
 * error handler classes write to both. The view model passes itself to ItemsGenerator as the
 * HomeListener, so item clicks come back here and are turned into UiEvent values.
 */
package jp.co.cymefen.viewmodel

import tracker.FirebaseTracker
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import contentcard.filterByTag as filterByPlacement
import app.cymefen.core.NotificationType
import generator.ItemsGenerator
import homeitem.HomeItem
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Ad
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.BrazeBanner
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.model.PagingInfo
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import jp.co.cymefen.util.NetworkUtil

class HomeViewModel(
    private val app: Application,
    private val activityUseCase: ActivityUseCase,
    private val campaignUseCase: CampaignUseCase,
    private val adRepository: AdRepository,
    private val magazineRepository: MagazineRepository,
    private val storeRepository: StoreRepository,
    private val userUseCase: UserUseCase,
    private val preferenceRepository: PreferenceRepository,
    private val journalUseCase: JournalUseCase,
    private val notificationUseCase: NotificationUseCase,
    private val mapUseCase: MapUseCase,
    private val domoUseCase: DomoUseCase,
    private val brazeRepository: BrazeRepository,
    private val firebaseTracker: FirebaseTracker,
    private val itemsGenerator: ItemsGenerator,
) : ViewModel(), ItemsGenerator.HomeListener {

    /**
     * Starts with one placeholder item and a default PagingInfo (the same value a reload resets
     * to), so the screen has something to draw before the first page arrives.
     */
    internal val mutableUiState = MutableLiveData(UiState(items = listOf(HomeItem.HomePlaceholder)))
    val uiState: LiveData<UiState> = mutableUiState

    /**
     * Both mutable holders are internal so ContentErrorHandler and HomeItemsErrorHandler can write
     * to them; other callers read only the LiveData views.
     */
    internal val mutableEvents = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> = mutableEvents

    /**
     * Set inside loadHomeItems from the recommended model course's strategy; it stays null until
     * that call succeeds, and a later failed call leaves the previous value in place.
     */
    var firebaseParam: String? = null
        private set

    override fun onCleared() {
        super.onCleared()
        // Forwards the clear to brazeRepository, so its cleanup follows this view model's
        // lifetime.
        brazeRepository.onCleared()
    }

    fun loadPage(reload: Boolean = false) {
        // Returns early while a load is running, and also when hasMore is false unless reload is
        // requested; a null state skips both checks.
        uiState.value?.also { value ->
            if (value.isLoading) return
            if (!value.pagingInfo.hasMore && !reload) return
        }

        // A reload swaps in a fresh PagingInfo so the dispatch below goes back to loadHomeItems;
        // in both cases isLoading turns true before any launch, which makes overlapping calls stop
        // at the guard above.
        mutableUiState.value = when (reload) {
            true -> mutableUiState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
            false -> mutableUiState.value?.copy(isLoading = true)
        }

        // Dispatches on the paging position: the initial index loads the first page, and otherwise
        // only the "next_below_the_fold" token starts the content load; any other token, including
        // null, launches nothing.
        when (mutableUiState.value?.pagingInfo?.isInitPageIndex) {
            true -> loadHomeItems()
            else -> when (mutableUiState.value?.pagingInfo?.next) {
                "next_below_the_fold" -> loadContentSections()
            }
        }
    }

    private fun loadHomeItems() {
        // All six fetches start at once. The first four are wrapped in runCatching and degrade to
        // null or an empty list, but the two journal fetches are not, so their failure ends the
        // whole load in HomeItemsErrorHandler.
        viewModelScope.launch(HomeItemsErrorHandler(this@HomeViewModel)) {
            val brazeSectionsDeferred = async {
                runCatching {
                    // Caps the Braze load at 10 seconds (10,000 ms); on timeout withTimeoutOrNull
                    // returns null, so neither banners nor a personal section are shown.
                    withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
                        val cards = brazeRepository.loadAllContentCards()

                        val brazeBanners = cards
                            .filterByPlacement("home_banner")
                            .mapNotNull { runCatching { BrazeBanner(it) }.getOrNull() }
                            .toMutableList()

                        // A lone banner is doubled: [A] becomes [A, A]. Two or more banners are
                        // kept as they are, and none stay none.
                        if (brazeBanners.size == 1) {
                            brazeBanners += brazeBanners
                        }

                        // Only the first matching card is used. Its construction is not wrapped by
                        // itself, so if it throws, the outer runCatching yields null and the
                        // banners are lost as well.
                        val brazePersonalSection = cards
                            .filterByPlacement("home_personal_banner")
                            .firstOrNull()
                            ?.let { BrazePersonalSection(it) }

                        // Returned as a pair that is unpacked below as first (banners) and second
                        // (personal section).
                        brazeBanners to brazePersonalSection
                    }
                }.getOrNull()
            }

            val modelCourseDeferred = async {
                runCatching {
                    // Sets firebaseParam as a side effect inside the async block, only when the
                    // call succeeds.
                    mapUseCase.getModelCourseRecommended(8).modelCourseRecommended.also {
                        firebaseParam = it.strategy.getFirebaseParam()
                    }
                }.getOrNull()
            }

            val storeDeferred = async {
                // A failure here gives an empty list, while the other guarded sources give null.
                runCatching { storeRepository.getStoreRecommendProducts(8) }.getOrDefault(emptyList())
            }

            val activityDeferred = async {
                runCatching { activityUseCase.getActivityRecommendation(8) }.getOrNull()
            }

            val recommendedJournals = async {
                // Not guarded: an exception here cancels the sibling fetches and reaches
                // HomeItemsErrorHandler through the parent launch.
                journalUseCase.getRecommendedJournals(pageId = null, limit = 8).journals
            }

            val followTimeline = async {
                journalUseCase.getFollowTimeline(null, 8).journals
            }

            // The results are awaited only after every fetch has started, so the wait lasts about
            // as long as the slowest source, not the sum of all of them.
            val brazeSections = brazeSectionsDeferred.await()
            val modelCourse = modelCourseDeferred.await()
            val storeRecommendProducts = storeDeferred.await()
            val activityRecommendation = activityDeferred.await()
            val journals = recommendedJournals.await()
            val followJournals = followTimeline.await()

            // A missing user or name puts an empty string into the welcome title. getUser runs
            // unguarded, so its failure also ends the load in the handler.
            val userName = userUseCase.getUser()?.name.orEmpty()
            val welcomeTitle = app.getString(R.string.home_welcome_title, userName)

            // Replaces the whole list, placeholder included, and clears any earlier error. The
            // token "next_below_the_fold" with hasMore true routes the next loadPage to
            // loadContentSections.
            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = false,
                items = itemsGenerator.generateHomeItems(
                    brazePersonalSection = brazeSections?.second,
                    brazeBanners = brazeSections?.first.orEmpty(),
                    modelCourse = modelCourse,
                    storeRecommendProducts = storeRecommendProducts,
                    welcomeTitle = welcomeTitle,
                    activityRecommendation = activityRecommendation,
                    recommendedJournals = journals,
                    followTimeline = followJournals,
                    homeListener = this@HomeViewModel,
                ),
                pagingInfo = PagingInfo("next_below_the_fold", true),
                error = null,
            )
        }
    }

    private fun loadContentSections() {
        // None of these five fetches is guarded, so one failure ends the load in
        // ContentErrorHandler and leaves the current items as they are. Limits: up to 8 posts, 4
        // projects from page 0, 3 service notifications, 8 random ads and 8 campaigns from page 0.
        viewModelScope.launch(ContentErrorHandler(this@HomeViewModel)) {
            val posts = async { magazineRepository.getPosts().take(8) }
            val projects = async { domoUseCase.getSupportProjects(0, 4).supportProjects }
            val notifications = async { notificationUseCase.getNotifications(NotificationType.SERVICE, 3).take(3) }
            val ads = async { Ad.random(adRepository.getAds().ads, 8) }
            val campaigns = async { campaignUseCase.getCampaigns(0).campaigns.take(8) }

            val magazinePosts = posts.await()
            val supportProjects = projects.await()
            val serviceNotifications = notifications.await()
            val latestAds = ads.await()
            val latestCampaigns = campaigns.await()

            // The existing first-page items are handed to the generator to build on.
            // PagingInfo(null, false) then ends paging, so plain loadPage calls return early until
            // a reload.
            val currentItems = mutableUiState.value?.items.orEmpty()
            mutableUiState.value = mutableUiState.value?.copy(
                isLoading = false,
                items = itemsGenerator.generateContentItems(
                    items = currentItems,
                    magazinePosts = magazinePosts,
                    supportProjects = supportProjects,
                    notifications = serviceNotifications,
                    ads = latestAds,
                    campaigns = latestCampaigns,
                    homeListener = this@HomeViewModel,
                ),
                pagingInfo = PagingInfo(null, false),
                error = null,
            )
        }
    }

    override fun onActivityListClick() {
        // This listener callback and the ones like it only post the matching UiEvent; the observer
        // of events does the navigation.
        mutableEvents.value = UiEvent.OpenActivityList
    }

    override fun onCampaignListClick() {
        mutableEvents.value = UiEvent.OpenCampaignList
    }

    override fun onBannerClick(url: String) {
        mutableEvents.value = UiEvent.OpenWebView(url)
    }

    override fun onJournalClick(journal: Journal) {
        mutableEvents.value = UiEvent.OpenJournal(journal)
    }

    override fun onActivityClick(activity: Activity) {
        mutableEvents.value = UiEvent.OpenActivity(activity)
    }

    override fun onSearchClick() {
        mutableEvents.value = UiEvent.OpenSearchTab
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        mutableEvents.value = UiEvent.OpenModelCourse(modelCourse)
    }

    override fun onModelCourseListClick() {
        mutableEvents.value = UiEvent.OpenModelCourseList
    }

    override fun onCymefenTravelJournalListClick() {
        mutableEvents.value = UiEvent.OpenCymefenTravelJournalList
    }

    override fun onPersonalSectionClose(personalSection: BrazePersonalSection) {
        // Drops the card from brazeRepository's cache and removes every PersonalSection item from
        // the current list right away, without reloading.
        brazeRepository.removeContentCardFromCache(personalSection.cardId)
        val newItems = uiState.value?.items?.filter { it !is HomeItem.PersonalSection }
        mutableUiState.value = mutableUiState.value?.copy(items = newItems)
    }

    fun reloadIfNeeded() {
        // Loads the next page only once the first page is in, so the pagingInfo is past the initial
        // index. Before that, the first page is loaded on resume.
        if (uiState.value?.pagingInfo?.isInitPageIndex != true) {
            // loadPage's own guards still apply, so once paging has ended this call does nothing.
            loadPage()
        }
    }

    fun reloadIfStale() {
        // When the staleness check passes, the feed reloads from the first page; that check has
        // already recorded a new load time.
        if (shouldReloadHome()) {
            loadPage(reload = true)
        }
    }

    fun markHomeLoadedTime() {
        // Records the time through preferenceRepository; shouldReloadHome saves it too whenever it
        // returns true.
        preferenceRepository.saveHomeLoadedTime()
    }

    override fun onSupportProjectListClick() {
        mutableEvents.value = UiEvent.OpenSupportProjectList
    }

    fun shouldReloadHome(): Boolean {
        // Returns true only when the device is online and preferenceRepository reports the home as
        // stale. The load time is saved at this point, before the reload has run or succeeded.
        return if (NetworkUtil.isConnected(app) && preferenceRepository.shouldReloadHome()) {
            preferenceRepository.saveHomeLoadedTime()
            true
        } else {
            false
        }
    }

    /**
     * Swaps in the project with the same id inside every SupportProjectCarousel. Other items and
     * unmatched projects are kept unchanged. If the items are null, the state's items become null
     * as well.
     */
    fun updateSupportProject(supportProject: SupportProject) {
        val items = uiState.value?.items
        val newItems = items?.map {
            when {
                it is HomeItem.SupportProjectCarousel -> {
                    // Matches by id, so if one carousel holds the same id twice, every copy is
                    // replaced.
                    val newList = it.supportProjects.map { project ->
                        when (project.id) {
                            supportProject.id -> supportProject
                            else -> project
                        }
                    }
                    it.copy(supportProjects = newList)
                }
                else -> it
            }
        }
        mutableUiState.value = mutableUiState.value?.copy(items = newItems)
    }

    override fun onSupportProjectClick(supportProject: SupportProject) {
        mutableEvents.value = UiEvent.OpenSupportProject(supportProject)
    }

    override fun onJournalSearchClick() {
        mutableEvents.value = UiEvent.OpenJournalSearch
    }

    override fun onUrlClick(url: String) {
        mutableEvents.value = UiEvent.OpenUrl(url)
    }

    /**
     * One-off signals for the view. Data classes carry the target to open, and data objects have
     * no payload; ErrorToast is posted only by the two error handler classes.
     */
    sealed class UiEvent {
        data class OpenActivity(val activity: Activity) : UiEvent()
        data class OpenJournal(val journal: Journal) : UiEvent()
        data class OpenWebView(val url: String) : UiEvent()
        data class OpenModelCourse(val modelCourse: ModelCourse) : UiEvent()
        data class OpenSupportProject(val supportProject: SupportProject) : UiEvent()
        data class OpenUrl(val url: String) : UiEvent()
        data class ErrorToast(val throwable: Throwable?) : UiEvent()
        data object OpenActivityList : UiEvent()
        data object OpenCampaignList : UiEvent()
        data object OpenSearchTab : UiEvent()
        data object OpenModelCourseList : UiEvent()
        data object OpenCymefenTravelJournalList : UiEvent()
        data object OpenSupportProjectList : UiEvent()
        data object OpenJournalSearch : UiEvent()
    }

    /**
     * isLoading guards loadPage; items null means no list; error is set by the handlers and
     * cleared to null by each successful load.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<HomeItem>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {
        data class Error(val throwable: Throwable?)
    }

    companion object
}
