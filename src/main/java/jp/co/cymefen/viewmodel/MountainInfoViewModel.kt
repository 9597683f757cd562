/*
 * Holds the state of a mountain detail list, starting from a Mountain read out of saved state.
 * Rows come from MountainInfoItemBuilder: first without extra data as soon as the model is
 * created, then again after load() fetches detail from the use case. If loading fails, the rows
 * are rebuilt without that detail and a Toast event carries the error. The adapter calls back into
 * this class on taps. Most handlers log to FirebaseTracker with the screen's mountain id, then
 * publish a one-shot event on events for the view to act on.
 */
package jp.co.cymefen.viewmodel

import tracker.FirebaseTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ui.MountainInfoItemBuilder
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
import app.cymefen.core.UrlBuilder

/**
 * Acts as the adapter's callback, so every row built with `this` routes its taps into the handlers
 * below.
 */
class MountainInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val useCase: MountainDetailUseCase,
    private val firebaseTracker: FirebaseTracker,
    private val itemsGenerator: MountainInfoItemBuilder
) : ViewModel(), MountainInfoAdapter.Callback {

    /**
     * The "mountain" key is required. If it is absent, creating the model throws
     * IllegalStateException before any state exists.
     */
    private val mountain: Mountain = savedStateHandle["mountain"]
        ?: throw IllegalStateException("Mountain must be set")
    private val mountainId = mountain.id

    /**
     * Rows are built right away with the flag true and no extra data, so uiState has a value to
     * observe even before load() runs. The flag is false on every later rebuild.
     */
    private val mutableUiState = MutableLiveData(UiState(itemsGenerator.buildMountainInfoItems(true, mountain, null, this)))
    val uiState: LiveData<UiState> = mutableUiState

    /**
     * Click handlers assign value directly and must run on the main thread. The load and error
     * paths use postValue instead.
     */
    private val mutableEvents = MutableLiveData<MountainInfoEvent>()
    val events: LiveData<MountainInfoEvent> = mutableEvents

    override fun onCleared() {
        super.onCleared()
        // Gives the use case a chance to release whatever it holds once the model is no longer
        // used.
        useCase.clear()
    }

    private fun applyError(e: Throwable) {
        // With extra set to null, the base rows stay on screen instead of leaving the list empty.
        val items = itemsGenerator.buildMountainInfoItems(false, mountain, null, this)
        mutableUiState.postValue(UiState(items))
        mutableEvents.postValue(MountainInfoEvent.Toast(e))
    }

    fun load() {
        // Any exception thrown by loadMountainDetail or the builder reaches LoadExceptionHandler.
        // Each call launches a new coroutine and none is cancelled, so whichever finishes last
        // sets the rows.
        viewModelScope.launch(LoadExceptionHandler(this)) {
            val extra = useCase.loadMountainDetail(mountain)
            // A qualified `this` is needed because inside launch the plain `this` is the
            // CoroutineScope, not the callback.
            val items = itemsGenerator.buildMountainInfoItems(false, mountain, extra, this@MountainInfoViewModel)
            mutableUiState.postValue(UiState(items))
        }
    }

    override fun onActivityClick(activity: Activity) {
        firebaseTracker.logMountainActivityClick(mountainId, activity.id)
        mutableEvents.value = MountainInfoEvent.ActivityClickEvent(activity)
    }

    override fun onActivitySeeMoreClick() {
        firebaseTracker.logMountainActivityAllClick(mountainId)
        mutableEvents.value = MountainInfoEvent.ActivitySeeMoreClickEvent(mountain)
    }

    override fun onCampaignBannerClick(url: String) {
        mutableEvents.value = MountainInfoEvent.OpenUrl(url)
    }

    fun onCopyrightItemClick(url: String) {
        mutableEvents.value = MountainInfoEvent.CopyrightItemClickEvent(url)
    }

    override fun onLandscapeImageClick(images: List<Image>, position: Int) {
        // position must index into images. The list and the index are both passed on so the viewer
        // can page through all the images.
        firebaseTracker.logMountainImageClick(mountainId, images[position].id)
        mutableEvents.value = MountainInfoEvent.LandscapeImageClickEvent(images, position)
    }

    override fun onMapSponsorItemClick(journal: Journal) {
        mutableEvents.value = MountainInfoEvent.MapSponsorJournalClickEvent(journal)
    }

    override fun onMapSponsorSeeMoreClick(userId: Long) {
        mutableEvents.value = MountainInfoEvent.MapSponsorSeeMoreClickEvent(userId)
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        firebaseTracker.logMountainModelCourseClick(mountainId, modelCourse.id)
        mutableEvents.value = MountainInfoEvent.ModelCourseClickEvent(modelCourse)
    }

    override fun onModelCourseSeeMoreClick() {
        firebaseTracker.logMountainModelCourseAllClick(mountainId)
        mutableEvents.value = MountainInfoEvent.ModelCourseSeeMoreClickEvent(mountainId)
    }

    override fun onMountainAreaClick(area: MountainArea) {
        firebaseTracker.logMountainAreaClick(mountainId, area.id)
        mutableEvents.value = MountainInfoEvent.MountainAreaClickEvent(area)
    }

    override fun onMountainDescriptionReadMoreClick() {
        // Expands the current rows, or an empty list if no state exists. Because of postValue, the
        // expanded rows appear on a later main-loop pass.
        val items = itemsGenerator.expandDetailItems(mutableUiState.value?.items ?: emptyList())
        mutableUiState.postValue(UiState(items))
    }

    override fun onMountainImageClick(images: List<Image>, position: Int) {
        // Only the tapped image is forwarded, unlike the landscape handler, which passes the whole
        // list and the position.
        mutableEvents.value = MountainInfoEvent.MountainImageClickEvent(images[position])
    }

    override fun onMountainItemClick(mountain: Mountain) {
        // The parameter shadows the property. The log pairs the screen's mountainId with the
        // tapped mountain's id.
        firebaseTracker.logMountainNearClick(mountainId, mountain.id)
        mutableEvents.value = MountainInfoEvent.MountainItemClickEvent(mountain)
    }

    override fun onMountainPrefectureClick(prefecture: Prefecture) {
        // The prefecture id is widened with toLong() before it is passed to the tracker.
        firebaseTracker.logMountainPrefClick(mountainId, prefecture.id.toLong())
        mutableEvents.value = MountainInfoEvent.MountainPrefectureClickEvent(prefecture)
    }

    override fun onMountainSourceClick(url: String) {
        mutableEvents.value = MountainInfoEvent.MountainSourceClickEvent(url)
    }

    override fun onMountainTagClick(tag: Tag) {
        firebaseTracker.logMountainTagClick(mountainId, tag.id)
        mutableEvents.value = MountainInfoEvent.MountainTagClickEvent(tag)
    }

    override fun onWatershedMapBannerClick(mountain: Mountain) {
        // This handler reads the tapped mountain's landmark, not the screen's mountain. When the
        // landmark is null, no event is sent.
        val landmark = mountain.landmark ?: return
        val url = UrlBuilder.getLandmarkMapUrl(landmark.id, landmark.latitude, landmark.longitude, "mountain")
        mutableEvents.value = MountainInfoEvent.OpenUrl(url)
    }

    // Rebuilds the items without extra data and reports the failure when loading throws.
    private class LoadExceptionHandler(private val model: MountainInfoViewModel) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        /**
         * Runs when the load coroutine fails and hands the failure to applyError, which posts both
         * the fallback rows and the Toast.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            model.applyError(exception)
        }
    }

    /**
     * The generator's rows, of several kinds that the adapter tells apart.
     */
    data class UiState(val items: List<ListItem?>)

    /**
     * Toast comes only from the error path. OpenUrl comes from the campaign banner and the
     * landmark map banner. The rest each mirror one callback.
     */
    sealed class MountainInfoEvent {
        data class Toast(val throwable: Throwable) : MountainInfoEvent()
        data class OpenUrl(val url: String): MountainInfoEvent()
        // ACTIONS
        data class MapSponsorSeeMoreClickEvent(val userId: Long) : MountainInfoEvent()
        data class MapSponsorJournalClickEvent(val journal: Journal) : MountainInfoEvent()
        data class ActivitySeeMoreClickEvent(val mountain: Mountain) : MountainInfoEvent()
        data class ActivityClickEvent(val activity: Activity) : MountainInfoEvent()
        data class ModelCourseSeeMoreClickEvent(val mountainId: Long) : MountainInfoEvent()
        data class ModelCourseClickEvent(val modelCourse: ModelCourse) : MountainInfoEvent()
        data class MountainItemClickEvent(val mountain: Mountain) : MountainInfoEvent()
        data class CopyrightItemClickEvent(val url: String) : MountainInfoEvent()
        data class MountainTagClickEvent(val tag: Tag) : MountainInfoEvent()
        data class MountainPrefectureClickEvent(val prefecture: Prefecture) : MountainInfoEvent()
        data class MountainImageClickEvent(val image: Image) : MountainInfoEvent()
        data class LandscapeImageClickEvent(val images: List<Image>, val position: Int) : MountainInfoEvent()
        data class MountainAreaClickEvent(val area: MountainArea) : MountainInfoEvent()
        data class MountainSourceClickEvent(val url: String) : MountainInfoEvent()
    }
}
