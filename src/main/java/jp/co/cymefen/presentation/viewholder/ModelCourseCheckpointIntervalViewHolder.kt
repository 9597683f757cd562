/*
 * Shows the time between two checkpoints as hours and minutes, taken from the difference of their
 * passAt values in seconds.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2

import R5.xe

import android.view.View
import android.view.ViewGroup

import java.util.concurrent.TimeUnit

import jp.co.cymefen.domain.entity.Checkpoint
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ModelCourseCheckpointIntervalViewHolder(parent: ViewGroup) : BindingHolder<xe>(parent, K_2.l8) {

    fun render(prevCheckpoint: Checkpoint, nextCheckpoint: Checkpoint) {
        val intervalSec = nextCheckpoint.passAt - prevCheckpoint.passAt
        val hour = TimeUnit.SECONDS.toHours(intervalSec)
        // Both hour views are hidden for intervals under one hour; for example, 5400 s gives hour
        // 1 and minutes 90 % 60 = 30.
        binding.C.visibility = if (hour > 0) View.VISIBLE else View.GONE
        binding.D.visibility = if (hour > 0) View.VISIBLE else View.GONE
        binding.C.text = hour.toString()
        binding.E.text = (TimeUnit.SECONDS.toMinutes(intervalSec) % 60).toString()
    }
}
