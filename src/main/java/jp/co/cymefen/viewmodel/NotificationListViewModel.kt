/*
 * Backs a list screen for one notification type, taken from saved state, and exposes a UiState and
 * one-off UiEvent values as LiveData. loadNotifications fetches a page of notifications, and
 * optionally banners in parallel, then merges them into the current list and stores the next
 * PagingInfo. refresh cancels any running load, resets paging and loads again. Row and banner
 * clicks emit events. openBannerUrl and openNotificationUrl run URL handling between progress
 * events. loadJob keeps more than one load from running at a time.
 */
package jp.co.cymefen.viewmodel

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cymefen.data.repository.PermissionRepository
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import tracker.FirebaseTracker
import app.cymefen.core.NotificationType
import util.SdkVersion
import app.format.toPagingInfo
import java.util.concurrent.TimeUnit

class NotificationListViewModel(
  savedStateHandle: SavedStateHandle,
  private val notificationUseCase: NotificationUseCase,
  private val toolTipUseCase: ToolTipPreferences,
  private val internalUrlUseCase: NotificationUrlRouter,
  private val permissionRepository: PermissionRepository,
) : ViewModel() {
  private val disposables = CompositeDisposable()

  /**
   * Holds the current load; loadNotifications skips while it is active, and refresh cancels it.
   */
  private var loadJob: Job? = null

  private val mutableState = MutableLiveData(UiState())
  val state: LiveData<UiState> = mutableState

  private val mutableEvents = MutableLiveData<UiEvent>()
  val events: LiveData<UiEvent> = mutableEvents

  /**
   * Read from the saved-state key "type" and falls back to NOTICE; toItem builds rows only for
   * NEWS and NOTICE, so any other type shows no notification rows.
   */
  val type: NotificationType = savedStateHandle["type"] ?: NotificationType.NOTICE

  override fun onCleared() {
    super.onCleared()
    disposables.dispose()
  }

  /**
   * Replaces the row whose id matches with a clicked copy, rebuilt through toItem so its click
   * lambda captures the updated notification; banners pass through unchanged, and mapNotNull drops
   * rows toItem rejects.
   */
  private fun markNotificationRead(notification: Notification) {
    mutableState.value = state.value?.copy(items = state.value?.items?.map { item ->
      when (item) {
        is UiState.ListItem.News -> if (item.notification.id == notification.id) toItem(item.notification.copy(clicked = true)) else item
        is UiState.ListItem.Notice -> if (item.notification.id == notification.id) toItem(item.notification.copy(clicked = true)) else item
        else -> item
      }
    }?.mapNotNull { it })
  }

  private fun toItem(notification: Notification): UiState.ListItem? {
    return when (type) {
      NotificationType.NEWS -> UiState.ListItem.News(notification = notification) { openNotification(notification) }
      NotificationType.NOTICE -> UiState.ListItem.Notice(notification = notification) { openNotification(notification) }
      else -> null
    }
  }

  private fun hideBanner(id: Long) {
    toolTipUseCase.addBannerId(id)
    mutableState.value = state.value?.copy(
      items = state.value?.items?.filterNot { it is UiState.ListItem.Banner }
    )
  }

  /**
   * The event is emitted before the row is marked read.
   */
  private fun openNotification(notification: Notification) {
    mutableEvents.value = UiEvent.OpenUrl(notification)
    markNotificationRead(notification)
  }

  /**
   * Returns without doing anything when state is null, paging has no more pages, or a load is
   * still active. On failure the handler clears isLoading and sets error but leaves items as they
   * were.
   */
  fun loadNotifications(withBanners: Boolean = false) {
    val pagingInfo = state.value?.pagingInfo ?: return
    if (!pagingInfo.hasMore) return
    if (loadJob?.isActive == true) return

    loadJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
      mutableState.value = state.value?.copy(
        isLoading = false,
        error = UiState.Error(throwable)
      )
    }) {
      mutableState.value = state.value?.copy(isLoading = true)

      val banners = async {
        if (!withBanners) return@async emptyList()
        notificationUseCase.fetchNotificationBanners(type).filterNot { toolTipUseCase.containsBannerId(it.id) }
      }
      val notificationsResponse = async {
        notificationUseCase.fetchNotifications(type, pagingInfo.next)
      }
      val bannerList = banners.await()
      val response = notificationsResponse.await()

      // With banners, the first banner not hidden earlier is shown; without, the existing banner
      // row is kept so paging or refresh does not drop it.
      val banner = if (withBanners) {
        bannerList.firstOrNull()?.let { banner ->
          UiState.ListItem.Banner(
            banner = banner,
            onBannerClick = { mutableEvents.value = UiEvent.OpenBannerUrl(banner) },
            onBannerClose = { hideBanner(banner.id) }
          )
        }
      } else {
        state.value?.items?.filterIsInstance<UiState.ListItem.Banner>()?.firstOrNull()
      }

      val items = response.notifications.mapNotNull { notification ->
        toItem(notification)
      }.let {
        val currentState = state.value
        if (currentState?.pagingInfo?.isInitPageIndex == true) {
          it
        } else {
          currentState?.items?.filterNot { currentItem ->
            currentItem is UiState.ListItem.Banner
          }.orEmpty() + it
        }
      }

      // The PagingInfo from the response decides hasMore and next for the following call.
      mutableState.value = state.value?.copy(
        isLoading = false,
        items = listOfNotNull(banner) + items,
        pagingInfo = response.toPagingInfo(),
        error = null,
      )
    }
  }

  /**
   * Tracking runs only after handleNotificationUrl returns without throwing.
   */
  fun openBannerUrl(activity: Activity, banner: NotificationBanner) {
    openWithProgress({ internalUrlUseCase.handleNotificationUrl(activity, banner.url) }) {
      FirebaseTracker.getInstance(activity).trackBannerOpen(banner.id)
    }
  }

  fun openNotificationUrl(activity: Activity, notification: Notification) {
    openWithProgress({ internalUrlUseCase.handleNotificationClick(activity, notification) }) {}
  }

  /**
   * ShowProgress is emitted at once. On success DismissProgress follows onOpened; on failure
   * DismissProgress then ErrorToast are emitted.
   */
  private fun openWithProgress(open: suspend () -> Unit, onOpened: () -> Unit) {
    mutableEvents.value = UiEvent.ShowProgress
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
      mutableEvents.value = UiEvent.DismissProgress
      mutableEvents.value = UiEvent.ErrorToast(throwable)
    }) {
      open()
      onOpened()
      mutableEvents.value = UiEvent.DismissProgress
    }
  }

  /**
   * Cancelling first keeps the active-job guard in loadNotifications from skipping the new load;
   * paging is reset to a default PagingInfo. The reload requests no banners, so any banner row
   * stays.
   */
  fun refresh() {
    loadJob?.cancel()
    mutableState.value = state.value?.copy(
      isLoading = true,
      pagingInfo = PagingInfo(),
    )
    loadNotifications()
  }

  /**
   * Returns true only on TIRAMISU or later, without POST_NOTIFICATIONS, and once the interval has
   * passed. A true result records a new timestamp, so two calls within seven days give true, then
   * false.
   */
  fun shouldRequestNotificationPermission(intervalInMillis: Long = TimeUnit.DAYS.toMillis(7)): Boolean {
    return if (SdkVersion.isAtLeast(Build.VERSION_CODES.TIRAMISU) &&
      !permissionRepository.hasPermission(Manifest.permission.POST_NOTIFICATIONS) &&
      toolTipUseCase.hasElapsed("key_notification_permission_settings", intervalInMillis)
    ) {
      toolTipUseCase.recordTimestamp("key_notification_permission_settings")
      true
    } else {
      false
    }
  }

  /**
   * items stays null until the first load succeeds, so isEmpty is true only for a loaded but empty
   * list.
   */
  data class UiState(
    val isLoading: Boolean = false,
    val items: List<ListItem>? = null,
    val pagingInfo: PagingInfo = PagingInfo(),
    val error: Error? = null,
  ) {
    data class Error(val throwable: Throwable?)

    fun isEmpty(): Boolean {
      return items?.isEmpty() == true
    }

    /**
     * key joins the item type name and id, so a banner and a notice that share id 5 get "Banner_5"
     * and "Notice_5".
     */
    sealed class ListItem(val type: ItemType) {
      abstract val key: String

      data class Banner(
        val banner: NotificationBanner,
        val onBannerClick: () -> Unit,
        val onBannerClose: () -> Unit,
      ) : ListItem(ItemType.Banner) {
        override val key: String
          get() = "${type.name}_${banner.id}"
      }

      data class Notice(override val notification: Notification, override val onItemClick: () -> Unit) : ListItem(ItemType.Notice), ClickableItem {
        override val key: String
          get() = "${type.name}_${notification.id}"
      }

      data class News(override val notification: Notification, override val onItemClick: () -> Unit) : ListItem(ItemType.News), ClickableItem {
        override val key: String
          get() = "${type.name}_${notification.id}"
      }

      interface ClickableItem {
        val notification: Notification
        val onItemClick: () -> Unit
      }

      enum class ItemType {
        Banner,
        News,
        Notice,
      }
    }
  }

  /**
   * Sent through a MutableLiveData, which keeps only the most recent event.
   */
  sealed class UiEvent {
    data object ShowProgress : UiEvent()
    data object DismissProgress : UiEvent()
    data class OpenUrl(val notification: Notification) : UiEvent()
    data class OpenBannerUrl(val banner: NotificationBanner) : UiEvent()
    data class ErrorToast(val throwable: Throwable?) : UiEvent()
  }
}
