package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeCurrentPositionBinding

/**
 * Binds a current-position row view to its generated view binding.
 */
internal object CurrentPositionBinder : (View) -> ListItemPlanWithArrivalTimeCurrentPositionBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeCurrentPositionBinding {
        val binding = ListItemPlanWithArrivalTimeCurrentPositionBinding.bind(v)
        return binding
    }
}
