/*
 * Fills one checkpoint row with its pass time, its landmark name and icon, and a click handler
 * that returns the checkpoint to onClick.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import Q5.h_2

import R5.ve

import W5.n0_2
import W5.t_2

import android.content.Context
import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseCheckpointViewHolder(parent: ViewGroup) : BindingHolder<ve>(parent, K_2.k8) {

    fun render(context: Context, checkpoint: Checkpoint, dbLandmarkTypes: List<h_2>, isFirst: Boolean, isLast: Boolean, onClick: (Checkpoint) -> Unit) {
        binding.H.text = t_2.a.h(checkpoint.passAt, null)
        binding.G.text = checkpoint.landmark?.name
        // Without a landmark, both the name and the icon are cleared, so a recycled
        // row does not keep an old image.
        checkpoint.landmark?.let { landmark ->
            binding.F.setImageBitmap(n0_2.a.f(context, dbLandmarkTypes, landmark.landmarkTypeId))
        } ?: binding.F.setImageBitmap(null)

        // The two edge views are hidden on the first and last rows respectively, and a single-item
        // list hides both.
        binding.I.visibility = if (isFirst) View.GONE else View.VISIBLE
        binding.B.visibility = if (isLast) View.GONE else View.VISIBLE

        // The listener captures this checkpoint, and rebinding replaces it, so a recycled row
        // reports the item it currently shows.
        binding.D.setOnClickListener { onClick(checkpoint) }
    }
}
