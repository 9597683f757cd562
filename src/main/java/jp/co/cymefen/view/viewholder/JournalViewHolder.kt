/*
 * Binds one journal timeline row: a header, a footer, a domo balloon, text with read-more
 * truncation, and a media area. The media area shows an image pager, a link preview or nothing.
 * render stores the journal and callback in fields, then wires the header, footer and balloon
 * events to the Callback with the journal captured. It then calls renderLayout for the text and
 * media, and reports onJournalRender last. The page-change callback reads the stored fields, so
 * swipes are reported for the journal most recently passed to render.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import app.view.setSelectableForeground
import app.view.disableNestedScrolling
import app.view.ellipsizeWithReadMore
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ListItemJournalBinding
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.view.adapter.pager.ImageViewPagerAdapter
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.customview.DomoBalloonView
import jp.co.cymefen.view.customview.TimelineFooterView
import jp.co.cymefen.view.customview.TimelineHeaderView

class JournalViewHolder(val parent: ViewGroup) : ViewBindingHolder<ListItemJournalBinding>(parent, R.layout.list_item_journal, ListItemJournalBinding::bind) {

    companion object {
        /**
         * This line cap is applied in init, on each text bind, and as the read-more threshold in
         * the pre-draw pass.
         */
        private const val READ_MORE_MAX_LINES = 6
    }

    /**
     * Receives every user action on the row. Each method gets the journal it came from, and the
     * domo methods also get the views they act on.
     */
    interface Callback {
        fun onJournalRender(journal: Journal)
        fun onJournalClick(journal: Journal)
        fun onShareClick(journal: Journal)
        fun onShareUrlClick(journal: Journal)
        fun onEditClick(journal: Journal)
        fun onMenuClick(journal: Journal)
        fun onCommentClick(journal: Journal)
        fun onCommentCountClick(journal: Journal)
        fun onDomoClick(journal: Journal, domoButton: MaterialButton, domoBalloon: DomoBalloonView, domoCountText: TextView)
        fun onDomoCancelClick(journal: Journal, domoButton: MaterialButton, domoCountText: TextView, position: Int)
        fun onDomoLongClick(journal: Journal, domoButton: MaterialButton, domoCountText: TextView)
        fun onDomoCountClick(journal: Journal)
        fun onUserClick(journal: Journal, user: User)
        fun onAdClick(url: String)
        fun onUrlClick(journal: Journal, url: String)
        fun onJournalImageSwipe(journal: Journal)
    }

    /**
     * Runs once per holder, before any render. The line cap is applied again on each text bind.
     */
    init {
        binding.imageLayout.setSelectableForeground(true)
        binding.textView.maxLines = READ_MORE_MAX_LINES
    }

    /**
     * Set by render and read by the page-change callback. That callback exists before any bind, so
     * it must allow for these being null.
     */
    private var journal: Journal? = null
    private var callback: Callback? = null
    /**
     * Kept so the next image bind can detach it before attaching a new mediator.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * A single instance, so each bind can unregister and register it without stacking duplicates.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Page 0 is where each bind starts, so only a later page counts as a swipe. Returning
            // from page 1 to page 0 is not reported.
            if (position != 0) {
                // Returns quietly if render has not stored a journal or callback yet.
                val localJournal = journal ?: return
                val localCallback = callback ?: return
                localCallback.onJournalImageSwipe(localJournal)
            }
        }

    }

    private fun renderLayout(item: Journal, callback: Callback) {
        // Empty text hides the view entirely instead of leaving a blank block.
        if (item.text.isNotEmpty()) {
            binding.textView.visibility = View.VISIBLE
            binding.textView.setOnClickListener { callback.onJournalClick(item) }
            binding.textView.text = item.text
            // The cap is set again on each bind of a recycled view.
            binding.textView.maxLines = READ_MORE_MAX_LINES
        } else {
            binding.textView.visibility = View.GONE
        }

        // Unregistered before the media branch. Only the image branch registers it again, so link
        // and empty journals get no swipe reports.
        binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        if (item.images.isNotEmpty()) {
            binding.imageLayout.visibility = View.VISIBLE
            binding.ogp.visibility = View.GONE

            // Drops the previous journal's tab binding before the pager gets a new adapter.
            tabLayoutMediator?.detach()
            tabLayoutMediator = null

            val itemImages = item.images
            binding.viewPager.adapter = ImageViewPagerAdapter(
                itemImages,
                { callback.onJournalClick(item) },
            )
            // A recycled pager would keep its old page index. Resetting it before the callback is
            // registered keeps the reset from being reported as a swipe.
            binding.viewPager.setCurrentItem(0)
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

            // A single image gets no tab dots; each multi-image bind attaches a new
            // TabLayoutMediator in place of the one detached above.
            if (itemImages.size == 1) {
                binding.tabs.visibility = View.GONE
            } else {
                binding.tabs.visibility = View.VISIBLE
                tabLayoutMediator = TabLayoutMediator(binding.tabs, binding.viewPager, { _, _ ->
                    // no op
                }).apply { attach() }
            }

            binding.viewPager.disableNestedScrolling()
        } else {
            // Without images, a link preview is shown when linkOgp is present. Otherwise the whole
            // media area is hidden.
            if (item.linkOgp != null) {
                binding.imageLayout.visibility = View.GONE
                binding.ogp.visibility = View.VISIBLE
                // The preview can pass a null URL. Only non-null URLs reach onUrlClick.
                binding.ogp.render(item.linkOgp!!) { url ->
                    url?.let { callback.onUrlClick(item, it) }
                }
            } else {
                binding.imageLayout.visibility = View.GONE
                binding.ogp.visibility = View.GONE
            }
        }

        // Deferred to the next pre-draw, so the text view has been measured with its new text
        // before it is ellipsized.
        itemView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    binding.textView.ellipsizeWithReadMore(READ_MORE_MAX_LINES) {
                        // no op
                    }

                    // After ellipsizing, the movement method is cleared and the click is set
                    // again, so a tap on the text opens the journal.
                    binding.textView.movementMethod = null
                    binding.textView.setOnClickListener { callback.onJournalClick(item) }

                    // Removes itself so it runs once per bind. Returning true lets the frame draw.
                    itemView.viewTreeObserver.removeOnPreDrawListener(this)

                    return true
                }
            }
        )
    }

    /**
     * Entry point for each bind. The fields are set first because the page callback reads them.
     */
    fun render(item: Journal, isActivitySpaceEnabled: Boolean, callback: Callback) {
        this.journal = item
        this.callback = callback

        // New callback objects capture this journal and replace the ones set by the previous bind.
        binding.header.setCallback(object : TimelineHeaderView.Callback {
            override fun onClickSpace() {
                callback.onJournalClick(item)
            }

            override fun onClickShare() {
                callback.onShareClick(item)
            }

            override fun onClickShareUrl() {
                callback.onShareUrlClick(item)
            }

            override fun onClickEdit() {
                callback.onEditClick(item)
            }

            override fun onClickMenu() {
                callback.onMenuClick(item)
            }

            override fun onClickUser(user: User) {
                callback.onUserClick(item, user)
            }
        })

        // footer
        binding.footer.setCallback(object : TimelineFooterView.Callback {
            override fun onClickSpace() {
                callback.onJournalClick(item)
            }

            override fun onClickComment() {
                callback.onCommentClick(item)
            }

            override fun onClickCommentCount() {
                callback.onCommentCountClick(item)
            }

            override fun onClickDomo(domoButton: MaterialButton, domoCountText: TextView) {
                // The balloon belongs to this holder's binding rather than the footer, so it is
                // passed in alongside the footer's views.
                callback.onDomoClick(item, domoButton, binding.domoBalloon, domoCountText)
            }

            override fun onLongClickDomo(domoButton: MaterialButton, domoCountText: TextView) {
                callback.onDomoLongClick(item, domoButton, domoCountText)
            }

            override fun onClickDomoCount() {
                callback.onDomoCountClick(item)
            }
        })

        // render
        binding.header.render(item, isActivitySpaceEnabled)
        binding.footer.render(item, isActivitySpaceEnabled)

        // The Int given by the balloon's cancel is forwarded as the position, together with the
        // footer's domo views.
        binding.domoBalloon.onClickCancel = {
            callback.onDomoCancelClick(item, binding.footer.domoButton, binding.footer.domoCountText, it)
        }
        // Each bind starts with the balloon hidden, so one opened for a previous journal does not
        // stay visible.
        binding.domoBalloon.hide()

        // Layout runs after the header and footer are rendered, and onJournalRender comes only
        // once the whole row is bound.
        renderLayout(item, callback)
        callback.onJournalRender(item)
    }
}
