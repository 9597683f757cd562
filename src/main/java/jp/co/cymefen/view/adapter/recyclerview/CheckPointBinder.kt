/*
 * Turns an already inflated view into a DetailPanelBinding through DetailPanelBinding.bind, usable
 * wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.DetailPanelBinding

internal object CheckPointBinder : (View) -> DetailPanelBinding {
    override fun invoke(v: View): DetailPanelBinding {
        val binding = DetailPanelBinding.bind(v)
        return binding
    }
}
