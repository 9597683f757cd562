package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeCurrentPositionCheckPointWithRestBinding

internal object CurrentPositionCheckPointWithRestBinder :
    (View) -> ListItemPlanWithArrivalTimeCurrentPositionCheckPointWithRestBinding {
    /**
     * Binds a current-position checkpoint-with-rest row view to its generated view binding.
     */
    override fun invoke(v: View): ListItemPlanWithArrivalTimeCurrentPositionCheckPointWithRestBinding {
        val binding = ListItemPlanWithArrivalTimeCurrentPositionCheckPointWithRestBinding.bind(v)
        return binding
    }
}
