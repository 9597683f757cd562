package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeSectionBinding

/**
 * Binds a section row view to its generated view binding.
 */
internal object SectionBinder : (View) -> ListItemPlanWithArrivalTimeSectionBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeSectionBinding {
        val binding = ListItemPlanWithArrivalTimeSectionBinding.bind(v)
        return binding
    }
}
