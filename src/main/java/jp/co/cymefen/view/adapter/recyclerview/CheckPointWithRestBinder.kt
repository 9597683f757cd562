package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeCheckPointWithRestBinding

internal object CheckPointWithRestBinder :
    (View) -> ListItemPlanWithArrivalTimeCheckPointWithRestBinding {
    /**
     * Binds an already inflated checkpoint-with-rest row view to its generated binding.
     */
    override fun invoke(v: View): ListItemPlanWithArrivalTimeCheckPointWithRestBinding {
        val binding = ListItemPlanWithArrivalTimeCheckPointWithRestBinding.bind(v)
        return binding
    }
}
