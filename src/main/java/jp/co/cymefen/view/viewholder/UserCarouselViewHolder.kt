/*
 * Binds a horizontal, nested list of users inside one row of an outer list, in two variants: a
 * plain carousel for badge items and a follow-box carousel for list items. Each render call
 * returns early when the same users list is bound again, and otherwise configures the inner
 * RecyclerView, fixes its height to a measured maximum child height, and installs a fresh adapter.
 * The users field and the single touch listener are shared by both variants. The follow-box
 * variant also restores a saved horizontal offset and writes scrolling back into the item.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.badge.ui.UserListBuilder
import app.res.DimenIds
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemRecyclerCarouselBinding
import app.ui.binding.RidgeUserBinding2
import app.ui.binding.UserAvatarBinding
import app.ui.listitem.BadgeListItem2
import app.ui.listitem.ListItem2
import app.view.setHeightPx
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayHelper
import jp.co.cymefen.view.adapter.recyclerview.UserCarouselAdapter
import jp.co.cymefen.view.adapter.recyclerview.UserCarouselBoxFollowAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.listener.HorizontalNestedRecyclerViewItemTouchListener

class UserCarouselViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemRecyclerCarouselBinding>(parent, ResourceIdsPrimary.list_item_recycler_carousel, ListItemRecyclerCarouselBinding::bind) {
    /**
     * Id of the last badge carousel bound, so the scroll position resets only when a different
     * carousel arrives.
     */
    private var id: String? = null

    /**
     * Last users list rendered by either overload; compared by equality to skip rebuilding an
     * unchanged row.
     */
    private var users: List<User>? = null

    /**
     * Kept as one instance per holder so the same object can be removed and re-added.
     */
    private val touchListener = HorizontalNestedRecyclerViewItemTouchListener()

    fun render(item: BadgeListItem2.UserCarousel) {
        // Example: binding id "a" and then "b" jumps back to the first user, while rebinding "a"
        // keeps the current position, even when its users changed.
        if (id != item.id) {
            id = item.id
            binding.recyclerView.scrollToPosition(0)
        }

        // When the list is unchanged, nothing below runs, so the adapter, height and listeners
        // from the previous binding stay in place.
        if (users == item.users) return
        users = item.users

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.setHasFixedSize(true)
        // The holder's single touch listener is removed before it is added again, so each change
        // of users leaves exactly one attached.
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // The row height is pinned to the largest value measured over all users at the fixed item
        // width, with each measuring binding filled with that user's name, so cards with longer
        // names do not make the carousel's height vary while scrolling.
        val measuredMaxHeight = DisplayHelper.measureMaxHeight(binding.root.context, ResourceIdsPrimary.list_item_carousel_item_user, item.users, binding.root.context.resources.getDimensionPixelSize(DimenIds.user_carousel_item_width), UserAvatarBinding::bind) { user, childBinding ->
            childBinding.nameText.text = user.name
            childBinding.root.visibility = View.INVISIBLE
        }
        binding.recyclerView.setHeightPx(measuredMaxHeight)
        // A new adapter is created for each new users list, so the logging and click callbacks
        // always belong to the current item.
        val adapter = UserCarouselAdapter(logImp = item.logImp, logClick = item.logClick, onClick = { item.onClick(it) })
        binding.recyclerView.adapter = adapter
        adapter.submitList(UserListBuilder.buildItems(item.users))
    }

    fun render(item: ListItem2.UserCarouselItem) {
        if (users == item.users) return
        users = item.users

        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.orientation = LinearLayoutManager.HORIZONTAL
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.removeOnItemTouchListener(touchListener)
        binding.recyclerView.addOnItemTouchListener(touchListener)

        // This drops the offset-tracking listener added by the previous binding, so dx is not
        // counted twice after a rebind; it also drops any other scroll listener on this view.
        binding.recyclerView.clearOnScrollListeners()

        val measuredMaxHeight = DisplayHelper.measureMaxHeight(binding.root.context, ResourceIdsPrimary.list_item_carousel_item_user_box_follow, item.users, binding.root.context.resources.getDimensionPixelSize(DimenIds.user_box_follow_carousel_item_width), RidgeUserBinding2::bind) { user, childBinding ->
            childBinding.subtitleText.text = user.name
            childBinding.nameText.text = user.favoritePrefectureNames
            childBinding.root.visibility = View.INVISIBLE
        }
        binding.recyclerView.setHeightPx(measuredMaxHeight)
        val adapter = UserCarouselBoxFollowAdapter(onUserClicked = item.onUserClicked, onUserFollowed = item.onUserFollowed)
        binding.recyclerView.adapter = adapter
        // Restore the saved horizontal offset, then keep it updated while the list scrolls
        adapter.submitList(UserListBuilder.buildItems(item.users)) {
            // Posting defers the restore until after the submitted list has been applied and the
            // current main-thread work has finished.
            binding.recyclerView.post {
                // Example: a saved scrollX of 300 scrolls the carousel 300 px to the right of its
                // start.
                binding.recyclerView.scrollBy(item.scrollX, 0)
                // The listener is added after scrollBy, so the restoring scroll itself is not
                // added to scrollX again.
                binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // The offset lives on the item, so it outlives this holder; example: 300
                        // followed by dx 50 and then -20 gives 330.
                        item.scrollX = item.scrollX + dx
                    }
                })
            }
        }
    }
}
