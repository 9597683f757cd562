package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import jp.co.cymefen.databinding.ListItemPlanWithArrivalTimeCurrentPositionRestPointBinding

internal object CurrentPositionRestPointBinder :
    (View) -> ListItemPlanWithArrivalTimeCurrentPositionRestPointBinding {
    /**
     * Binds a current-position rest point row view to its generated view binding class.
     */
    override fun invoke(v: View): ListItemPlanWithArrivalTimeCurrentPositionRestPointBinding {
        val binding = ListItemPlanWithArrivalTimeCurrentPositionRestPointBinding.bind(v)
        return binding
    }
}
