/*
 * Fills an activity row: C receives the activity through the extension a, and D shows the start
 * and finish times, each formatted by t_2.o and joined as "start - end".
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.v7

import W5.t_2

import android.annotation.SuppressLint
import android.view.ViewGroup

import d6.a

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class UnUploadedActivityViewHolder(parent: ViewGroup) : BindingHolder<v7>(parent, K_2.t3) {
    @SuppressLint("SetTextI18n")
    fun render(activity: Activity) {
        binding.C.a(activity)
        val start = t_2.o(activity.startAt)
        val end = t_2.o(activity.finishAt)
        binding.D.text = "$start - $end"
    }
}
