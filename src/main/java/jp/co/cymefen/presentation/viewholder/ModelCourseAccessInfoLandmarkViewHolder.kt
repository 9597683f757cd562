/*
 * Fills a model course landmark row with an icon, the point name, a tap target that passes the
 * point to onClickOpenByMap, and a description whose links are routed to onClickUrl.
 */
package jp.co.cymefen.presentation.viewholder

import N5.H_2
import N5.K_2

import R5.ra

import W5.B0_2

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.r_2

import jp.co.cymefen.domain.entity.ModelCourseDetailPoint
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseAccessInfoLandmarkViewHolder(parent: ViewGroup) : BindingHolder<ra>(parent, K_2.v5) {

    fun render(
        detailPoint: ModelCourseDetailPoint,
        isStartLandmark: Boolean,
        isGoalLandmark: Boolean,
        onClickOpenByMap: (ModelCourseDetailPoint) -> Unit,
        onClickUrl: (String) -> Unit,
    ) {

        // Start and goal use fixed icons; other points load their type's remote icon, and with no
        // icon URL the view is left empty.
        if (isStartLandmark) {
            binding.C.setImageResource(H_2.B1)
        } else if (isGoalLandmark) {
            binding.C.setImageResource(H_2.w1)
        } else {
            // Clearing the image first keeps a recycled row from showing the previous point's icon
            // while the new one loads.
            binding.C.setImageDrawable(null)
            detailPoint.landmarkType?.iconUrl?.let { iconUrl ->
                r_2.i().n(iconUrl).j(binding.C)
            }
        }

        binding.D.text = detailPoint.name

        binding.E.setOnClickListener {
            onClickOpenByMap(detailPoint)
        }

        // A null description is passed on as empty text and the view is then hidden, so the
        // formatter always receives a non-null string.
        binding.B.text = B0_2.a.b(
            binding.B.context,
            detailPoint.description ?: "",
            { url -> onClickUrl(url) }
        )
        binding.B.visibility = if (!detailPoint.description.isNullOrEmpty()) View.VISIBLE else View.GONE
        // LinkMovementMethod makes the clickable spans in the built text respond to taps.
        binding.B.movementMethod = LinkMovementMethod.getInstance()
    }

}
