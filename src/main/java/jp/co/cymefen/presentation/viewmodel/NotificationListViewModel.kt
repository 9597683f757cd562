/*
 * Backs a notification list screen for one tab, news or notices, chosen from saved state and
 * defaulting to notices. load joins an optional banner request with the next page of notifications
 * and folds both into UiState: at most one banner first, then earlier pages' items once paging has
 * moved past the first page, then the new ones. Item click lambdas close over this view model, so
 * taps emit UiEffect values and rewrite the list here, marking an item read or dropping a closed
 * banner. Opening a URL is wrapped in ShowProgress and DismissProgress effects, and all
 * subscriptions are gathered in one container acted on in onCleared.
 */
package jp.co.cymefen.presentation.viewmodel

import U5.e_2

import android.Manifest
import android.app.Activity
import android.os.Build

import androidx.lifecycle.I_2
import androidx.lifecycle.U_2
import androidx.lifecycle.w_2
import androidx.lifecycle.z_2

import java.util.concurrent.TimeUnit

import jp.co.cymefen.data.repository.PermissionRepository
import jp.co.cymefen.domain.entity.Notification
import jp.co.cymefen.domain.entity.NotificationBanner
import jp.co.cymefen.domain.entity.response.NotificationsResponse
import jp.co.cymefen.domain.usecase.O_2
import jp.co.cymefen.domain.usecase.n0_2
import jp.co.cymefen.domain.usecase.v_2
import jp.co.cymefen.presentation.model.PagingInfo
import jp.co.cymefen.presentation.viewmodel.NotificationListViewModel.UiState.Item

import o5.b_2

import p5.k_2

import q5.a_2

import s5.c_2

/**
 * Takes the saved state for the tab type, plus use cases for notifications, tooltip-style flags
 * and internal URLs, and the permission repository.
 */
class NotificationListViewModel(
    savedStateHandle: I_2,
    private val notificationUseCase: O_2,
    private val toolTipUseCase: n0_2,
    private val internalUrlUseCase: v_2,
    private val permissionRepository: PermissionRepository,
) : U_2() {

    /**
     * One-shot events for the screen, kept apart from UiState so that a redraw of the state does
     * not trigger them again.
     */
    sealed class UiEffect {
        data object ShowProgress : UiEffect()
        data object DismissProgress : UiEffect()
        /**
         * Carries the error handed to the failure callback of openUrl or openBannerUrl.
         */
        data class ErrorToast(val throwable: Throwable?) : UiEffect()
        data class OpenUrl(val notification: Notification) : UiEffect()
        data class OpenBannerUrl(val banner: NotificationBanner) : UiEffect()
    }

    /**
     * items stays null until a load succeeds, so null means not loaded yet and an empty list means
     * loaded with nothing to show.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val items: List<Item>? = null,
        val pagingInfo: PagingInfo = PagingInfo(),
        val error: Error? = null,
    ) {
        /**
         * Stays false while items is null, so the empty view is not shown before the first result.
         */
        val isEmpty: Boolean
            get() = items != null && items.isEmpty()

        data class Error(val throwable: Throwable?)

        /**
         * Each id is prefixed with its view type name, so a banner and a notification sharing the
         * numeric id 12 become Banner_12 and News_12 and do not clash.
         */
        sealed class Item(val viewType: ViewType) {
            abstract val id: String

            // Lets callers reach the notification and click handler without knowing whether the
            // item is News or Notice.
            interface NotificationItem {
                val notification: Notification
                val onItemClick: () -> Unit
            }

            data class News(
                override val notification: Notification,
                override val onItemClick: () -> Unit,
            ) : Item(ViewType.News), NotificationItem {
                override val id: String
                    get() = "${viewType.name}_${notification.id}"
            }

            data class Notice(
                override val notification: Notification,
                override val onItemClick: () -> Unit,
            ) : Item(ViewType.Notice), NotificationItem {
                override val id: String
                    get() = "${viewType.name}_${notification.id}"
            }

            data class Banner(
                val banner: NotificationBanner,
                val onBannerClick: () -> Unit,
                val onBannerClose: () -> Unit,
            ) : Item(ViewType.Banner) {
                override val id: String
                    get() = "${viewType.name}_${banner.id}"
            }

            enum class ViewType {
                Banner,
                News,
                Notice,
            }
        }
    }

    private val disposables = a_2()

    private val _uiState = z_2(UiState())
    val uiState: w_2<UiState> = _uiState

    private val _uiEffect = z_2<UiEffect>()
    val uiEffect: w_2<UiEffect> = _uiEffect

    /**
     * Read from the saved state under key type; when nothing is stored there the tab falls back to
     * NOTICE.
     */
    val notificationTabType = savedStateHandle.d("type") as e_2? ?: e_2.NOTICE

    /**
     * Resets paging and clears any error before loading, so the next request starts over from a
     * fresh PagingInfo.
     */
    fun reload() {
        _uiState.q(_uiState.f()?.copy(isLoading = true, pagingInfo = PagingInfo(), error = null))
        load()
    }

    fun load(isOnUserVisibleResume: Boolean = false) {
        // Gives up when there is no current state to read paging from.
        val paging = _uiState.f()?.pagingInfo ?: return
        // Stops once paging reports no further pages, so repeated scroll triggers never request
        // beyond the end.
        if (paging.hasMore.not()) return

        // Banners are only requested on a user-visible resume; otherwise an empty list fills the
        // slot so the pairing below keeps the same shape.
        val loadBannerLatest = if (isOnUserVisibleResume) {
            notificationUseCase.d(notificationTabType)
                .T { banners ->
                    val unreadBanners = mutableListOf<NotificationBanner>()
                    banners.forEach { banner ->
                        if (toolTipUseCase.f(banner.id).not()) {
                            unreadBanners.add(banner)
                        }
                    }
                    unreadBanners
                }
                .m0(K5.a_2.c())
        } else {
            k_2.S(emptyList())
        }
        val loadNotificationNext = notificationUseCase.e(notificationTabType, paging.next).m0(K5.a_2.c())

        // Pairs the banner list with the notifications response through the c_2 lambda so both
        // arrive in one result.
        val loadBase = k_2
            .z0(
                loadBannerLatest,
                loadNotificationNext,
                c_2 { banners: List<NotificationBanner>, notificationsResponse: NotificationsResponse ->
                    banners to notificationsResponse
                },
            )
            .also {
                // The loading flag is set as soon as the chain is built, ahead of the subscription
                // below.
                _uiState.q(_uiState.f()?.copy(isLoading = true))
            }

        disposables.a(loadBase
            .m0(K5.a_2.c())
            .X(b_2.e())
            .j0(
                { res ->
                    val banners = res.first
                    val response = res.second

                    // A fresh banner is picked only on resume; otherwise the one already shown is kept
                    val bannerItem: Item.Banner? = if (isOnUserVisibleResume) {
                        banners.firstOrNull()?.let { banner ->
                            Item.Banner(
                                banner = banner,
                                onBannerClick = { _uiEffect.q(UiEffect.OpenBannerUrl(banner)) },
                                onBannerClose = { onBannerClose(banner.id) },
                            )
                        }
                    } else {
                        // On an ordinary paging load the banner already at the head of the list is
                        // carried over, so scrolling does not drop it.
                        _uiState
                            .f()
                            ?.items
                            ?.mapNotNull { (it as? Item.Banner) }
                            ?.firstOrNull()
                    }

                    val items = response
                        .notifications
                        .mapNotNull { generateNotificationItem(it) }
                        .let {
                            // Checks the paging that was just requested: its first page replaces
                            // the list, while later pages append, so [A, B] followed by a page
                            // holding [C] becomes [A, B, C].
                            if (_uiState.f()?.pagingInfo?.isInitPageIndex != true) {
                                _uiState
                                    .f()
                                    ?.items
                                    ?.mapNotNull { item -> if (item !is Item.Banner) item else null }
                                    .orEmpty()
                                    .plus(it)
                            } else {
                                it
                            }
                        }

                    // On success the banner, if any, leads the list and the paging for the next
                    // call is derived from the response; on failure only isLoading and error
                    // change, so the items and paging stay as they were.
                    _uiState.q(
                        _uiState.f()?.copy(
                            isLoading = false,
                            items = listOfNotNull(bannerItem).plus(items),
                            pagingInfo = d6.c_2.a(response),
                            error = null,
                        ),
                    )
                },
                { error ->
                    _uiState.q(
                        _uiState.f()?.copy(
                            isLoading = false,
                            error = UiState.Error(error),
                        ),
                    )
                },
            ))
    }

    /**
     * Wraps a notification as Notice or News to match the tab; any other tab type yields null, and
     * mapNotNull callers then drop the notification.
     */
    private fun generateNotificationItem(notification: Notification): Item? {
        return when (notificationTabType) {
            e_2.NOTICE -> {
                Item.Notice(notification) {
                    onNotificationClick(notification)
                }
            }

            e_2.NEWS -> {
                Item.News(notification) {
                    onNotificationClick(notification)
                }
            }

            else -> null
        }
    }

    /**
     * Rebuilds only the clicked item as read so its unread badge disappears; every other item is
     * reused as it is.
     */
    private fun deleteUnreadBadge(notification: Notification) {
        _uiState.q(
            _uiState
                .f()
                ?.copy(
                    items = _uiState
                        .f()
                        ?.items
                        ?.mapNotNull { item ->
                            if (item is Item.News && item.notification.id == notification.id) {
                                // Regenerated through generateNotificationItem so the new item
                                // gets a fresh click lambda bound to the read copy.
                                generateNotificationItem(item.notification.copy(isRead = true))
                            } else if (item is Item.Notice) {
                                if (item.notification.id == notification.id) {
                                    generateNotificationItem(item.notification.copy(isRead = true))
                                } else {
                                    item
                                }
                            } else {
                                item
                            }
                        }
                )
        )
    }

    /**
     * The URL effect is emitted first, then the list is updated to show the item as read.
     */
    private fun onNotificationClick(notification: Notification) {
        _uiEffect.q(UiEffect.OpenUrl(notification))
        deleteUnreadBadge(notification)
    }

    /**
     * Records the closed id through the tooltip use case, which load consults on the next resume,
     * then removes every banner item from the current list.
     */
    private fun onBannerClose(bannerId: Long) {
        toolTipUseCase.a(bannerId)
        _uiState.q(
            _uiState
                .f()
                ?.copy(items = _uiState.f()?.items?.mapNotNull { item -> if (item is Item.Banner) null else item })
        )
    }

    /**
     * Progress is shown before the request and dismissed on both success and failure; a failure
     * also emits an error toast afterwards.
     */
    fun openUrl(activity: Activity, notification: Notification) {
        _uiEffect.q(UiEffect.ShowProgress)
        disposables.a(internalUrlUseCase
            .w(activity, notification)
            .m0(K5.a_2.c())
            .X(b_2.e())
            .j0(
                { _uiEffect.q(UiEffect.DismissProgress) },
                { error ->
                    _uiEffect.q(UiEffect.DismissProgress)
                    _uiEffect.q(UiEffect.ErrorToast(error))
                },
            ))
    }

    fun openBannerUrl(activity: Activity, banner: NotificationBanner) {
        _uiEffect.q(UiEffect.ShowProgress)
        disposables.a(internalUrlUseCase
            .v(activity, banner.url)
            .m0(K5.a_2.c())
            .X(b_2.e())
            .j0(
                {
                    // On success the banner id is passed to e1 on the object obtained from
                    // e6.b_2.b.a for this activity, before the progress is dismissed.
                    e6.b_2.b.a(activity).e1(banner.id)
                    _uiEffect.q(UiEffect.DismissProgress)
                },
                { error ->
                    _uiEffect.q(UiEffect.DismissProgress)
                    _uiEffect.q(UiEffect.ErrorToast(error))
                },
            ))
    }

    /**
     * The && chain short-circuits, so i and g are only called when the W5 check for TIRAMISU
     * passes and POST_NOTIFICATIONS is not granted; the default interval is 7 days, 604,800,000
     * ms, and g runs on the same key whenever i returns true.
     */
    fun shouldShowNotificationPermissionSettingsDialog(interval: Long = TimeUnit.DAYS.toMillis(7)): Boolean = W5.e_2.a.b(Build.VERSION_CODES.TIRAMISU) &&
            !permissionRepository.hasPermission(Manifest.permission.POST_NOTIFICATIONS) &&
            toolTipUseCase.i("key_notification_permission_settings", interval).also {
                if (it) {
                    toolTipUseCase.g("key_notification_permission_settings")
                }
            }

    /**
     * Calls d() on the shared container that holds the load and URL subscriptions.
     */
    override fun onCleared() {
        super.onCleared()

        disposables.d()
    }
}
