/*
 * Shows one journal entry as a list row, either as a gradient text card or as a text block with a
 * swipeable image pager, and passes every tap in the row to a Callback. render is the entry point.
 * It stores the journal and callback in fields, binds the header and domo views, then picks one of
 * the two private layouts. The page-change listener reads those fields later, so render must run
 * before a swipe can be reported. Because the holder is reused across rows, each bind detaches and
 * replaces the pager's tab mediator.
 */
package jp.co.cymefen.presentation.viewholder

import R5.ItemJournalBinding
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayoutMediator
import d6.refresh
import d6.setReadMore
import d6.setTouchFeedback
import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.pager.ImagePagerAdapter
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.view.DomoBalloonView

class JournalViewHolder(val parent: ViewGroup) : BindingHolder<ItemJournalBinding>(parent, R.layout.item_journal) {
    /**
     * Journal from the last render. onPageChangeCallback reads it, and it stays null until render
     * has run.
     */
    private var journal: Journal? = null
    private var callback: Callback? = null
    /**
     * Links the tab indicator to the pager. It is kept so the next bind can detach it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    init {
        binding.gradationTextView.setTouchFeedback()
        binding.imageLayout.setTouchFeedback()
    }

    /**
     * Used when the journal has text but no images. It shows only the gradient view, painted with
     * the journal's colors from top-left to bottom-right, and hides both other layouts.
     */
    private fun renderGradationLayout(journal: Journal, callback: Callback) {
        binding.gradationTextView.visibility = View.VISIBLE
        binding.journalTextLayout.visibility = View.GONE
        binding.imageLayout.visibility = View.GONE

        binding.gradationTextView.setBackground(GradientDrawable(GradientDrawable.Orientation.TL_BR, journal.gradientColors.toIntArray()))
        binding.gradationTextView.setText(journal.text)
        binding.gradationTextView.setOnClickListener {
            callback.onClickJournal(journal)
        }
    }

    private fun renderLayout(journal: Journal, callback: Callback) {
        binding.gradationTextView.visibility = View.GONE

        // Collapsed text shows 3 lines. Once read-more has been expanded, the journal keeps that
        // flag, so a rebound row stays fully expanded.
        val maxLines = if (journal.isReadMoreExpanded) Int.MAX_VALUE else 3

        if (journal.text.isNotEmpty()) {
            binding.journalTextLayout.visibility = View.VISIBLE
            binding.journalTextLayout.setOnClickListener {
                callback.onClickJournal(journal)
            }
            // The full text is stored in the tag so the read-more click below can put it back into
            // the view.
            binding.textView.tag = journal.text
            binding.textView.text = journal.text
            binding.textView.maxLines = maxLines

        } else {
            binding.journalTextLayout.visibility = View.GONE
        }

        if (journal.images.isNotEmpty()) {
            binding.imageLayout.visibility = View.VISIBLE

            // The mediator from a previous bind is dropped before the new adapter is set.
            tabLayoutMediator?.detach()
            tabLayoutMediator = null

            binding.viewPager.adapter = ImagePagerAdapter(journal.images, {
                callback.onClickJournal(journal)
            })
            binding.viewPager.currentItem = 0
            // Unregistering first stops a reused holder from adding the same listener twice.
            binding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
            binding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)

            // One image needs no page indicator, so the tabs are hidden and no mediator is made.
            if (journal.images.size == 1) {
                binding.tabLayout.visibility = View.GONE
            } else {
                binding.tabLayout.visibility = View.VISIBLE
                // The tab setup lambda is empty, so each page gets a tab with no text.
                tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->

                }.apply { attach() }
            }

            binding.viewPager.refresh()

        } else {
            binding.imageLayout.visibility = View.GONE
        }

        // Read-more is applied just before the next draw, after layout. The listener removes
        // itself, so it runs once per bind.
        itemView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                binding.textView.setReadMore(maxLines, clickListener = {
                    binding.textView.maxLines = Int.MAX_VALUE
                    if (binding.textView.tag is String) {
                        binding.textView.text = binding.textView.tag as String
                    }

                    journal.isReadMoreExpanded = true
                    callback.onReadMoreExpandJournal(journal)
                })
                itemView.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })
    }

    fun render(journal: Journal, isMine: Boolean, callback: Callback) {
        this.journal = journal
        this.callback = callback

        // Listeners are set again on every render so each closure captures this journal, not one
        // from a reused row.
        binding.journalHeaderView.setOnClickUser { callback.onClickUser(journal, it) }
        binding.journalHeaderView.setOnClickMenu { callback.onClickMenu(journal) }
        binding.journalHeaderView.setOnClickShare { callback.onClickShare(journal) }
        binding.journalHeaderView.setOnClickEdit { callback.onClickEdit(journal) }

        binding.domoView.setOnClickDomo { button, count -> callback.onClickDomo(journal, button, binding.domoBalloonView, count) }
        binding.domoView.setOnLongClickDomo { button, count -> callback.onLongClickDomo(journal, button, count) }
        binding.domoView.setOnClickComment { callback.onClickComment(journal) }
        binding.domoView.setOnClickDomoCount { callback.onClickDomoCount(journal) }
        binding.domoView.setOnClickCommentCount { callback.onClickCommentCount(journal) }

        binding.journalHeaderView.render(journal, isMine)
        binding.domoView.render(journal, isMine)
        binding.domoBalloonView.setOnClickCancel { callback.onClickDomoCancel(journal, binding.domoView.domoButton, binding.domoView.domoCountText, it) }
        // The balloon is hidden on every bind so one opened on an earlier row does not show on the
        // reused view.
        binding.domoBalloonView.hide()

        // Text with no images gives the gradient card. Images, with or without text, or empty
        // text, go to renderLayout.
        if (journal.text.isNotEmpty() && journal.images.isEmpty()) {
            renderGradationLayout(journal, callback)
        } else {
            renderLayout(journal, callback)
        }

        callback.onRenderJournal(journal)
    }

    /**
     * Reports a swipe only for pages other than the first. It does nothing if the journal or the
     * callback has not been set yet.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (position != 0) {
                journal?.let { j -> callback?.onSwipeJournalImage(j) }
            }
        }
    }

    /**
     * Every method receives the journal the row was rendered with, so the receiver knows which
     * entry was acted on.
     */
    interface Callback {
        fun onClickUser(journal: Journal, user: User)
        fun onClickMenu(journal: Journal)
        fun onClickShare(journal: Journal)
        fun onClickEdit(journal: Journal)
        fun onClickDomo(journal: Journal, button: MaterialButton, balloonView: DomoBalloonView, text: TextView)
        fun onLongClickDomo(journal: Journal, button: MaterialButton, text: TextView)
        fun onClickDomoCount(journal: Journal)
        fun onClickComment(journal: Journal)
        fun onClickCommentCount(journal: Journal)
        fun onClickDomoCancel(journal: Journal, button: MaterialButton, text: TextView, count: Int)
        fun onClickJournal(journal: Journal)
        fun onReadMoreExpandJournal(journal: Journal)
        fun onRenderJournal(journal: Journal)
        fun onSwipeJournalImage(journal: Journal)
    }
}
