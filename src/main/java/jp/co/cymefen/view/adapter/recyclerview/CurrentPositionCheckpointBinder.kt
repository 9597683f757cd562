package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeCurrentPositionCheckpointBinding

internal object CurrentPositionCheckpointBinder :
    (View) -> ListItemPlanWithArrivalTimeCurrentPositionCheckpointBinding {
    /**
     * Binds a current-position checkpoint row view to its generated view binding class.
     */
    override fun invoke(v: View): ListItemPlanWithArrivalTimeCurrentPositionCheckpointBinding {
        val binding = ListItemPlanWithArrivalTimeCurrentPositionCheckpointBinding.bind(v)
        return binding
    }
}
