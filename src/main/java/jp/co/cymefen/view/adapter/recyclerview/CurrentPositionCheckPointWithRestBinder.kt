/*
 * Turns an already inflated view into a SummaryBinding through SummaryBinding.bind, usable
 * wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.SummaryBinding

internal object CurrentPositionCheckPointWithRestBinder :
    (View) -> SummaryBinding {
    override fun invoke(v: View): SummaryBinding {
        val binding = SummaryBinding.bind(v)
        return binding
    }
}
