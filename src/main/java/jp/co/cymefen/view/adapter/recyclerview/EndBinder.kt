/*
 * Turns an already inflated view into an InfoRowBinding3 through InfoRowBinding3.bind, usable
 * wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.InfoRowBinding3

internal object EndBinder : (View) -> InfoRowBinding3 {
    override fun invoke(v: View): InfoRowBinding3 {
        val binding = InfoRowBinding3.bind(v)
        return binding
    }
}
