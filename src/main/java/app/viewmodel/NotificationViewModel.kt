/*
 * Drives a paged list of notification items for one NotificationType read from saved state, and
 * exposes screen state and one-shot events as LiveData. loadNotifications fetches banners (on
 * first load only) and one page of notifications in parallel. It then rebuilds the list as at most
 * one banner followed by notification items, and refresh resets paging and reloads. Click
 * callbacks built by createListItem lead back into openNotification, which emits OpenUrl and marks
 * the item read by rebuilding the list. URL routing, banner dismissal and the permission tooltip
 * cooldown are handed to the injected collaborators.
 */
package app.viewmodel

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import jp.co.cymefen.data.repository.PermissionRepository
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.NotificationUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.BuildVersion
import jp.co.cymefen.view.model.PagingInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import paging.PagingInfoMapper
import app.cymefen.core.NotificationType

class NotificationViewModel(
    savedStateHandle: SavedStateHandle,
    private val notificationUseCase: NotificationUseCase,
    private val toolTipUseCase: ToolTipPreferences,
    private val internalUrlUseCase: NotificationUrlRouter,
    private val permissionRepository: PermissionRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * Holds the running page load, so that loadNotifications ignores calls while it is active and
     * refresh can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Falls back to NOTICE when no type was saved; this value decides which ListItem subclass
     * createListItem builds, or none.
     */
    val type: NotificationType = savedStateHandle[KEY_TYPE] ?: NotificationType.NOTICE

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> get() = _uiState

    private val _events = MutableLiveData<UiEvent>()
    val events: LiveData<UiEvent> get() = _events

    /**
     * Returns without loading when there is no state, when paging reports no more pages, or when a
     * load is still running. A failure in either fetch reaches the handler, which clears isLoading
     * and stores the error but keeps the current items.
     */
    fun loadNotifications(isFirstLoad: Boolean = false) {
        val state = _uiState.value ?: return
        // Captured before launching, so the page requested is paging.next as it stood when this
        // method was called.
        val paging = state.pagingInfo
        if (!paging.hasMore) return
        if (loadJob?.isActive == true) return
        val handler = CoroutineExceptionHandler { _, throwable ->
            _uiState.value = _uiState.value?.copy(isLoading = false, error = UiState.Error(throwable))
        }
        loadJob = viewModelScope.launch(handler) {
            _uiState.value = _uiState.value?.copy(isLoading = true)
            // Both fetches run concurrently; banners whose id dismissBanner has stored are
            // filtered out before the first one is picked.
            val bannersDeferred = async {
                if (isFirstLoad) {
                    notificationUseCase.fetchNotificationBanners(type)
                        .filterNot { toolTipUseCase.containsBannerId(it.id) }
                } else {
                    emptyList()
                }
            }
            val notificationsDeferred = async {
                notificationUseCase.fetchNotifications(type, paging.next)
            }
            val banners = bannersDeferred.await()
            val response = notificationsDeferred.await()
            // On a first load the first remaining banner becomes the banner item. On later loads
            // the existing banner item is carried over, so that paging does not drop it.
            val bannerItem = if (isFirstLoad) {
                banners.firstOrNull()?.let { banner ->
                    UiState.ListItem.Banner(
                        banner = banner,
                        onBannerClick = { _events.value = UiEvent.OpenBannerUrl(banner) },
                        onBannerClose = { dismissBanner(banner.id) }
                    )
                }
            } else {
                _uiState.value?.items?.filterIsInstance<UiState.ListItem.Banner>()?.firstOrNull()
            }
            // For types other than NEWS and NOTICE, createListItem returns null, so the page adds
            // no items.
            val newItems = response.notifications.mapNotNull { notification ->
                createListItem(notification)
            }
            val currentState = _uiState.value
            // The first page replaces the list; later pages are appended to the existing items
            val notificationItems = when {
                currentState == null || currentState.pagingInfo.isInitPageIndex -> newItems
                else -> currentState.items.orEmpty().filterNot { it is UiState.ListItem.Banner } + newItems
            }
            // Existing banners were stripped from the appended items above, so prepending
            // bannerItem leaves at most one banner, always at the top.
            _uiState.value = _uiState.value?.copy(
                isLoading = false,
                pagingInfo = PagingInfoMapper.map(response),
                items = listOfNotNull(bannerItem) + notificationItems,
                error = null
            )
        }
    }

    /**
     * ShowProgress is emitted at once; DismissProgress follows either on success or in the handler
     * just before ErrorToast, so progress is always dismissed.
     */
    fun openBanner(activity: Activity, banner: NotificationBanner) {
        _events.value = UiEvent.ShowProgress
        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ErrorToast(throwable)
        }
        viewModelScope.launch(handler) {
            internalUrlUseCase.handleNotificationUrl(activity, banner.url)
            _events.value = UiEvent.DismissProgress
        }
    }

    fun openNotificationUrl(activity: Activity, notification: Notification) {
        _events.value = UiEvent.ShowProgress
        val handler = CoroutineExceptionHandler { _, throwable ->
            _events.value = UiEvent.DismissProgress
            _events.value = UiEvent.ErrorToast(throwable)
        }
        viewModelScope.launch(handler) {
            internalUrlUseCase.handleNotificationClick(activity, notification)
            _events.value = UiEvent.DismissProgress
        }
    }

    /**
     * Cancelling first lets the isActive guard in loadNotifications pass, and a fresh PagingInfo
     * restarts paging. Passing false skips the banner fetch, so the banner item already on screen
     * is reused.
     */
    fun refresh() {
        loadJob?.cancel()
        _uiState.value = _uiState.value?.copy(isLoading = true, pagingInfo = PagingInfo())
        loadNotifications(false)
    }

    /**
     * Returns true only on API 33 or later, only when POST_NOTIFICATIONS is not granted, and only
     * when the cooldown has expired. A true result records a new timestamp, so with the default of
     * seven days the following calls return false until that window passes again.
     */
    fun shouldShowPermissionTip(cooldownMillis: Long = TimeUnit.DAYS.toMillis(7)): Boolean {
        if (!BuildVersion.instance.isAtLeastSdk(Build.VERSION_CODES.TIRAMISU)) {
            return false
        }
        if (permissionRepository.hasPermission(Manifest.permission.POST_NOTIFICATIONS)) {
            return false
        }
        val shouldShow = toolTipUseCase.isCooldownExpired(
            "key_notification_permission_settings",
            cooldownMillis
        )
        if (shouldShow) {
            toolTipUseCase.recordTimestamp("key_notification_permission_settings")
        }
        return shouldShow
    }

    /**
     * Only the Rx disposables need disposing here, because the coroutines in viewModelScope are
     * cancelled by ViewModel itself.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Storing the id makes later first loads filter this banner out; the current list simply drops
     * every banner item.
     */
    private fun dismissBanner(bannerId: Long) {
        toolTipUseCase.addBannerId(bannerId)
        _uiState.value = _uiState.value?.copy(
            items = _uiState.value?.items?.filterNot { it is UiState.ListItem.Banner }
        )
    }

    private fun openNotification(notification: Notification) {
        _events.value = UiEvent.OpenUrl(notification)
        markNotificationRead(notification)
    }

    private fun markNotificationRead(notification: Notification) {
        // The clicked item is rebuilt with clicked set to true, and every other item keeps its
        // identity.
        _uiState.value = _uiState.value?.copy(
            items = _uiState.value?.items?.mapNotNull { item ->
                when {
                    // Matches by id. The rebuilt item goes through createListItem with this view
                    // model's type, so for an unsupported type mapNotNull drops it from the list.
                    item is UiState.ListItem.News && item.notification.id == notification.id ->
                        createListItem(item.notification.copy(clicked = true))

                    item is UiState.ListItem.Notice && item.notification.id == notification.id ->
                        createListItem(item.notification.copy(clicked = true))

                    else -> item
                }
            }
        )
    }

    /**
     * Each click callback captures the notification passed in here, so after markNotificationRead
     * the new item reports the copy with clicked set to true.
     */
    private fun createListItem(notification: Notification): UiState.ListItem? {
        return when (type) {
            NotificationType.NEWS -> UiState.ListItem.News(
                notification,
                onItemClick = { openNotification(notification) }
            )

            NotificationType.NOTICE -> UiState.ListItem.Notice(
                notification,
                onItemClick = { openNotification(notification) }
            )

            else -> null
        }
    }

    /**
     * items stays null until a page has loaded, which is why isEmpty is true only for a loaded
     * list with no entries.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<ListItem>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null
    ) {
        data class Error(val throwable: Throwable?)

        val isEmpty: Boolean
            get() = items != null && items.isEmpty()

        sealed class ListItem(val type: ItemType) {
            enum class ItemType {
                Banner,
                News,
                Notice
            }

            // Combines the ItemType name with an id, for example "News_42", so a banner and a
            // notification that share an id still get distinct keys.
            abstract val key: String

            data class Banner(
                val banner: NotificationBanner,
                val onBannerClick: () -> Unit,
                val onBannerClose: () -> Unit
            ) : ListItem(ItemType.Banner) {
                override val key: String
                    get() = type.name + "_" + banner.id
            }

            // Shared by News and Notice, so code that only needs the notification and its click
            // callback can treat both alike.
            interface NotificationItem {
                val notification: Notification
                val onItemClick: () -> Unit
            }

            data class News(
                override val notification: Notification,
                override val onItemClick: () -> Unit
            ) : ListItem(ItemType.News), NotificationItem {
                override val key: String
                    get() = type.name + "_" + notification.id
            }

            data class Notice(
                override val notification: Notification,
                override val onItemClick: () -> Unit
            ) : ListItem(ItemType.Notice), NotificationItem {
                override val key: String
                    get() = type.name + "_" + notification.id
            }
        }
    }

    /**
     * These events are delivered through LiveData, which keeps the last value, so an observer that
     * subscribes later is handed the most recent event again.
     */
    sealed class UiEvent {
        data class OpenUrl(val notification: Notification) : UiEvent()
        data class OpenBannerUrl(val banner: NotificationBanner) : UiEvent()
        data object ShowProgress : UiEvent()
        data object DismissProgress : UiEvent()
        data class ErrorToast(val throwable: Throwable?) : UiEvent()
    }

    companion object {
        private const val KEY_TYPE = "type"
    }
}
