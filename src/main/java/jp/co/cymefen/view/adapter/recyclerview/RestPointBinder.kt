package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeRestPointBinding

/**
 * Binds a rest point row view to its generated view binding.
 */
internal object RestPointBinder : (View) -> ListItemPlanWithArrivalTimeRestPointBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeRestPointBinding {
        val binding = ListItemPlanWithArrivalTimeRestPointBinding.bind(v)
        return binding
    }
}
