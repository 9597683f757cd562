/*
 * Fills one support project card: the cover image, title, prefecture text and official user, a
 * notice for projects that ended before credit card support, and progress. It also shows the
 * product-dependent supported count, days left and closed marker.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import N5.N_2

import R5.Jc

import android.view.View
import android.view.ViewGroup

import d6.g
import d6.l
import d6.s

import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class SupportViewHolder(parent: ViewGroup) : BindingHolder<Jc>(parent, K_2.V6) {
    fun render(project: SupportProject, onItemClick: () -> Unit) {
        binding.H.setOnClickListener { onItemClick() }

        binding.H.s()

        binding.C.g(project.coverImage)

        binding.root.context.let { context ->
            binding.L.text = project.title
            binding.J.text = project.prefecturesText()
            binding.B.l(project.official)
            binding.M.setUserWithBadge(project.official)
            // G is visible only for projects that ended before credit card support, but its
            // progress is set in every case.
            binding.G.visibility = if (project.isEndedProjectBeforeCreditCardSupport) View.VISIBLE else View.GONE
            binding.G.setProgress(project)

            // Without a product these views are cleared so they keep no values from the previously
            // bound project.
            project.supportProjectProduct?.let {
                // N_2.um is a format string that takes the supported count text as its argument.
                binding.I.text = context.getString(N_2.um, project.supportedCountText())
                binding.K.text = it.getDaysLeftText(context, true)
                // The closed marker D shows only when the product reports isClosed.
                binding.D.visibility = if (it.isClosed) View.VISIBLE else View.GONE
            } ?: run {
                binding.I.text = ""
                binding.K.text = ""
                binding.D.visibility = View.GONE
            }
        }
    }
}
