/*
 * Turns an already inflated view into an ItemRowBinding through ItemRowBinding.bind, usable
 * wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.ItemRowBinding

internal object CurrentPositionRestPointBinder :
    (View) -> ItemRowBinding {
    override fun invoke(v: View): ItemRowBinding {
        val binding = ItemRowBinding.bind(v)
        return binding
    }
}
