/*
 * Holds the state of a model course detail screen. It starts from the course saved under
 * "model_course" and is refreshed by load(). load() chains several map use case requests and keeps
 * each result in a local variable; its success callback then publishes the section states and
 * starts the follow-up requests for the map relation and the first checkpoint's memos. The top,
 * overview-top, feature and access-info states are mediators fed by _modelCourse, so assigning a
 * new course flows into them. One-off events such as toasts, progress and navigation go through
 * uiEffect. Every subscription is handed to disposables, whose d() is called in onCleared.
 */
package jp.co.cymefen.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import eb.b_2

import fb.k

import gb.a_2

import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.DbMapRelation
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.domain.entity.Plan
import jp.co.cymefen.domain.entity.Track
import jp.co.cymefen.domain.entity.request.PlanPost

import gc.g_2

import mc.f5_2
import mc.w3_2

class NewModelCourseDetailViewModel(
    savedStateHandle: SavedStateHandle,
    private val mapUseCase: w3_2,
    private val planUseCase: f5_2,
    private val localDbRepo: LocalDbRepository
) : ViewModel() {

    private val disposables = a_2()
    /**
     * Null until load() stores what localDbRepo.insertDbImagesCacheIfNeeded returns for the loaded
     * course images.
     */
    var imagesCacheId: Long? = null

    private val _uiEffect = MutableLiveData<UiEffect>()
    val uiEffect: LiveData<UiEffect> = _uiEffect

    sealed class UiEffect {
        data class ErrorToast(val throwable: Throwable) : UiEffect()
        object Finish : UiEffect()
        object ShowProgress : UiEffect()
        object HideProgress : UiEffect()
        data class TransitionToPlanEdit(val plan: Plan) : UiEffect()
    }

    /**
     * May be null when nothing was saved under "model_course"; mapId and modelCourseId then fall
     * back to 0.
     */
    private val _modelCourse = MutableLiveData<ModelCourse>().apply { value = savedStateHandle.get("model_course") }
    private val _topUiState = MediatorLiveData<TopUiState>()
    val topUiState: LiveData<TopUiState> = _topUiState

    private val _overviewTopUiState = MediatorLiveData<OverviewTopUiState>()
    val overviewTopUiState: LiveData<OverviewTopUiState> = _overviewTopUiState

    private val _overviewMiddleUiState = MutableLiveData<OverviewMiddleUiState>()
    val overviewMiddleUiState: LiveData<OverviewMiddleUiState> = _overviewMiddleUiState

    private val _overviewMiddleDetailUiState = MutableLiveData<OverviewMiddleDetailUiState>()
    val overviewMiddleDetailUiState: LiveData<OverviewMiddleDetailUiState> = _overviewMiddleDetailUiState

    private val _overviewBottomUiState = MutableLiveData<OverviewBottomUiState>()
    val overviewBottomUiState: LiveData<OverviewBottomUiState> = _overviewBottomUiState

    private val _featureUiState = MediatorLiveData<FeatureUiState>()
    val featureUiState: LiveData<FeatureUiState> = _featureUiState

    private val _accessInfoUiState = MediatorLiveData<AccessInfoUiState>()
    val accessInfoUiState: LiveData<AccessInfoUiState> = _accessInfoUiState

    init {
        // Only the first image is shown before load() supplies the full list. An empty image list
        // stays empty, and a null course gives null images.
        _topUiState.value = TopUiState(_modelCourse.value, _modelCourse.value?.modelCourseImages?.take(1))
        _overviewTopUiState.value = OverviewTopUiState(_modelCourse.value)
        _featureUiState.value = FeatureUiState()
        _accessInfoUiState.value = AccessInfoUiState(_modelCourse.value)

        // Only the url is replaced, so the other fields survive. copy() works on the
        // FeatureUiState() set just above, so that line must run first.
        _featureUiState.addSource(_modelCourse) {
            _featureUiState.value = _featureUiState.value?.copy(url = it.attractionPointWebViewUrl)
        }

        _accessInfoUiState.addSource(_modelCourse) {
            // The equality check stops an equal state from being set again, for example when the
            // source delivers the same course that init already placed here.
            if (_accessInfoUiState.value?.modelCourse != it) {
                _accessInfoUiState.value = _accessInfoUiState.value?.copy(modelCourse = it)
            }
        }

        _overviewTopUiState.addSource(_modelCourse) {
            if (_overviewTopUiState.value?.modelCourse != it) {
                _overviewTopUiState.value = _overviewTopUiState.value?.copy(modelCourse = it)
            }
        }
    }

    /**
     * The lateinit locals are filled by the steps of the chain below. The success callback reads
     * all four, so it relies on every step having assigned its variable before completion.
     */
    fun load() {
        lateinit var modelCourse: ModelCourse
        lateinit var modelCourseImages: List<Image>
        lateinit var modelCourseTracks: List<Track>
        lateinit var landmarkTypes: List<g_2>

        // Landmark types, then the model course, then its images (failing images fall back to an empty list)
        val landMarkTypesRx = k.q<List<g_2>> { emitter ->
            emitter.c(mapUseCase.J())
            emitter.onComplete()
        }.m0(ac.a_2.c())
            .B { result ->
                landmarkTypes = result
                // modelCourseId is read from _modelCourse when this runs, so it is the id of the
                // saved course, or 0 without one.
                mapUseCase.L0(modelCourseId)
            }

        val modelCourseRx = landMarkTypesRx.B { response ->
            modelCourse = response.modelCourse
            mapUseCase.P0(modelCourse.coverImage, modelCourseId, false).a0 {
                listOf()
            }
        }.w {
            modelCourseImages = it
            imagesCacheId = localDbRepo.insertDbImagesCacheIfNeeded(it)
        }

        // Built apart from the landmark chain and joined with it below. A null track list becomes
        // empty, so OverviewMiddleUiState never gets null tracks from here.
        val modelCourseTracksRx = mapUseCase.V0(modelCourseId)
            .m0(ac.a_2.c())
            .w { response -> modelCourseTracks = response.tracks.orEmpty() }

        val load = k.S(modelCourseRx, modelCourseTracksRx)
            .L()
            .x(ac.a_2.c())
            .q(b_2.e())

        disposables.a(
            load
                .v({
                    // Setting the course first pushes it through the mediators wired in init
                    // before the remaining states are built.
                    _modelCourse.value = modelCourse
                    _topUiState.value = _topUiState.value?.copy(modelCourse = modelCourse, modelCourseImages = modelCourseImages)
                    _overviewMiddleUiState.value = OverviewMiddleUiState(modelCourse, modelCourseTracks, landmarkTypes)
                    _overviewBottomUiState.value = OverviewBottomUiState(modelCourse, landmarkTypes = landmarkTypes)
                    // Both follow-ups read mapId and the first checkpoint from _modelCourse, so
                    // they must come after the assignment above.
                    loadDbMapRelation()
                    loadFirstCheckpointMemos()
                }, {
                    // The two events are set one after the other, so an active observer gets the
                    // toast before Finish.
                    _uiEffect.value = UiEffect.ErrorToast(it)
                    _uiEffect.value = UiEffect.Finish
                })
        )
    }

    fun postPlan(planPost: PlanPost) {
        // Progress is shown before the request starts. Both outcomes hide it: after the transition
        // on success, and before the toast on failure.
        _uiEffect.value = UiEffect.ShowProgress

        disposables.a(
            planUseCase.s(planPost)
                .m0(ac.a_2.c())
                .X(b_2.e()).j0({
                    _uiEffect.value = UiEffect.TransitionToPlanEdit(it)
                    _uiEffect.value = UiEffect.HideProgress
                }, {
                    _uiEffect.value = UiEffect.HideProgress
                    _uiEffect.value = UiEffect.ErrorToast(it)

                })
        )
    }

    private fun loadDbMapRelation() {
        disposables.a(
            mapUseCase.U(mapId)
                .m0(ac.a_2.c())
                .X(b_2.e()).j0({
                    // On failure the throwable only goes to if_.a_2.a.d, and the middle detail
                    // state keeps its previous value.
                    _overviewMiddleDetailUiState.value = OverviewMiddleDetailUiState(it)
                }, {
                    if_.a_2.a.d(it)
                })
        )
    }

    private fun loadFirstCheckpointMemos() {
        // Null when the course, its checkpoints, the first checkpoint or its landmark is missing;
        // no request is made then.
        val landmarkId = _modelCourse.value?.checkpoints?.firstOrNull()?.landmark?.id
        if (landmarkId != null) {
            disposables.a(
                mapUseCase.j0(landmarkId)
                    .m0(ac.a_2.c())
                    .X(b_2.e())
                    .j0({
                        // Only access-related memos of the first checkpoint are shown
                        val firstCheckpointMemos: List<Memo>? = it.memos?.filter { memo ->
                            memo.subCategory in listOf("station", "toilet", "parking", "starting_point")
                        }
                        // If every memo has a sub-category outside the four listed, the filtered
                        // list is empty and the memos already in the state are kept.
                        if (!firstCheckpointMemos.isNullOrEmpty()) {
                            _overviewBottomUiState.value = _overviewBottomUiState.value?.copy(firstCheckpointMemos = firstCheckpointMemos)
                        }
                    }, {
                        if_.a_2.a.d(it)
                    })
            )
        }
    }

    /**
     * Both ids are derived on each read, so they follow the latest course assigned in load().
     */
    val mapId: Long get() = _modelCourse.value?.map?.id ?: 0L
    val modelCourseId: Long get() = _modelCourse.value?.id ?: 0L

    override fun onCleared() {
        super.onCleared()
        disposables.d()
    }

    data class TopUiState(
        val modelCourse: ModelCourse? = null,
        var modelCourseImages: List<Image>? = null
    )

    data class OverviewTopUiState(
        val modelCourse: ModelCourse? = null
    )

    data class OverviewMiddleUiState(
        val modelCourse: ModelCourse? = null,
        val modelCourseTracks: List<Track>? = null,
        val landmarkTypes: List<g_2>? = null
    )

    data class OverviewMiddleDetailUiState(
        val dbMapRelation: DbMapRelation? = null
    )

    /**
     * Filled in two steps: load() sets the course and landmark types, then
     * loadFirstCheckpointMemos adds the memos with copy().
     */
    data class OverviewBottomUiState(
        val modelCourse: ModelCourse? = null,
        val landmarkTypes: List<g_2>? = null,
        val firstCheckpointMemos: List<Memo>? = null
    )

    data class FeatureUiState(
        val url: String? = null
    )

    data class AccessInfoUiState(
        val modelCourse: ModelCourse? = null
    )
}
