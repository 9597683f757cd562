/*
 * Turns an already inflated view into a StatsRowBinding4 through StatsRowBinding4.bind, usable
 * wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.StatsRowBinding4

internal object CurrentPositionBinder : (View) -> StatsRowBinding4 {
    override fun invoke(v: View): StatsRowBinding4 {
        val binding = StatsRowBinding4.bind(v)
        return binding
    }
}
