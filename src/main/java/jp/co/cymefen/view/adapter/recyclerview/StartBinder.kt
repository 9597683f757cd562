package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeStartBinding

/**
 * Binds the start row view to its generated view binding.
 */
internal object StartBinder : (View) -> ListItemPlanWithArrivalTimeStartBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeStartBinding {
        val binding = ListItemPlanWithArrivalTimeStartBinding.bind(v)
        return binding
    }
}
