package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeEndBinding

/**
 * Binds the end row view to its generated view binding.
 */
internal object EndBinder : (View) -> ListItemPlanWithArrivalTimeEndBinding {
    override fun invoke(v: View): ListItemPlanWithArrivalTimeEndBinding {
        val binding = ListItemPlanWithArrivalTimeEndBinding.bind(v)
        return binding
    }
}
