/*
 * Shows badges on a grid as an incomplete section and a complete section, each led by a full-width
 * headline, followed by one full-width button. update() splits the badges and rebuilds contents, a
 * flat list of Content rows. Each row holds a view type and an index into the matching badge list.
 * onBindViewHolder reads that index back, and getSpanSize tells the grid whether a row takes all
 * three columns or one. Nothing but the button appears until update() has been called.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.squareup.picasso.r_2

import jp.co.cymefen.R
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.view.BadgeProgressView
import jp.co.cymefen.presentation.viewholder.HeadlineViewHolder
import jp.co.cymefen.util.DateTextFormatter

import mc.t1_2
import mc.x0_2

import pa.b_2

class BadgeAdapter(context: Context, private val isMine: Boolean) : RecyclerView.h_2<RecyclerView.d0_2>() {

    companion object {
        /**
         * Also serves as the full-row span in getSpanSize, so headlines and the button stretch
         * across all three columns.
         */
        const val DEFAULT_SPAN_SIZE = 3

        private const val VIEW_TYPE_INCOMPLETE_BADGE_TITLE = 0
        private const val VIEW_TYPE_INCOMPLETE_BADGE = 1
        private const val VIEW_TYPE_COMPLETE_BADGE_TITLE = 2
        private const val VIEW_TYPE_COMPLETE_BADGE = 3
        private const val VIEW_TYPE_SEE_MORE = 4
    }

    /**
     * Rebuilt from scratch by update(), so positions here are adapter positions while
     * Content.position indexes into one of the two badge lists.
     */
    private val contents = ArrayList<Content>()

    private var incompleteBadges = listOf<Badge>()
    private var completeBadges = listOf<Badge>()

    var onItemClick: ((Badge) -> Unit)? = null
    var onClickAllBadgeButton: (() -> Unit)? = null

    private var dp8 = context.resources.getDimension(R.dimen.dp_8).toInt()
    private var dp16 = context.resources.getDimension(R.dimen.dp_16).toInt()

    /**
     * The width left after four dp16 gaps, split three ways. If t1_2.e(context).x were 1080 and
     * dp16 were 48, each cell gets (1080 - 192) / 3 = 296.
     */
    private var threeColumnWidth = (t1_2.e(context).x - dp16*4) / 3

    /**
     * For headline and button rows position stays 0 and is never read.
     */
    class Content(val viewType: Int) {
        var position: Int = 0

        constructor(viewType: Int, position: Int) : this(viewType) {
            this.position = position
        }
    }

    /**
     * Position is the index within its section, and each section starts on a new row after its
     * full-span headline, so position % 3 gives the column.
     */
    class ThreeGridParams(override var contentWidth: Int,
                     position: Int,
                     override var top: Int): GridParams() {
        override var contentHeight = -1
        /**
         * The outer columns get doubled padding on the screen side. With top = dp8, index 0 gets
         * left 2*dp8 and right dp8, index 4 (middle column) gets dp8 on both sides, and index 5
         * gets right 2*dp8.
         */
        override var left = if (position % 3 == 0) top * 2 else top
        override var right = if (position % 3 == 2) top * 2 else top
        override var bottom = top
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.d0_2 {
        when (viewType) {
            VIEW_TYPE_SEE_MORE -> {
                val button = LayoutInflater.from(parent.context).inflate(R.layout.list_item_badge_button, parent, false)
                return ButtonViewHolder(button)
            }
            VIEW_TYPE_COMPLETE_BADGE_TITLE, VIEW_TYPE_INCOMPLETE_BADGE_TITLE -> return HeadlineViewHolder(parent)
            VIEW_TYPE_COMPLETE_BADGE, VIEW_TYPE_INCOMPLETE_BADGE -> {
                val item = LayoutInflater.from(parent.context).inflate(R.layout.list_item_badge, parent, false)
                return BadgeViewHolder(item)
            }
            else -> throw IllegalStateException("This view type $viewType is not defined.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.d0_2, position: Int) {
        val content = contents[position]

        when (content.viewType) {
            VIEW_TYPE_SEE_MORE -> {
                (holder as ButtonViewHolder).render {
                    onClickAllBadgeButton?.invoke()
                }
            }
            VIEW_TYPE_COMPLETE_BADGE_TITLE -> {
                (holder as HeadlineViewHolder).render(titleRes = R.string.complete_badge)
            }
            VIEW_TYPE_INCOMPLETE_BADGE_TITLE -> {
                (holder as HeadlineViewHolder).render(titleRes = R.string.incomplete_badge)
            }
            VIEW_TYPE_COMPLETE_BADGE -> {
                // content.position was set by update() from completeBadges.indices, so it stays in
                // range as long as both lists are replaced together.
                val badge = completeBadges[content.position]
                (holder as BadgeViewHolder).render(badge, ThreeGridParams(threeColumnWidth, content.position, dp8), isMine) {
                    onItemClick?.invoke(badge)
                }
            }
            VIEW_TYPE_INCOMPLETE_BADGE -> {
                val badge = incompleteBadges[content.position]
                (holder as BadgeViewHolder).render(badge, ThreeGridParams(threeColumnWidth, content.position, dp8), isMine) {
                    onItemClick?.invoke(badge)
                }
            }
            else -> throw IllegalStateException("This view type ${content.viewType} is not defined.")
        }
    }

    override fun getItemCount(): Int = contents.size

    override fun getItemViewType(position: Int): Int {
        return contents[position].viewType
    }

    fun getSpanSize(position: Int): Int {
        // Only true before the first update(), since update() always adds the button row.
        if (itemCount == 0) return DEFAULT_SPAN_SIZE

        return when (getItemViewType(position)) {
            VIEW_TYPE_INCOMPLETE_BADGE_TITLE -> DEFAULT_SPAN_SIZE
            VIEW_TYPE_INCOMPLETE_BADGE -> 1
            VIEW_TYPE_COMPLETE_BADGE_TITLE -> DEFAULT_SPAN_SIZE
            VIEW_TYPE_COMPLETE_BADGE -> 1
            VIEW_TYPE_SEE_MORE -> DEFAULT_SPAN_SIZE
            else -> 1
        }
    }

    fun update(badges: List<Badge>) {
        contents.clear()

        // Any badge whose completed count differs from its required count counts as incomplete,
        // including one whose completed count is higher.
        incompleteBadges = badges.filter { it.goalsRequired != it.goalsCompleted }
        completeBadges = badges.filter { it.goalsRequired == it.goalsCompleted }

        // An empty section gets no headline. With 3 incomplete and 2 complete badges, contents
        // holds title, 3 badges, title, 2 badges and the button: 8 rows.
        if (incompleteBadges.isNotEmpty()) {
            contents.add(Content(VIEW_TYPE_INCOMPLETE_BADGE_TITLE))
            contents.addAll(incompleteBadges.indices.map { position ->
                Content(VIEW_TYPE_INCOMPLETE_BADGE, position)
            })
        }

        if (completeBadges.isNotEmpty()) {
            contents.add(Content(VIEW_TYPE_COMPLETE_BADGE_TITLE))
            contents.addAll(completeBadges.indices.map { position ->
                Content(VIEW_TYPE_COMPLETE_BADGE, position)
            })
        }
        // Added even when both lists are empty, so the list never has zero rows after an update.
        contents.add(Content(VIEW_TYPE_SEE_MORE))

        notifyDataSetChanged()
    }

    class BadgeViewHolder(itemView: View) : RecyclerView.d0_2(itemView) {
        private val selectableItemView: View = itemView.findViewById(R.id.selectableItemView)
        private val imageLayout: View = itemView.findViewById(R.id.imageLayout)
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val badgeProgressView: BadgeProgressView = itemView.findViewById(R.id.badgeProgressView)
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
        private val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)

        fun render(badge: Badge, params: GridParams, isMine: Boolean, onClick: (() -> Unit)?) {
            // The background resource depends only on isMine, and so does clickability: when
            // isMine is false no click listener is set.
            val backgroundRes = t1_2.j(itemView.context, isMine)

            selectableItemView.run {
                setPadding(params.left, params.top, params.right, params.bottom)
                setBackgroundResource(backgroundRes)
                if (isMine) setOnClickListener { onClick?.invoke() }
            }

            imageLayout.run {
                t1_2.v(this, params.contentWidth, 1f)
            }
            // The URL is stored as a tag so the load callback can tell whether this holder has
            // since been bound to a different badge. A null image leaves the tag null.
            imageView.tag = badge.image?.mediumUrl
            if (badge.image == null) imageView.setImageResource(R.drawable.placeholder)
            else r_2.h().m(badge.image.mediumUrl)
                    .j(imageView, object : b_2 {
                        override fun onSuccess() {
                            // A recycled holder whose tag now names another URL gets the
                            // placeholder instead of the stale result.
                            if (imageView.tag != badge.image.mediumUrl) {
                                imageView.setImageResource(R.drawable.placeholder)
                                return
                            }
                            // Only incomplete badges have their loaded drawable replaced with
                            // x0_2.d of itself.
                            if (badge.goalsRequired != badge.goalsCompleted) imageView.setImageDrawable(x0_2.d(imageView.drawable))
                        }

                        // A failed load leaves the image view as it was.
                        override fun onError(e: Exception) {}
                    })

            val isCompleted = badge.goalsRequired == badge.goalsCompleted
            if (isCompleted) badgeProgressView.visibility = View.GONE
            else {
                badgeProgressView.visibility = View.VISIBLE
                badgeProgressView.update(badge)
            }

            // With neither bound set, the title may use two lines and the date row is hidden.
            // Otherwise the title is kept to one line to make room for the dates.
            val isUnlimited = badge.eligibleFrom == null && badge.eligibleUntil == null
            titleTextView.run {
                text = badge.name
                maxLines = if (isUnlimited) 2 else 1
            }
            dateTextView.run {
                visibility = if (!isUnlimited) View.VISIBLE else View.GONE
                // The date row shows the badge's own window; a missing bound leaves its side blank.
                text = listOf(badge.eligibleFrom, badge.eligibleUntil).joinToString("〜") { sec -> sec?.let { DateTextFormatter.formatDateWeekday(it) }.orEmpty() }
            }
        }
    }

    class ButtonViewHolder(itemView: View) : RecyclerView.d0_2(itemView) {
        private val button = itemView.findViewById<MaterialButton>(R.id.button)

        /**
         * The listener is replaced on every bind. A null callback leaves a listener that does
         * nothing.
         */
        fun render(onClick: (() -> Unit)?) {
            button.run {
                setOnClickListener { onClick?.invoke() }
            }
        }
    }
}
