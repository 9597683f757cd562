/*
 * Draws one activity tile in a grid, either as an uploaded activity with image, photo count and
 * user details, or as an entry that is not yet uploaded. The main render applies padding, click
 * handling, rounded corners and the map label, then branches on isUploaded to one of two private
 * helpers. render(Item) unpacks an Item into that call and adds a test tag.
 */
package jp.co.cymefen.presentation.viewholder

import N5.F_2
import N5.K_2
import N5.N_2

import R5.b9

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import d6.ImageUtils
import d6.setRoundedCorners
import d6.setTestTag

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams

class GridActivityViewHolder(
    parent: ViewGroup,
) : BindingHolder<b9>(parent, K_2.C4) {

    /**
     * Lets any list model that carries an activity, grid spacing and an optional click handler be
     * rendered without the holder knowing its concrete type.
     */
    interface Item {
        val activity: Activity
        val gridParams: GridParams
        val onItemClick: (() -> Unit)?
        val contentDescriptionForUiTesting: String?
    }

    fun render(activity: Activity, params: GridParams, onClick: (() -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        // The listener is always installed; with a null onClick, a tap on G simply does nothing.
        binding.G.setOnClickListener { onClick?.invoke() }
        binding.B.setRoundedCorners(8)
        if (activity.map != null) {
            binding.D.setVisibility(View.VISIBLE)
            binding.D.setText(activity.map?.mapNameAndPrefectures ?: "")
        } else {
            binding.D.setVisibility(View.GONE)
        }
        // Both helpers set the visibility of C, F, E, J, L and I, so a recycled holder does not
        // keep those views in the state of its previous item.
        if (activity.isUploaded) {
            renderActivity(activity)
        } else {
            renderUnUploadedActivity()
        }
    }

    @SuppressLint("SetTextI18n")
    fun render(item: Item) {
        render(item.activity, item.gridParams, item.onItemClick)
        // setTestTag is called only when a description is given.
        item.contentDescriptionForUiTesting?.let { itemView.setTestTag(it) }
    }

    private fun renderActivity(activity: Activity) {
        binding.C.setVisibility(View.VISIBLE)
        val publicType = activity.publicType
        // The title is built from the allowed-users list name, which may be null, and from a
        // lambda that resolves string resource ids through the item view's context.
        val title = publicType.getTitleText(activity.allowUsersList?.name) { itemView.context.getString(it) }
        binding.F.setIcon(publicType.iconResId)
        binding.F.setText(title)
        // privateViewVisibility goes straight to setVisibility, so PublicType decides whether F
        // shows.
        binding.F.setVisibility(publicType.privateViewVisibility)
        binding.E.setVisibility(View.VISIBLE)
        binding.J.setVisibility(View.GONE)
        binding.L.setVisibility(View.VISIBLE)

        ImageUtils.loadImage(binding.C, activity.image)
        binding.E.text = activity.photoCount.toString()
        if (!activity.title.isNullOrEmpty()) {
            binding.I.setText(activity.title)
            binding.I.setTextColor(ContextCompat.getColor(itemView.context, F_2.l0))
            binding.I.setVisibility(View.VISIBLE)
        } else {
            binding.I.setVisibility(View.GONE)
        }
        binding.K.setUser(activity.user)
        binding.M.setUserWithBadge(activity.user)
    }

    private fun renderUnUploadedActivity() {
        binding.C.setVisibility(View.GONE)
        binding.F.setVisibility(View.GONE)
        binding.E.setVisibility(View.GONE)
        binding.J.setVisibility(View.VISIBLE)
        binding.L.setVisibility(View.GONE)
        binding.I.setText(N_2.Cn)
        binding.I.setTextColor(ContextCompat.getColor(itemView.context, F_2.c))
        binding.I.setVisibility(View.VISIBLE)
    }
}
