package jp.co.cymefen.view.viewholder

import P6.l_2
import S5.w_2
import X5.Q8
import android.view.ViewGroup
import androidx.core.view.isVisible
import jp.co.cymefen.domain.entity.SupportProject
import jp.co.cymefen.view.adapter.recyclerview.BindingHolder
import p6.c_2

class SupportProjectCarouselItemViewHolder(parent: ViewGroup) : BindingHolder<Q8>(parent, w_2.i4) {
    fun render(project: SupportProject, onClick: l_2) {
        // The listener captures this project, so every rebind replaces the previous project's
        // click target.
        binding.A.setOnClickListener { onClick(project) }
        c_2.i(binding.C, project.coverImage)
        binding.D.isVisible = project.isClosed
        binding.G.text = project.prefecturesText()
        binding.H.text = project.title
        // F is hidden for other projects but still receives setProgress below.
        binding.F.isVisible = project.isEndedProjectBeforeCreditCardSupport
        binding.F.setProgress(project)
        c_2.m(binding.B, project.official)
        binding.I.setUserWithBadge(project.official)
    }
}
