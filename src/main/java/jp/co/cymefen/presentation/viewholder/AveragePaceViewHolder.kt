/*
 * Binds an activity's average-pace row in a list. render sets what is visible from the owner,
 * premium and publication flags. For owners or premium users it also turns the pace into a
 * percentage, shown as text and as a bracket. Listeners are reset on each render so a recycled
 * holder calls the latest callbacks.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.View
import android.view.ViewGroup

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

import mc.j0_2

import qc.uf_2

import xc.g2_2

class AveragePaceViewHolder(val parent: ViewGroup): BindingHolder<uf_2>(parent, j0_2.x3) {
    /**
     * Finds the bracket that holds the value, starting at 0–10 and then moving up in steps of 20.
     * For example, 55 goes 10→30→50→70 and gives (50, 70). A value exactly on an upper bound stays
     * in the lower bracket.
     */
    private fun getAveragePacePercentTexts(averagePacePercent: Double): Pair<String, String> {
        var min = 0
        var max = 10
        while (max < averagePacePercent) {
            min = max
            max += 20
        }
        return Pair(min.toString(), max.toString())
    }

    fun render(
        activity: Activity,
        isPremium: Boolean,
        isOwner: Boolean,
        onAveragePaceHelpImageClick: (View) -> Unit,
        onAveragePacePremiumButtonClick: () -> Unit
    ) {
        val averagePace = activity.averagePace
        val showAveragePace = activity.hasPoints &&
                !activity.isWaitingRegularization &&
                (isOwner || activity.averagePacePublished) &&
                averagePace != null

        binding.E.visibility = if (showAveragePace) View.VISIBLE else View.GONE

        binding.J.visibility = if (isOwner || isPremium) View.VISIBLE else View.GONE
        binding.C.visibility = if (showAveragePace && isOwner) View.VISIBLE else View.GONE
        binding.H.visibility = if (showAveragePace && !isOwner && !isPremium) View.VISIBLE else View.GONE
        binding.L.visibility = if (isOwner && !activity.averagePacePublished) View.VISIBLE else View.GONE

        if (isOwner || isPremium) {
            // The percentage is 100 divided by the pace, so a pace of 0.8 gives 125. A null or
            // zero pace gives 0.0, which avoids dividing by zero.
            val percent: Double = (averagePace ?: 0.0).let { if (it != 0.0) 100 * (1 / it) else 0.0 }
            val averagePacePercentTexts: Pair<String, String> = getAveragePacePercentTexts(percent)
            binding.N.text =  averagePacePercentTexts.first
            binding.M.text =  averagePacePercentTexts.second
            binding.I.text = g2_2.a.d(binding.x().context, percent.toInt())
        }

        binding.C.setOnClickListener {
            onAveragePaceHelpImageClick.invoke(it)
        }
        binding.H.setOnClickListener {
            onAveragePacePremiumButtonClick.invoke()
        }
    }
}
