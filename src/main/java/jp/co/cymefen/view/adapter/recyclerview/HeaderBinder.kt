package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeHeaderBinding

/**
 * Binds the header row view to its generated view binding.
 */
internal object HeaderBinder : (View) -> ListItemPlanWithArrivalTimeHeaderBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeHeaderBinding {
        val binding = ListItemPlanWithArrivalTimeHeaderBinding.bind(v)
        return binding
    }
}
