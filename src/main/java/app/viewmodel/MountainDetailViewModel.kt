/*
 * Backs a mountain detail screen. It reads the Mountain from saved state, publishes a list of
 * items built by MountainInfoItemBuilder through state, and sends one-shot navigation or error
 * events through events. The initial items are built with the first flag true and no detail data.
 * load() then fetches detail through the use case and replaces them; if loading throws, the items
 * are rebuilt with the flag false and a Toast event is emitted. Adapter click callbacks mostly log
 * analytics keyed by this screen's mountain id before posting a matching event.
 */
package app.viewmodel

import app.analytics.AppAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cymefen.core.UrlBuilder
import app.ui.listitem.ListItem
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.usecase.MountainDetailUseCase
import jp.co.cymefen.view.adapter.recyclerview.MountainInfoAdapter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.badge.ui.MountainInfoItemBuilder

class MountainDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val useCase: MountainDetailUseCase,
    private val firebaseTracker: AppAnalytics,
    private val itemsGenerator: MountainInfoItemBuilder
) : ViewModel(), MountainInfoAdapter.Callback {
    /**
     * Construction throws IllegalStateException when saved state has no "mountain" entry, so the
     * caller must supply it before this view model is created.
     */
    private val mountain = savedStateHandle.get<Mountain>("mountain") ?: throw IllegalStateException("Mountain must be set")
    private val mountainId = mountain.id

    data class UiState(
        val items: List<ListItem?>
    )
    /**
     * Built once at construction so the list has content before load() runs. This view model is
     * passed as the callback that the built items report clicks to.
     */
    private val mutableState = MutableLiveData(
        UiState(
            itemsGenerator.buildMountainInfoItems(true, mountain, null, this@MountainDetailViewModel)
        )
    )
    val state: LiveData<UiState> get() = mutableState

    sealed class MountainDetailEvent {
        data class Toast(val throwable: Throwable): MountainDetailEvent()
        data class ActivityClickEvent(val activity: Activity): MountainDetailEvent()
        data class ActivitySeeMoreClickEvent(val mountain: Mountain): MountainDetailEvent()
        data class ModelCourseClickEvent(val modelCourse: ModelCourse): MountainDetailEvent()
        data class ModelCourseSeeMoreClickEvent(val mountainId: Long): MountainDetailEvent()
        data class MountainItemClickEvent(val mountain: Mountain): MountainDetailEvent()
        data class MountainTagClickEvent(val tag: Tag): MountainDetailEvent()
        data class MountainPrefectureClickEvent(val prefecture: Prefecture): MountainDetailEvent()
        data class MountainAreaClickEvent(val area: MountainArea): MountainDetailEvent()
        data class MountainSourceClickEvent(val url: String): MountainDetailEvent()
        data class ImageClickEvent(val images: List<Image>, val position: Int): MountainDetailEvent()
        data class MapSponsorJournalClickEvent(val journal: Journal): MountainDetailEvent()
        data class MapSponsorSeeMoreClickEvent(val userId: Long): MountainDetailEvent()
        data class OpenUrl(val url: String): MountainDetailEvent()
    }
    /**
     * Click handlers use postValue, so they may run on any thread. publishError and load use
     * setValue and rely on running on the main thread, which viewModelScope's dispatcher gives
     * them.
     */
    private val mutableEvents = MutableLiveData<MountainDetailEvent>()
    val events: LiveData<MountainDetailEvent> get() = mutableEvents

    // Falls back to the items without detail data and reports the failure when loading throws.
    private class LoadExceptionHandler(key: CoroutineContext.Key<*>, private val viewModel: MountainDetailViewModel) : AbstractCoroutineContextElement(
        key
    ), CoroutineExceptionHandler {
        /**
         * Launch is given this element under CoroutineExceptionHandler's own key, so any exception
         * escaping load's coroutine is delivered here instead of crashing.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.publishError(exception)
        }
    }

    /**
     * Replaces the items with a rebuild using flag false and no detail rather than keeping the
     * initial ones. State is set before the Toast, so an observer reacting to the toast already
     * sees the new items.
     */
    private fun publishError(throwable: Throwable) {
        mutableState.value = UiState(
            itemsGenerator.buildMountainInfoItems(false, mountain, null, this@MountainDetailViewModel)
        )
        mutableEvents.value = MountainDetailEvent.Toast(throwable)
    }

    override fun onCleared() {
        super.onCleared()
        // Lets the use case release whatever it holds once the view model is destroyed.
        useCase.clear()
    }

    override fun onActivityClick(activity: Activity) {
        firebaseTracker.logMountainActivityClick(mountainId, activity.id)
        mutableEvents.postValue(MountainDetailEvent.ActivityClickEvent(activity))
    }

    override fun onActivitySeeMoreClick() {
        firebaseTracker.logMountainActivityAllClick(mountainId)
        mutableEvents.postValue(MountainDetailEvent.ActivitySeeMoreClickEvent(mountain))
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        firebaseTracker.logMountainModelCourseClick(mountainId, modelCourse.id)
        mutableEvents.postValue(MountainDetailEvent.ModelCourseClickEvent(modelCourse))
    }

    override fun onModelCourseSeeMoreClick() {
        firebaseTracker.logMountainModelCourseAllClick(mountainId)
        mutableEvents.postValue(MountainDetailEvent.ModelCourseSeeMoreClickEvent(mountainId))
    }

    override fun onMountainItemClick(mountain: Mountain) {
        firebaseTracker.logMountainNearClick(mountainId, mountain.id)
        mutableEvents.postValue(MountainDetailEvent.MountainItemClickEvent(mountain))
    }

    override fun onMountainTagClick(tag: Tag) {
        firebaseTracker.logMountainTagClick(mountainId, tag.id)
        mutableEvents.postValue(MountainDetailEvent.MountainTagClickEvent(tag))
    }

    override fun onMountainPrefectureClick(prefecture: Prefecture) {
        // Prefecture ids are converted to Long for the tracker, while the other handlers pass ids
        // unchanged.
        firebaseTracker.logMountainPrefClick(mountainId, prefecture.id.toLong())
        mutableEvents.postValue(MountainDetailEvent.MountainPrefectureClickEvent(prefecture))
    }

    override fun onMountainAreaClick(area: MountainArea) {
        firebaseTracker.logMountainAreaClick(mountainId, area.id)
        mutableEvents.postValue(MountainDetailEvent.MountainAreaClickEvent(area))
    }

    /**
     * Unlike the handlers above, this one logs no analytics event.
     */
    override fun onMountainSourceClick(url: String) {
        mutableEvents.postValue(MountainDetailEvent.MountainSourceClickEvent(url))
    }

    override fun onMountainImageClick(images: List<Image>, position: Int) {
        mutableEvents.postValue(MountainDetailEvent.ImageClickEvent(images, position))
    }

    override fun onLandscapeImageClick(images: List<Image>, position: Int) {
        // Position must index into images, or this throws before any event is posted; for example,
        // position 3 with three images fails.
        firebaseTracker.logMountainImageClick(mountainId, images[position].id)
        mutableEvents.postValue(MountainDetailEvent.ImageClickEvent(images, position))
    }

    override fun onMapSponsorItemClick(journal: Journal) {
        mutableEvents.postValue(MountainDetailEvent.MapSponsorJournalClickEvent(journal))
    }

    override fun onMapSponsorSeeMoreClick(userId: Long) {
        mutableEvents.postValue(MountainDetailEvent.MapSponsorSeeMoreClickEvent(userId))
    }

    override fun onWatershedMapBannerClick(mountain: Mountain) {
        // The click is dropped when the mountain has no landmark. The landmark is taken from the
        // mountain passed in, not this screen's own mountain.
        val landmark = mountain.landmark ?: return
        val url = UrlBuilder.getLandmarkMapUrl(landmark.id, landmark.latitude, landmark.longitude, "mountain")
        mutableEvents.postValue(MountainDetailEvent.OpenUrl(url))
    }

    override fun onCampaignBannerClick(url: String) {
        mutableEvents.postValue(MountainDetailEvent.OpenUrl(url))
    }

    override fun onMountainDescriptionReadMoreClick() {
        // Works on whatever items are current, so a second call expands the already expanded list;
        // a null state starts from an empty list.
        mutableState.value = UiState(itemsGenerator.expandDetailItems(mutableState.value?.items ?: emptyList()))
    }

    /**
     * Each call launches a separate coroutine, so calling twice fetches twice and whichever
     * finishes last sets the items.
     */
    fun load() {
        viewModelScope.launch(LoadExceptionHandler(CoroutineExceptionHandler, this@MountainDetailViewModel)) {
            val mountainDetail = useCase.loadMountainDetail(mountain)
            // Uses the same builder call as the failure path, differing only in passing the
            // fetched detail instead of null.
            val items = itemsGenerator.buildMountainInfoItems(false, mountain, mountainDetail, this@MountainDetailViewModel)
            mutableState.value = UiState(items)
        }
    }
}
