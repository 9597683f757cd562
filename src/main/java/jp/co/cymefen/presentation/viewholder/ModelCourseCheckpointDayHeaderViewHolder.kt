/*
 * Fills a day header row of a model course checkpoint list with the day number, the duration, the
 * distance and the waypoint and photo counts.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.va

import W5.s_2

import android.annotation.SuppressLint
import android.view.ViewGroup

import java.math.BigDecimal
import java.math.RoundingMode

import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseCheckpointDayHeaderViewHolder(parent: ViewGroup) : BindingHolder<va>(parent, K_2.w5) {

    @SuppressLint("SetTextI18n")
    fun render(day: Int, durationSeconds: Long, numberOfWaypoint: Int, numberOfPhoto: Int, distanceMeters: Int) {
        binding.D.text = day.toString()

        s_2.a.a(durationSeconds, binding.H, binding.G, binding.J, binding.I)

        // Below 1000 the distance shows in whole meters; from 1000 upward it shows in kilometers.
        if (distanceMeters < 1000) {
            binding.E.text = distanceMeters.toString()
            binding.F.text = "m"
        } else {
            // Truncate kilometers to one decimal place
            binding.E.text = String.format("%.1f", BigDecimal((distanceMeters / 1000.0).toString()).setScale(1, RoundingMode.FLOOR).toDouble())
            binding.F.text = "km"
        }

        binding.C.text = numberOfWaypoint.toString()
        binding.B.text = numberOfPhoto.toString()
    }
}
