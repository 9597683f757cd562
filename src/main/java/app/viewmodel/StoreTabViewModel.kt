package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.co.cymefen.data.exception.ApiException
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.StoreRepository
import jp.co.cymefen.domain.entity.StoreTabSection
import jp.co.cymefen.domain.usecase.FurusatoProductUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.LoggingExceptionHandler
import jp.co.cymefen.view.model.RecommendTab
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class StoreTabViewModel(private val userUseCase: UserUseCase,
    private val furusatoUseCase: FurusatoProductUseCase,
    private val storeRepository: StoreRepository,
    private val preferenceRepository: PreferenceRepository) : ViewModel() {

    data class BadgeUiState(val showStoreTabBadge: Boolean = false,
        val showFurusatoTabBadge: Boolean = false) {
        fun hasAnyBadge(): Boolean = showStoreTabBadge || showFurusatoTabBadge
    }

    private val mutableBadgeState = MutableLiveData(BadgeUiState())
    val badgeState: LiveData<BadgeUiState> = mutableBadgeState

    private val mutableEvents = MutableLiveData<StoreTabEvent>()
    val events: LiveData<StoreTabEvent> = mutableEvents

    sealed class StoreTabEvent {
        data class ShowErrorToast(val throwable: Throwable) : StoreTabEvent()

        data object UpdatePremiumButtonVisibility : StoreTabEvent()

        data object StartPremiumLpActivity : StoreTabEvent()
    }

    val selectedTabIndex: Int get() = userUseCase.getSelectedRecommendPageTab()

    // Stores the newest article time of all store sections as already read
    private suspend fun saveLatestStoreArticleTime() {
        val sections = storeRepository.getStoreTabSections().sections
        sections.mapNotNull { it.content as? StoreTabSection.Content.Articles }
            .flatMap { it.articles }
            .maxByOrNull { it.publishedAt }
            ?.let { preferenceRepository.setHomeStoreReadArticlePublishedAt(it.publishedAt) }
    }

    private fun markFurusatoTabViewed() {
        furusatoUseCase.saveFirstItemUrl()
    }

    private fun checkStoreBadge() {
        viewModelScope.launch(LoggingExceptionHandler()) { saveLatestStoreArticleTime() }
    }

    fun isPremiumUser(): Boolean = userUseCase.isPremium()

    fun refreshPremiumStatus() {
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                mutableEvents.value = StoreTabEvent.ShowErrorToast(throwable)
            }
        ) {
            val userId = userUseCase.requireUser().id
            userUseCase.loadUser(userId)
            mutableEvents.value = StoreTabEvent.UpdatePremiumButtonVisibility
            mutableEvents.value = StoreTabEvent.StartPremiumLpActivity
        }
    }

    fun onRequestFailed(error: Any?) {
        if (error is ApiException) {
            mutableEvents.value = StoreTabEvent.UpdatePremiumButtonVisibility
        }
    }

    fun onTabSelected(index: Int) {
        val showStoreTabBadge = if (index == RecommendTab.Store.ordinal) {
            if (mutableBadgeState.value?.showStoreTabBadge == true) {
                checkStoreBadge()
            }
            false
        } else {
            mutableBadgeState.value?.showStoreTabBadge ?: false
        }

        val showFurusatoTabBadge = if (index == RecommendTab.Furusato.ordinal) {
            if (mutableBadgeState.value?.showFurusatoTabBadge == true) {
                markFurusatoTabViewed()
            }
            false
        } else {
            mutableBadgeState.value?.showFurusatoTabBadge ?: false
        }

        mutableBadgeState.value = BadgeUiState(
            showStoreTabBadge = showStoreTabBadge,
            showFurusatoTabBadge = showFurusatoTabBadge
        )
        userUseCase.setSelectedRecommendPageTab(index)
    }

    fun refreshBadges() {
        viewModelScope.launch(LoggingExceptionHandler()) {
            // A badge is cleared right away when its tab is the one currently shown
            val storeBadge = async {
                val badge = storeRepository.getStoreArticles(1).firstOrNull()?.let {
                    preferenceRepository.getHomeStoreReadArticlePublishedAt() < it.publishedAt
                } ?: false
                if (badge && selectedTabIndex == RecommendTab.Store.ordinal) {
                    saveLatestStoreArticleTime()
                    false
                } else badge
            }

            val furusatoBadge = async {
                val badge = furusatoUseCase.hasFirstItemUrlChanged()
                if (badge && selectedTabIndex == RecommendTab.Furusato.ordinal) {
                    markFurusatoTabViewed()
                    false
                } else badge
            }

            mutableBadgeState.value = BadgeUiState(storeBadge.await(), furusatoBadge.await())
        }
    }
}
