/*
 * Shows badges in a three-column RecyclerView grid, split into an incomplete section and a
 * completed section, each led by a full-width headline, with a full-width button row at the end.
 * update rebuilds the flat contents list of Content entries, and that list drives item count, view
 * type and binding. Each Content keeps its view type plus the badge's index inside its own section
 * list, so binding reads the badge from incompleteBadges or completeBadges. getSpanSize supplies
 * per-row spans for a grid layout, and clicks leave through the onItemClick and
 * onClickAllBadgeButton properties.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import N5.G_2
import N5.H_2
import N5.J_2
import N5.K_2
import N5.N_2

import W5.E0_2
import W5.n0_2

import a5.b_2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.r_2

import d6.N

import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.view.BadgeProgressView
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.util.DateTextFormatter

/**
 * isMine goes to every badge holder, where it picks the background through E0_2.k and decides
 * whether a click listener is attached.
 */
class BadgeListAdapter(context: Context, private val isMine: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val DEFAULT_SPAN_SIZE = 3

        private const val VIEW_TYPE_INCOMPLETE_BADGE_TITLE = 0
        private const val VIEW_TYPE_INCOMPLETE_BADGE = 1
        private const val VIEW_TYPE_COMPLETE_BADGE_TITLE = 2
        private const val VIEW_TYPE_COMPLETE_BADGE = 3
        private const val VIEW_TYPE_SEE_MORE = 4
    }

    private val dp8 = context.resources.getDimension(G_2.o).toInt()
    private val dp16 = context.resources.getDimension(G_2.f).toInt()

    /**
     * Rebuilt from scratch by update; it is empty until the first update call and afterwards
     * always holds at least the button row.
     */
    private val contents = mutableListOf<Content>()
    private var incompleteBadges = listOf<Badge>()
    private var completeBadges = listOf<Badge>()
    /**
     * Computed once at construction from the x value of E0_2.e minus four dp16 gaps, split three
     * ways; for example, an x of 1080 with dp16 at 48 gives (1080 - 192) / 3 = 296.
     */
    private val threeColumnWidth = (E0_2.e(context).x - dp16 * 4) / 3

    var onItemClick: ((badge: Badge) -> Unit)? = null
    var onClickAllBadgeButton: (() -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType
    }

    override fun getItemCount(): Int {
        return contents.size
    }

    fun getSpanSize(position: Int): Int {
        // Before the first update there are no items, so no view type can be looked up and the
        // default span is returned.
        if (itemCount == 0) return DEFAULT_SPAN_SIZE
        val viewType = getItemViewType(position)
        // Headlines and the button fill all three columns, so every section's first badge starts
        // at column 0; badges take one column.
        if (viewType == VIEW_TYPE_INCOMPLETE_BADGE_TITLE) return 3
        if (viewType == VIEW_TYPE_INCOMPLETE_BADGE) return 1
        if (viewType == VIEW_TYPE_COMPLETE_BADGE_TITLE) return 3
        if (viewType == VIEW_TYPE_COMPLETE_BADGE) return 1
        if (viewType == VIEW_TYPE_SEE_MORE) return 3
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_INCOMPLETE_BADGE_TITLE, VIEW_TYPE_COMPLETE_BADGE_TITLE -> {
                return HeadlineViewHolder(parent)
            }
            VIEW_TYPE_INCOMPLETE_BADGE, VIEW_TYPE_COMPLETE_BADGE -> {
                val view = LayoutInflater.from(parent.context).inflate(K_2.B3, parent, false)
                return BadgeViewHolder(view)
            }
            VIEW_TYPE_SEE_MORE -> {
                val view = LayoutInflater.from(parent.context).inflate(K_2.C3, parent, false)
                return ButtonViewHolder(view)
            }
            else -> throw IllegalStateException("This view type $viewType is not defined.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        when (content.viewType) {
            VIEW_TYPE_INCOMPLETE_BADGE_TITLE -> {
                (holder as HeadlineViewHolder).render(
                    title = N_2.v8
                )
            }
            VIEW_TYPE_INCOMPLETE_BADGE -> {
                // content.position is the index within incompleteBadges, not the adapter position;
                // since the headline fills a whole row, the index modulo 3 is also the badge's
                // column for ThreeGridParams.
                val badge = incompleteBadges[content.position]
                (holder as BadgeViewHolder).render(
                    badge = badge,
                    gridParams = ThreeGridParams(threeColumnWidth, content.position, dp8),
                    isMine = isMine
                ) {
                    // onItemClick is read at click time, so a callback assigned after binding
                    // still receives the event.
                    onItemClick?.invoke(badge)
                }
            }
            VIEW_TYPE_COMPLETE_BADGE_TITLE -> {
                (holder as HeadlineViewHolder).render(
                    title = N_2.n2
                )
            }
            VIEW_TYPE_COMPLETE_BADGE -> {
                val badge = completeBadges[content.position]
                (holder as BadgeViewHolder).render(
                    badge = badge,
                    gridParams = ThreeGridParams(threeColumnWidth, content.position, dp8),
                    isMine = isMine
                ) {
                    onItemClick?.invoke(badge)
                }
            }
            VIEW_TYPE_SEE_MORE -> {
                (holder as ButtonViewHolder).render { onClickAllBadgeButton?.invoke() }
            }
            else -> throw IllegalStateException("This view type ${content.viewType} is not defined.")
        }
    }

    fun update(badges: List<Badge>) {
        contents.clear()
        // A badge is complete only when goalsRequired equals goalsCompleted; both filters use the
        // same test, so each badge lands in exactly one list and keeps its input order.
        incompleteBadges = badges.filterNot { it.goalsRequired == it.goalsCompleted }
        completeBadges = badges.filter { it.goalsRequired == it.goalsCompleted }

        if (incompleteBadges.isNotEmpty()) {
            contents += Content(VIEW_TYPE_INCOMPLETE_BADGE_TITLE)
            contents += incompleteBadges.mapIndexed { i, _ -> Content(VIEW_TYPE_INCOMPLETE_BADGE, i) }
        }

        if (completeBadges.isNotEmpty()) {
            contents += Content(VIEW_TYPE_COMPLETE_BADGE_TITLE)
            contents += completeBadges.mapIndexed { i, _ -> Content(VIEW_TYPE_COMPLETE_BADGE, i) }
        }

        // The button row is appended even when both sections are empty.
        contents += Content(VIEW_TYPE_SEE_MORE)

        // Every row is rebound because contents is rebuilt wholesale rather than diffed.
        notifyDataSetChanged()
    }

    /**
     * position stays at its default of 0 for headline and button rows, where binding never reads
     * it.
     */
    class Content(val viewType: Int, var position: Int = 0)

    // Items in the first and last column get double outer padding
    class ThreeGridParams(override var contentWidth: Int, position: Int, override var top: Int) : GridParams() {
        override var contentHeight = ViewGroup.LayoutParams.MATCH_PARENT
        /**
         * With top at 8 pixels, index 0 gets left 16 and right 8, index 1 gets 8 and 8, index 2
         * gets 8 and 16, and index 3 repeats index 0.
         */
        override var left = if (position % 3 == 0) top * 2 else top
        override var right = if (position % 3 == 2) top * 2 else top
        override var bottom = top
    }

    class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val selectableItemView: View = itemView.findViewById(J_2.Sp)
        private val imageLayout: View = itemView.findViewById(J_2.Fc)
        val imageView: ImageView = itemView.findViewById(J_2.Oc)
        private val badgeProgressView: BadgeProgressView = itemView.findViewById(J_2.U0)
        private val titleTextView: TextView = itemView.findViewById(J_2.ev)
        private val dateTextView: TextView = itemView.findViewById(J_2.Z5)

        fun render(badge: Badge, gridParams: GridParams, isMine: Boolean, onClick: (() -> Unit)?) {
            val backgroundId = E0_2.k(itemView.context, isMine)
            selectableItemView.setPadding(gridParams.left, gridParams.top, gridParams.right, gridParams.bottom)
            selectableItemView.setBackgroundResource(backgroundId)
            // When isMine is false, this call attaches no listener.
            if (isMine) selectableItemView.setOnClickListener { onClick?.invoke() }

            imageLayout.N(gridParams.contentWidth, 1f)
            // A badge without an image shows the fixed H_2.H3 drawable and skips loading.
            if (badge.image == null) {
                imageView.setImageResource(H_2.H3)
            } else {
                r_2.i()
                    .n(badge.image.mediumUrl)
                    .k(imageView, object : b_2 {
                        override fun onSuccess() {
                            // After a successful load, only incomplete badges have their drawable
                            // swapped for what n0_2.d returns for it; load errors are ignored and
                            // leave the view as it is.
                            if (badge.goalsRequired != badge.goalsCompleted) {
                                imageView.setImageDrawable(n0_2.d(imageView.drawable))
                            }
                        }

                        override fun onError(e: Exception?) {
                        }
                    })
            }

            // The progress view is shown and updated only while goals remain.
            if (badge.goalsRequired == badge.goalsCompleted) {
                badgeProgressView.visibility = View.GONE
            } else {
                badgeProgressView.visibility = View.VISIBLE
                badgeProgressView.update(badge)
            }

            (badge.eligibleFrom == null && badge.eligibleUntil == null).let {
                titleTextView.text = badge.name
                titleTextView.maxLines = if (it) 2 else 1
                dateTextView.visibility = if (it) View.GONE else View.VISIBLE
                // The date row shows the badge's own window; a missing bound leaves its side blank.
                dateTextView.text = listOf(badge.eligibleFrom, badge.eligibleUntil).joinToString("〜") { sec -> sec?.let { DateTextFormatter.formatDateWeekday(it) }.orEmpty() }
            }
        }
    }

    class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val button: MaterialButton = itemView.findViewById(J_2.V1)

        fun render(onClick: (() -> Unit)?) {
            // The listener is attached even when onClick is null, in which case a click does
            // nothing.
            button.setOnClickListener { onClick?.invoke() }
        }
    }
}
