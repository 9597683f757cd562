/*
 * Binds one model course and its click handler to a carousel item layout, then calls p() on the
 * binding; the holder keeps no state of its own.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.X7

import android.view.ViewGroup

import jp.co.cymefen.domain.entity.ModelCourse
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class RecommendedCourseCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<X7>(parent, K_2.M3) {

    fun render(modelCourse: ModelCourse, onClick: (ModelCourse) -> Unit) {
        binding.b0(modelCourse)
        binding.c0(onClick)
        binding.p()
    }
}
