package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeCheckPointBinding

/**
 * Binds a checkpoint row view to its generated view binding.
 */
internal object CheckPointBinder : (View) -> ListItemPlanWithArrivalTimeCheckPointBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeCheckPointBinding {
        val binding = ListItemPlanWithArrivalTimeCheckPointBinding.bind(v)
        return binding
    }
}
