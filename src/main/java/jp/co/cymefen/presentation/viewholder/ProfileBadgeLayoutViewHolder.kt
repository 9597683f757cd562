/*
 * Lays out up to eight badges on a profile page, in two rows of four. render first hides both
 * sections and all eight slots, because a reused holder may still show earlier badges. It then
 * fills slot i from badges[i] through renderBadge. Each slot gets its background, click handling,
 * name and progress bar, plus an image loaded with Picasso; incomplete badges are drawn tinted.
 */
package jp.co.cymefen.presentation.viewholder

import R5.H6_2
import R5.Hb

import W5.BackgroundUtil
import W5.DrawableUtil

import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import d6.ViewUtils

import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.item.UserDetailItem

class ProfileBadgeLayoutViewHolder(parent: ViewGroup) : BindingHolder<Hb>(parent, R.layout.m6) {
    /**
     * Shows one slot and binds the badge into it. index is used only for the test tag, so slot 2
     * gets my_page_badge_cell_2.
     */
    private fun renderBadge(
        badge: Badge,
        index: Int,
        mine: Boolean,
        group: ViewGroup,
        binding: H6_2,
        onBadgeClick: ((Badge) -> Unit)?
    ) {
        group.isVisible = true
        ViewUtils.setTestTag(group, "my_page_badge_cell_$index")

        val context = itemView.context
        group.setBackgroundResource(BackgroundUtil.getBackgroundRes(context, mine))
        // Only the owner's badges react to taps. On other profiles the listener is cleared, so a
        // reused slot cannot fire an earlier callback.
        if (mine) {
            group.setOnClickListener {
                onBadgeClick?.invoke(badge)
            }
        } else {
            group.setOnClickListener(null)
        }

        binding.nameText.text = badge.name
        // Equal required and completed counts mark a badge as finished and hide the bar. For
        // example, 3 of 5 shows the bar and 5 of 5 hides it.
        if (badge.goalsRequired == badge.goalsCompleted) {
            binding.goalsProgress.isGone = true
        } else {
            binding.goalsProgress.isVisible = true
            binding.goalsProgress.update(badge)
        }

        badge.image.also {
            if (it == null) {
                // Cancelling first stops an earlier pending load for this reused image view from
                // replacing the fallback drawable when it finishes.
                Picasso.get().cancelRequest(binding.badgeImage)
                binding.badgeImage.setImageResource(R.drawable.H3)
            } else {
                Picasso.get()
                    .load(it.mediumUrl)
                    .placeholder(R.color.y0)
                    .into(
                        binding.badgeImage,
                        object : Callback {
                            override fun onSuccess() {
                                // Only incomplete badges are tinted after loading, so a finished
                                // badge keeps the loaded image unchanged. The error callback does
                                // nothing.
                                if (badge.goalsRequired != badge.goalsCompleted) {
                                    binding.badgeImage.apply {
                                        setImageDrawable(
                                            DrawableUtil.tint(drawable)
                                        )
                                    }
                                }
                            }

                            override fun onError(e: Exception) {}
                        },
                    )
            }
        }
    }

    fun render(item: UserDetailItem.BadgeLayout) {
        val badges = item.badges
        val mine = item.isMine
        val onBadgeClick = item.onBadgeClick

        // Every slot and both sections start hidden, so binding a shorter list than the previous
        // one leaves nothing behind.
        binding.topBadgeSection.isVisible = false
        binding.bottomBadgeSection.isVisible = false
        listOf(
            binding.topBadge1Layout,
            binding.topBadge2Layout,
            binding.topBadge3Layout,
            binding.topBadge4Layout,
            binding.bottomBadge1Layout,
            binding.bottomBadge2Layout,
            binding.bottomBadge3Layout,
            binding.bottomBadge4Layout
        ).forEach { it.isVisible = false }

        // The top row appears only when a first badge exists. Indices 0 to 3 fill the top row's
        // four slots.
        val badge0 = badges.getOrNull(0)
        if (badge0 != null) {
            binding.topBadgeSection.isVisible = true
            renderBadge(
                badge0,
                0,
                mine,
                binding.topBadge1Layout,
                binding.topBadge1,
                onBadgeClick
            )
        }
        val badge1 = badges.getOrNull(1)
        if (badge1 != null) {
            renderBadge(
                badge1,
                1,
                mine,
                binding.topBadge2Layout,
                binding.topBadge2,
                onBadgeClick
            )
        }
        val badge2 = badges.getOrNull(2)
        if (badge2 != null) {
            renderBadge(
                badge2,
                2,
                mine,
                binding.topBadge3Layout,
                binding.topBadge3,
                onBadgeClick
            )
        }
        val badge3 = badges.getOrNull(3)
        if (badge3 != null) {
            renderBadge(
                badge3,
                3,
                mine,
                binding.topBadge4Layout,
                binding.topBadge4,
                onBadgeClick
            )
        }
        // Badge 4 turns on the bottom row. With five badges, all four top slots and bottom slot 1
        // show, while bottom slots 2 to 4 stay hidden. Badges past index 7 are never shown.
        val badge4 = badges.getOrNull(4)
        if (badge4 != null) {
            binding.bottomBadgeSection.isVisible = true
            renderBadge(
                badge4,
                4,
                mine,
                binding.bottomBadge1Layout,
                binding.bottomBadge1,
                onBadgeClick
            )
        }
        val badge5 = badges.getOrNull(5)
        if (badge5 != null) {
            renderBadge(
                badge5,
                5,
                mine,
                binding.bottomBadge2Layout,
                binding.bottomBadge2,
                onBadgeClick
            )
        }
        val badge6 = badges.getOrNull(6)
        if (badge6 != null) {
            renderBadge(
                badge6,
                6,
                mine,
                binding.bottomBadge3Layout,
                binding.bottomBadge3,
                onBadgeClick
            )
        }
        val badge7 = badges.getOrNull(7)
        if (badge7 != null) {
            renderBadge(
                badge7,
                7,
                mine,
                binding.bottomBadge4Layout,
                binding.bottomBadge4,
                onBadgeClick
            )
        }
    }
}
