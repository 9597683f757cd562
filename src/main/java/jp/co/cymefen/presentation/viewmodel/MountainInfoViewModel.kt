/*
 * Backs the mountain info screen, reading the Mountain from SavedStateHandle and exposing list
 * items through uiState and one-off screen actions through uiEffect. The screen starts with a
 * loading list built at construction, and load() replaces it with items built from the fetched
 * mountain info, or with a non-loading list plus a Toast effect on failure. The same object is
 * handed to the items generator as the adapter callback, so each row click lands in one of the
 * on...Click overrides. Most of these overrides log a tracking event keyed by mountainId before
 * posting an effect. onCleared releases the use case.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e6.FirebaseTracker
import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Mountain
import jp.co.cymefen.domain.entity.MountainArea
import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.Tag
import jp.co.cymefen.domain.usecase.MountainInfoUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.MountainInfoAdapter
import jp.co.cymefen.presentation.model.item.MountainInfoItem
import jp.co.cymefen.presentation.model.item.generator.MountainInfoItemsGenerator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import U5.MapUrls

/**
 * 山情報画面のデータを提供します。
 *
 * @property mountain 対応するMountainオブジェクト
 * @property mountainId 対応するMountainオブジェクトのID
 * @property useCase [jp.co.cymefen.domain.usecase.MountainInfoUseCase]のインスタンス
 * @property firebaseTracker [e6.FirebaseTracker]のインスタンス
 * @property itemsGenerator RecyclerViewに表示するItemのリストを生成するGenerator
 *
 * constructor: SavedStateHandleの"mountain"に渡されたMountainを元に生成されます。
 */
class MountainInfoViewModel(
    savedStateHandle: SavedStateHandle,
    private val useCase: MountainInfoUseCase,
    private val firebaseTracker: FirebaseTracker,
    private val itemsGenerator: MountainInfoItemsGenerator,
) : ViewModel(), MountainInfoAdapter.Callback {

    /**
     * The "mountain" entry is required, and construction fails with IllegalStateException when it
     * is absent.
     */
    private val mountain = savedStateHandle.get<Mountain>("mountain")
        ?: throw IllegalStateException("Mountain must be set")
    /**
     * Cached id, sent as the screen's mountain in every tracking call and in
     * ModelCourseSeeMoreClickEvent.
     */
    private val mountainId: Long = mountain.id

    /**
     * The first state is built with isLoading = true and no mountain info, so the list shows a
     * loading state before load() is called.
     */
    private val _uiState = MutableLiveData(
        UiState(
            items = itemsGenerator.generate(
                isLoading = true,
                mountain = mountain,
                mountainInfo = null,
                callback = this
            )
        )
    )
    val uiState: LiveData<UiState> = _uiState

    /**
     * Has no initial value, so observers see nothing until the first effect is set.
     */
    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    data class UiState(
        val items: List<MountainInfoItem>,
    )

    /**
     * Ui操作をまとめたSealedClass
     */
    sealed class UiEffect {
        /**
         * Produced only by onError and carries the failure itself.
         */
        data class Toast(val throwable: Throwable) : UiEffect()
        /**
         * Emitted by both the campaign banner and the watershed map banner.
         */
        data class OpenUrl(val url: String) : UiEffect()
        data class MountainItemClickEvent(val mountain: Mountain) : UiEffect()
        data class LandscapeImageClickEvent(val images: List<Image>, val position: Int) : UiEffect()
        data class MountainImageClickEvent(val image: Image) : UiEffect()
        data class ActivityClickEvent(val activity: Activity) : UiEffect()
        data class ActivitySeeMoreClickEvent(val mountain: Mountain) : UiEffect()
        data class ModelCourseClickEvent(val modelCourse: ModelCourse) : UiEffect()
        data class ModelCourseSeeMoreClickEvent(val mountainId: Long) : UiEffect()
        data class MountainAreaClickEvent(val area: MountainArea) : UiEffect()
        data class CopyrightItemClickEvent(val url: String) : UiEffect()
        data class MapSponsorJournalClickEvent(val journal: Journal) : UiEffect()
        data class MapSponsorSeeMoreClickEvent(val userId: Long) : UiEffect()
        data class MountainSourceClickEvent(val url: String) : UiEffect()
        data class MountainTagClickEvent(val tag: Tag) : UiEffect()
        data class MountainPrefectureClickEvent(val prefecture: Prefecture) : UiEffect()
    }

    /**
     * 読み込み中の表示を解除し、Toastでエラーを通知します。
     */
    private fun onError(e: Throwable) {
        // Rebuilds from the mountain alone with isLoading = false, so the loading state is cleared
        // even though no info arrived.
        val newItems = itemsGenerator.generate(
            isLoading = false,
            mountain = mountain,
            mountainInfo = null,
            callback = this
        )
        // The items are set before the Toast, and both use value assignment, so this must run on
        // the main thread.
        _uiState.value = UiState(newItems)
        _uiEffect.value = UiEffect.Toast(e)
    }

    /**
     * 山情報を取得し、RecyclerViewに表示します。
     */
    fun load() {
        // Receives any uncaught exception from the launched block, whether it comes from
        // loadMountainInfo or from generate.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            onError(throwable)
        }

        // viewModelScope runs on the main thread, which allows the direct value assignments below.
        // Each call starts a separate load, and whichever finishes last sets the list.
        viewModelScope.launch(exceptionHandler) {
            val mountainInfo = useCase.loadMountainInfo(mountain)

            val newItems = itemsGenerator.generate(
                isLoading = false,
                mountain = mountain,
                mountainInfo = mountainInfo,
                callback = this@MountainInfoViewModel
            )
            _uiState.value = UiState(newItems)
        }
    }

    /**
     * postValue delivers the effect later on the main thread. If several effects are posted before
     * it runs, only the last one is delivered.
     */
    override fun onActivityClick(activity: Activity) {
        firebaseTracker.trackActivityClick(
            mountainId = mountainId,
            activityId = activity.id
        )
        _uiEffect.postValue(UiEffect.ActivityClickEvent(activity))
    }

    override fun onActivitySeeMoreClick() {
        firebaseTracker.trackActivitySeeMoreClick(mountainId)
        // Carries the whole Mountain, whereas the model course see-more event carries only the id.
        _uiEffect.postValue(UiEffect.ActivitySeeMoreClickEvent(mountain))
    }

    override fun onCampaignBannerClick(url: String) {
        _uiEffect.postValue(UiEffect.OpenUrl(url))
    }

    /**
     * Disposes the use case once the ViewModel is cleared, ending any work it holds.
     */
    override fun onCleared() {
        super.onCleared()
        useCase.dispose()
    }

    override fun onCopyrightItemClick(url: String) {
        _uiEffect.postValue(UiEffect.CopyrightItemClickEvent(url))
    }

    /**
     * position must be a valid index into images; otherwise the lookup throws before any effect is
     * posted.
     */
    override fun onLandscapeImageClick(images: List<Image>, position: Int) {
        firebaseTracker.trackLandscapeImageClick(
            mountainId = mountainId,
            photoId = images[position].id
        )
        _uiEffect.postValue(UiEffect.LandscapeImageClickEvent(images, position))
    }

    override fun onMapSponsorItemClick(journal: Journal) {
        _uiEffect.postValue(UiEffect.MapSponsorJournalClickEvent(journal))
    }

    override fun onMapSponsorSeeMoreClick(userId: Long) {
        _uiEffect.postValue(UiEffect.MapSponsorSeeMoreClickEvent(userId))
    }

    override fun onModelCourseClick(modelCourse: ModelCourse) {
        firebaseTracker.trackModelCourseClick(
            mountainId = mountainId,
            modelCourseId = modelCourse.id
        )
        _uiEffect.postValue(UiEffect.ModelCourseClickEvent(modelCourse))
    }

    override fun onModelCourseSeeMoreClick() {
        firebaseTracker.trackModelCourseSeeMoreClick(mountainId)
        _uiEffect.postValue(UiEffect.ModelCourseSeeMoreClickEvent(mountainId))
    }

    override fun onMountainAreaClick(area: MountainArea) {
        firebaseTracker.trackMountainAreaClick(
            mountainId = mountainId,
            areaId = area.id
        )
        _uiEffect.postValue(UiEffect.MountainAreaClickEvent(area))
    }

    override fun onMountainDescriptionReadMoreClick() {
        // Works from the current items, so the loaded content and any prior expansion are kept. A
        // null state is treated as an empty list.
        val newItems = itemsGenerator.expandMountainDescriptionReadMore(uiState.value?.items ?: listOf())
        _uiState.value = UiState(newItems)
    }

    override fun onMountainImageClick(image: Image) {
        _uiEffect.postValue(UiEffect.MountainImageClickEvent(image))
    }

    /**
     * The parameter shadows the screen's mountain. mountainId still names the screen's mountain,
     * and the clicked one is logged separately.
     */
    override fun onMountainItemClick(mountain: Mountain) {
        firebaseTracker.trackMountainItemClick(
            mountainId = mountainId,
            clickedMountainId = mountain.id
        )
        _uiEffect.postValue(UiEffect.MountainItemClickEvent(mountain))
    }

    override fun onMountainPrefectureClick(prefecture: Prefecture) {
        firebaseTracker.trackMountainPrefectureClick(
            mountainId = mountainId,
            prefectureId = prefecture.id
        )
        _uiEffect.postValue(UiEffect.MountainPrefectureClickEvent(prefecture))
    }

    override fun onMountainSourceClick(url: String) {
        _uiEffect.postValue(UiEffect.MountainSourceClickEvent(url))
    }

    override fun onMountainTagClick(tag: Tag) {
        firebaseTracker.trackMountainTagClick(
            mountainId = mountainId,
            tagId = tag.id
        )
        _uiEffect.postValue(UiEffect.MountainTagClickEvent(tag))
    }

    override fun onWatershedMapBannerClick(mountain: Mountain) {
        // A mountain without a landmark produces no effect at all.
        val landmark = mountain.landmark ?: return
        // The URL is built from the landmark's id and coordinates, plus a fixed "mountain"
        // argument.
        val url = MapUrls.getWatershedMapUrl(landmark.id, landmark.latitude, landmark.longitude, "mountain")
        _uiEffect.postValue(UiEffect.OpenUrl(url))
    }
}
