/*
 * Draws one journal tile in a grid, either as a text-only card on a gradient or as an image card
 * with a thumbnail, an image count and optional text. The main render applies padding, click
 * handling, avatar, user, date and the K label, then picks the layout from whether there is text
 * and no images. The UserDetailItem overload adds a test tag based on position; the
 * MountainInfoItem overload only unpacks its fields.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.K_2
import N5.N_2

import R5.d9

import W5.DateUtils

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

import d6.ImageUtils
import d6.setRoundedCorners
import d6.setTestTag

import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams
import jp.co.cymefen.presentation.model.PublicType
import jp.co.cymefen.presentation.model.item.MountainInfoItem
import jp.co.cymefen.presentation.model.item.UserDetailItem

class GridJournalViewHolder(
    val parent: ViewGroup,
) : BindingHolder<d9>(parent, K_2.E4) {

    fun render(journal: Journal, params: GridParams, onClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        binding.L.setOnClickListener { onClick?.invoke() }
        binding.C.setRoundedCorners(8)

        ImageUtils.bindUserAvatar(binding.B, journal.user)
        binding.H.setUserWithBadge(journal.user)
        binding.D.text = DateUtils.formatPublicAt(itemView.context, journal.publicAt)
        // Only LIMITED shows K; any other type hides it.
        when (journal.publicType) {
            PublicType.PUBLIC -> {
                binding.K.visibility = View.GONE
            }
            PublicType.LIMITED -> {
                // Without an allowed-users list, the label falls back to the N_2.Mm string.
                binding.K.setText(journal.allowUsersList?.name ?: itemView.context.getString(N_2.Mm))
                binding.K.visibility = View.VISIBLE
            }
            else -> binding.K.visibility = View.GONE
        }
        // Only text with no images gives the gradient card; a journal with images, or with neither
        // text nor images, takes the image branch.
        if (journal.text.isNotEmpty() && journal.images.isEmpty()) {
            binding.J.visibility = View.GONE
            binding.I.visibility = View.GONE
            binding.E.visibility = View.GONE
            binding.F.visibility = View.VISIBLE
            // The gradient runs from top-left to bottom-right through journal.gradientColors in
            // list order.
            binding.C.background = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                journal.gradientColors.toIntArray(),
            )
            binding.F.text = journal.text
        } else {
            binding.J.visibility = View.VISIBLE
            binding.I.visibility = View.VISIBLE
            binding.E.visibility = if (journal.text.isNotEmpty()) View.VISIBLE else View.GONE
            binding.F.visibility = View.GONE
            // With no images, firstOrNull yields a null URL, so Picasso shows only the F_2.c0
            // placeholder and the count reads 0.
            Picasso.get()
                .load(journal.images.firstOrNull()?.thumbUrl)
                .placeholder(F_2.c0)
                .into(binding.J)
            binding.I.text = journal.images.size.toString()
            binding.E.text = journal.text
        }
    }

    fun render(item: UserDetailItem.Journal) {
        render(item.journal, item.gridParams, item.onJournalClick)
        // For contentPos 4 the tag becomes "my_page_moment_cell_4".
        itemView.setTestTag("my_page_moment_cell_${item.contentPos}")
    }

    fun render(item: MountainInfoItem.MapSponsorItem) {
        render(item.journal, item.gridParams, item.onItemClick)
    }
}
