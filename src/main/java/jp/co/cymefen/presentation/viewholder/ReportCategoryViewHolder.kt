/*
 * Shows one report category in a row inflated by BindingHolder. Its name and description go into
 * two text views, and taps on one view are passed to the caller's callback.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.Pb
import android.view.ViewGroup
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class ReportCategoryViewHolder(parent: ViewGroup) : BindingHolder<Pb>(parent, K_2.r6) {
    fun render(reportCategory: ReportCategory, onItemClick: () -> Unit) {
        binding.B.setOnClickListener { onItemClick() }
        binding.D.text = reportCategory.name
        binding.C.text = reportCategory.description
    }
}
