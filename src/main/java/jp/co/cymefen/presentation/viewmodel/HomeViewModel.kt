/*
 * Drives the home screen as a two-page feed backed by LiveData. load() picks a page from the
 * current paging state: the first call fetches the above-the-fold sections, and the next one
 * appends the below-the-fold sections. Each page starts all of its fetchers at once and waits for
 * all of them. It then replaces the UiState in one step, or on any failure resets paging and sends
 * an error toast. The view model also serves as the HomeItemsGenerator callback, so item clicks
 * come back here, are turned into one-off UiEffect values, and in some cases edit the item list in
 * place.
 */
package jp.co.cymefen.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.AdRepository
import jp.co.cymefen.data.repository.BrazeRepository
import jp.co.cymefen.data.repository.MagazineRepository
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.BrazePersonalSection
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.domain.tracker.FirebaseTracker
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.domain.usecase.CampaignUseCase
import jp.co.cymefen.domain.usecase.DomoUseCase
import jp.co.cymefen.domain.usecase.JournalUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.model.HomeHomeTab
import jp.co.cymefen.presentation.model.PagingInfo
import jp.co.cymefen.presentation.model.item.HomeItem
import jp.co.cymefen.presentation.model.item.generator.HomeItemsGenerator
import jp.co.cymefen.util.NetworkStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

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
    private val itemsGenerator: HomeItemsGenerator,
) : ViewModel(), HomeItemsGenerator.Callback {
    /**
     * Set on every above-the-fold load from the first value of the course loader's result. The
     * stored value is passed back to the loader on the next load, so it carries over across
     * reloads.
     */
    var recommendedStrategy: String? = null
        private set

    /**
     * Starts with one placeholder item and isLoading false, so the screen has something to draw
     * before the first load() finishes.
     */
    private val _uiState = MutableLiveData(
        UiState(
            isLoading = false,
            items = listOf(HomeItem.HomePlaceholder),
            pagingInfo = PagingInfo(),
            error = null,
        ),
    )
    val uiState: LiveData<UiState> = _uiState

    /**
     * Holds navigation and toast events. LiveData keeps the last value, so an observer that
     * attaches later receives the most recent effect again.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    // The first page holds the above-the-fold sections, the next page the remaining ones.
    fun load(reset: Boolean = false) {
        // A load that is already running blocks every new call, including resets. This keeps two
        // pages from writing the state at the same time.
        if (uiState.value?.isLoading == true) return
        // After the final page, only a reset may fetch again. Plain calls from loadMore() stop
        // here.
        if (uiState.value?.pagingInfo?.hasMore == false && !reset) return
        if (reset) {
            // A reset drops the old paging state before branching, so the branch below sees a
            // fresh PagingInfo().
            _uiState.value = _uiState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
        } else {
            _uiState.value = _uiState.value?.copy(isLoading = true)
        }
        val pagingInfo = uiState.value?.pagingInfo
        if (pagingInfo?.isInitPageIndex() == true) {
            loadAboveTheFold()
        } else {
            // Any next value other than NEXT_BELOW_THE_FOLD (null, for example) falls through.
            // isLoading then stays true until a later reset.
            val next = uiState.value?.pagingInfo?.next
            if (next == NEXT_BELOW_THE_FOLD) {
                loadBelowTheFold()
            }
        }
    }

    fun loadMore() {
        // loadMore() refuses to start the first page, so scrolling can only append pages. The
        // first page comes only from load().
        if (uiState.value?.pagingInfo?.isInitPageIndex() == true) return
        load()
    }

    private fun loadAboveTheFold() {
        // Runs when any fetcher below fails. It clears items to null and records the error. next
        // is set to NEXT_BELOW_THE_FOLD, so a later load still reaches the lower sections.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                items = null,
                pagingInfo = PagingInfo(next = NEXT_BELOW_THE_FOLD),
                error = UiState.Error(throwable = throwable),
            )

            // The toast is sent from its own coroutine after the state update, so the error state
            // is set before the effect fires.
            viewModelScope.launch {
                _uiEffect.value = UiEffect.ErrorToast(throwable)
            }
        }
        viewModelScope.launch(exceptionHandler) {
            // All six fetchers run at the same time inside one parent coroutine. If any one
            // throws, the parent and its siblings are cancelled and the handler above runs.
            val bannersAndPersonalSectionDeferred = async {
                itemsGenerator.loadBannersAndPersonalSection(
                    campaignUseCase = campaignUseCase,
                    brazeRepository = brazeRepository,
                    preferenceRepository = preferenceRepository,
                )
            }
            val recommendedCourseDeferred = async {
                val result = itemsGenerator.loadRecommendedCourse(
                    preferenceRepository = preferenceRepository,
                    mapRepository = mapUseCase,
                    recommendation = recommendedStrategy,
                )

                // This write happens inside the async block, so recommendedStrategy changes even
                // if a sibling fetcher fails later.
                recommendedStrategy = result.first

                result.second
            }
            val storeProductsDeferred = async { itemsGenerator.loadStoreProducts(storeRepository) }
            val activityRecommendedDeferred = async {
                itemsGenerator.loadActivityRecommended(
                    activityRepository = activityUseCase,
                    preferenceRepository = preferenceRepository,
                )
            }
            val journalDeferred = async { itemsGenerator.loadJournal(journalUseCase) }
            val cymefenTravelJournalDeferred = async { itemsGenerator.loadCymefenTravelJournal(journalUseCase) }

            // The awaits run one after another, but the fetches overlap. The total wait is about
            // as long as the slowest fetcher, not the sum of all six.
            val bannersAndPersonalSection = bannersAndPersonalSectionDeferred.await()
            val recommendedCourse = recommendedCourseDeferred.await()
            val storeProducts = storeProductsDeferred.await()
            val activityRecommendedList = activityRecommendedDeferred.await()
            val journalList = journalDeferred.await()
            val cymefenTravelJournalList = cymefenTravelJournalDeferred.await()

            val user = userUseCase.currentUser()
            // A missing user gives an empty name, so the greeting is still formatted, just without
            // a name.
            val userName = user?.name.orEmpty()

            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                items = itemsGenerator.generateAboveTheFoldItems(
                    callback = this@HomeViewModel,
                    personalSection = bannersAndPersonalSection?.second,
                    bannerList = bannersAndPersonalSection?.first ?: listOf(),
                    modelCourseRecommended = recommendedCourse,
                    storeProductList = storeProducts,
                    userName = app.getString(R.string.home_greeting, userName),
                    activityRecommendation = activityRecommendedList,
                    journalList = journalList,
                    cymefenTravelJournalList = cymefenTravelJournalList,
                ),
                pagingInfo = PagingInfo(NEXT_BELOW_THE_FOLD, true),
                error = null,
            )
        }
    }

    private fun loadBelowTheFold() {
        // On failure this keeps the above-the-fold items and clears the loading flag. Paging goes
        // back to a fresh PagingInfo(), and no error is put into the state; the user sees only the
        // toast.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false, pagingInfo = PagingInfo())

            viewModelScope.launch {
                _uiEffect.value = UiEffect.ErrorToast(throwable)
            }
        }

        viewModelScope.launch(exceptionHandler) {
            val magazineListDeferred = async { itemsGenerator.loadMagazine(magazineRepository) }
            // The support-project loader takes the Application itself, not a repository.
            val supportProjectListDeferred = async { itemsGenerator.loadSupportProjects(app) }
            val homeNewFeatureDeferred = async {
                itemsGenerator.loadNewFeature(
                    userRepository = userUseCase,
                    notificationUseCase = notificationUseCase,
                    preferenceRepository = preferenceRepository,
                )
            }
            val adDeferred = async {
                itemsGenerator.loadAd(
                    adRepository = adRepository,
                    preferenceRepository = preferenceRepository,
                )
            }
            val campaignDeferred = async { itemsGenerator.loadCampaign(app, adRepository) }

            val magazineList = magazineListDeferred.await()
            val supportProjectList = supportProjectListDeferred.await()
            val homeNewFeature = homeNewFeatureDeferred.await()
            val homeAd = adDeferred.await()
            val campaignList = campaignDeferred.await()

            // The new list is built from the items already on screen plus the new sections, so
            // this page appends rather than replaces.
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                items = itemsGenerator.generateBelowTheFoldItems(
                    callback = this@HomeViewModel,
                    aboveTheFold = uiState.value?.items.orEmpty(),
                    magazineList = magazineList,
                    supportProjectList = supportProjectList,
                    homeNewFeature = homeNewFeature,
                    ad = homeAd,
                    campaignList = campaignList,
                ),
                pagingInfo = PagingInfo(null, false),
                error = null,
            )
        }
    }

    /**
     * The flag picks both the analytics event and the effect. A true value is logged as the
     * mountain search bar click and asks the view to open the bottom sheet.
     */
    override fun openSearchTab(shouldOpenBottomSheet: Boolean) {
        if (shouldOpenBottomSheet) {
            firebaseTracker.logEvent("x_view_home_tl_mountain_search_bar_click")
        } else {
            firebaseTracker.logEvent("x_view_home_tl_search_banner_click")
        }
        _uiEffect.value = UiEffect.OpenSearchTab(shouldOpenBottomSheet)
    }

    override fun openWebView(url: String) {
        _uiEffect.value = UiEffect.OpenWebView(url)
    }

    override fun openUrl(url: String) {
        _uiEffect.value = UiEffect.OpenUrl(url)
    }

    override fun openActivityList() {
        _uiEffect.value = UiEffect.OpenActivityList
    }

    override fun openJournalSearch() {
        _uiEffect.value = UiEffect.OpenJournalSearch
    }

    override fun openCampaignList() {
        _uiEffect.value = UiEffect.OpenCampaignList
    }

    override fun openModelCourse(modelCourse: ModelCourse) {
        _uiEffect.value = UiEffect.OpenModelCourse(modelCourse)
    }

    override fun openModelCourseList() {
        _uiEffect.value = UiEffect.OpenModelCourseList
    }

    override fun openCymefenTravelJournalList() {
        _uiEffect.value = UiEffect.OpenCymefenTravelJournalList
    }

    /**
     * Lets the Braze repository release its own resources when this view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        brazeRepository.onCleared()
    }

    fun saveHomeLoadedTime() = preferenceRepository.saveHomeLoadedTime()

    /**
     * Returns true only when the device is online and the preference store says a reload is due. A
     * true result also saves the current time, so the reload window restarts at the moment of this
     * check.
     */
    fun shouldForceToLoad(): Boolean =
        if (NetworkStatus.isConnected(app) && preferenceRepository.shouldReloadHome()) {
            preferenceRepository.saveHomeLoadedTime()
            true
        } else {
            false
        }

    /**
     * Calls load(true) so the hasMore guard is skipped. A load that is already running still
     * blocks it.
     */
    fun reloadIfPeriodOfTimeHasElapsed() {
        if (shouldForceToLoad()) {
            load(true)
        }
    }

    /**
     * Swaps in the given project wherever its id matches inside any SupportProjectCarousel. Other
     * items and projects stay as they are. Example: with carousel ids [1, 2] and an updated
     * project 2, the carousel becomes [old 1, new 2]. If no id matches, or items is null, the
     * state keeps the same content.
     */
    fun updateSupportProject(supportProject: SupportProject) {
        _uiState.value = _uiState.value?.copy(
            items = _uiState.value?.items?.map {
                when (it) {
                    is HomeItem.SupportProjectCarousel -> {
                        val list = it.supportProjects.map { project ->
                            if (project.id == supportProject.id) {
                                supportProject
                            } else {
                                project
                            }
                        }
                        it.copy(supportProjects = list)
                    }
                    else -> it
                }
            },
        )
    }

    override fun removePersonalSection(personalSection: BrazePersonalSection) {
        // The card is removed from the Braze cache before the UI changes, so a later reload should
        // not show it again.
        brazeRepository.removeContentCardFromCache(personalSection.cardId)

        _uiState.value = _uiState.value?.copy(
            items = _uiState.value?.items?.filterNot { it is HomeItem.PersonalSection },
        )
    }

    override fun openSupportProject(supportProject: SupportProject) {
        _uiEffect.value = UiEffect.OpenSupportProject(supportProject)
    }

    override fun openSupportProjectList() {
        _uiEffect.value = UiEffect.OpenSupportProjectList
    }

    override fun openActivity(activity: Activity) {
        _uiEffect.value = UiEffect.OpenActivity(activity)
    }

    override fun openJournal(journal: Journal) {
        _uiEffect.value = UiEffect.OpenJournal(journal)
    }

    companion object {
        const val DEFAULT_SPAN_SIZE: Int = 2
        const val CYMEFEN_TRAVEL_JOURNAL_MAX_COUNT = 8
        const val STORE_PRODUCT_MAX_COUNT = 8
        const val SUPPORT_PROJECT_MAX_COUNT = 4
        const val RECOMMENDED_COURSE_MAX_COUNT = 8
        const val JOURNAL_MAX_COUNT = 8
        const val ACTIVITY_MAX_COUNT = 8
        /**
         * Marker compared in load() to choose the second page. Both the first-page success path
         * and its failure path store it.
         */
        const val NEXT_BELOW_THE_FOLD = "next_below_the_fold"
    }

    /**
     * One-off requests for the view, mostly navigation plus the error toast, kept apart from the
     * lasting UiState.
     */
    sealed class UiEffect {
        data class OpenWebView(val url: String) : UiEffect()
        data class OpenUrl(val url: String) : UiEffect()
        data class OpenSearchTab(val shouldOpenBottomSheet: Boolean) : UiEffect()
        data object OpenActivityList : UiEffect()
        data object OpenJournalSearch : UiEffect()
        data object OpenCampaignList : UiEffect()
        data object OpenModelCourseList : UiEffect()
        data object OpenCymefenTravelJournalList : UiEffect()
        data class OpenModelCourse(val modelCourse: ModelCourse) : UiEffect()
        data class OpenSupportProject(val supportProject: SupportProject) : UiEffect()
        data object OpenSupportProjectList : UiEffect()
        data class OpenActivity(val activity: Activity) : UiEffect()
        data class OpenJournal(val journal: Journal) : UiEffect()
        data class OpenHomeHomeTab(val homeHomeTab: HomeHomeTab) : UiEffect()
        /**
         * The throwable is nullable, so the view may receive a toast without a cause.
         */
        data class ErrorToast(val throwable: Throwable?) : UiEffect()
    }

    /**
     * items is null after a first-page failure and holds the placeholder before any load.
     * Observers need to tell these two cases apart.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<HomeItem>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {
        data class Error(val throwable: Throwable?)
    }
}
