/*
 * Turns an already inflated view into a DividedSectionBinding through DividedSectionBinding.bind,
 * usable wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.DividedSectionBinding

internal object CheckPointWithRestBinder :
    (View) -> DividedSectionBinding {
    override fun invoke(v: View): DividedSectionBinding {
        val binding = DividedSectionBinding.bind(v)
        return binding
    }
}
