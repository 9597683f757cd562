/*
 * ViewModel for a screen that creates, joins and leaves a location-sharing group. Membership
 * starts from logUseCase and is exposed as LiveData, and canJoinGroupLiveData is derived from it.
 * Create and join run one at a time in a single tracked coroutine, and starting either cancels the
 * previous one. Results reach the UI as one-shot UiEvent values. Leaving hands the server call to
 * WorkManager and clears local state at once.
 */
package jp.co.cymefen.viewmodel

import tracker.FirebaseTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import jp.co.cymefen.data.repository.ResourceRepository
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.util.worker.ApiCallQueueWorker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.Strings

class GroupLocationSharingViewModel(
  savedStateHandle: SavedStateHandle,
  private val logUseCase: ActivityRecordingUseCase,
  private val resourceRepository: ResourceRepository,
  private val workManager: WorkManager,
  firebaseTracker: FirebaseTracker
) : ViewModel() {

  /**
   * Holds only the latest create or join coroutine, so cancelJob can stop it.
   */
  private var job: Job? = null // 実行中の処理

  // Loading
  private val isLoading = MutableLiveData(false)
  val isLoadingLiveData = isLoading as LiveData<Boolean>

  // 参加状態
  private val isGroupMember = MutableLiveData(logUseCase.hasLocationSharingGroup())
  val isGroupMemberLiveData = isGroupMember as LiveData<Boolean>

  // 参加可能判定
  val canJoinGroupLiveData: LiveData<Boolean> = isGroupMemberLiveData.map {
    if (!it) {
      return@map logUseCase.currentPlan?.hasMembers ?: false
    }
    return@map false
  }

  // イベント処理
  private val events = MutableLiveData<UiEvent>()
  val eventsLiveData = events as LiveData<UiEvent>

  sealed class UiEvent {
    data class ShowSuccessToast(val message: String) : UiEvent()
    data class ShowErrorToast(val throwable: Throwable?) : UiEvent()
    data object ShowConfirmLeaveDialog : UiEvent()
    data class StartGroupLocationSharingCodeActivity(val code: String? = null) : UiEvent()
    data object StartGroupLocationSharingJoinActivity : UiEvent()
  }

  /**
   * Wait after a successful create or join before isGroupMember turns true. It is 400 ms by
   * default and read-only outside this class.
   */
  var pollIntervalMillis = 400L
    private set

  init {
    // 共有ログ
    val from = savedStateHandle.get<String>("from")
    // A missing "from" value is logged as an empty string.
    firebaseTracker.logFunctionSetting("group_location_sharing", from.orEmpty(), logUseCase.isSaving())
  }

  // 実行中の処理を中断
  fun cancelJob() {
    job?.cancel()
    // CoroutineExceptionHandler does not run on cancellation, so loading is cleared here instead.
    isLoading.value = false
  }

  // グループ作成
  fun createGroup() {
    // 共有中ならコード画面へ
    if (logUseCase.hasLocationSharingGroup()) {
      // Already sharing, so no request is made and the code screen opens with a null code.
      events.value = UiEvent.StartGroupLocationSharingCodeActivity()
      return
    }
    cancelJob()
    isLoading.value = true

    // A failure in group creation or string lookup hides loading and emits an error toast.
    // Membership stays false.
    job = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
      isLoading.value = false
      events.value = UiEvent.ShowErrorToast(throwable = throwable)
    }) {
      val group = logUseCase.createLocationSharingGroup()
      // Success toast
      events.value = UiEvent.ShowSuccessToast(resourceRepository.getString(Strings.createSuccessMessage))
      // Show code
      events.value = UiEvent.StartGroupLocationSharingCodeActivity(group.code)
      isLoading.value = false
      // 遅延
      delay(pollIntervalMillis)
      // If the job is cancelled during the delay, this line never runs, so membership stays false
      // although the group was created.
      isGroupMember.value = true
    }
  }

  // グループ参加
  fun joinGroup() {
    // Without a current plan, joining does nothing, not even showing loading.
    val planId = logUseCase.currentPlan?.id ?: return

    cancelJob()
    isLoading.value = true

    job = viewModelScope.launch(
      CoroutineExceptionHandler { _, throwable ->
        isLoading.value = false
        events.value = UiEvent.ShowErrorToast(throwable)
      }
    ) {
      logUseCase.joinLocationSharingGroup(planId)
      // Success toast
      events.value = UiEvent.ShowSuccessToast(resourceRepository.getString(Strings.joinSuccessMessage))
      isLoading.value = false
      // 遅延
      delay(pollIntervalMillis)
      isGroupMember.value = true
    }
  }

  // グループ退出
  fun leaveGroup() {
    if (logUseCase.hasLocationSharingGroup()) {
      val groupId = logUseCase.locationSharingGroupId
      // The leave request is only enqueued, not awaited, so the server result never affects what
      // follows.
      ApiCallQueueWorker.enqueue(
        workManager,
        ApiCallQueueWorker.ApiCall(ApiCallQueueWorker.ApiCall.ApiCallType.LEAVE_LOCATION_SHARING_GROUP, groupId)
      )
    }
    // This runs even when no group exists, so local state is always reset.
    logUseCase.clearGroupSharingState()
    isGroupMember.value = false
    events.value = UiEvent.ShowSuccessToast(resourceRepository.getString(Strings.leaveSuccessMessage))
  }

  // 共有中なら退出確認、未参加なら参加画面
  fun onGroupButtonClicked() {
    events.value = if (logUseCase.hasLocationSharingGroup()) {
      UiEvent.ShowConfirmLeaveDialog
    } else {
      UiEvent.StartGroupLocationSharingJoinActivity
    }
  }

  /**
   * Unlike onGroupButtonClicked, this shows the dialog without checking membership.
   */
  fun requestLeaveConfirmation() {
    events.value = UiEvent.ShowConfirmLeaveDialog
  }
}
