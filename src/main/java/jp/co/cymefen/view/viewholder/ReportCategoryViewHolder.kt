/*
 * Shows one report category's name and description as a single tappable row.
 */
package jp.co.cymefen.view.viewholder

import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import jp.co.cymefen.databinding.ListItemReportCategoryBinding
import jp.co.cymefen.domain.entity.ReportCategory
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder

class ReportCategoryViewHolder(parent: ViewGroup) : ViewBindingHolder<ListItemReportCategoryBinding>(
    parent,
    ResourceIdsPrimary.list_item_report_category,
    ListItemReportCategoryBinding::bind
) {
    fun render(reportCategory: ReportCategory, onItemClick: () -> Unit) {
        // The click callback takes no arguments, so the caller must capture which category was
        // clicked.
        binding.container.setOnClickListener { onItemClick() }
        // Both texts are set as given, so an empty description leaves an empty text view.
        binding.nameText.text = reportCategory.name
        binding.descriptionText.text = reportCategory.description
    }
}
