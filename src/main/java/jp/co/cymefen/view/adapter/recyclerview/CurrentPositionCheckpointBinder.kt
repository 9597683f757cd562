/*
 * Turns an already inflated view into a DividedTextsBinding through DividedTextsBinding.bind,
 * usable wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.DividedTextsBinding

internal object CurrentPositionCheckpointBinder :
    (View) -> DividedTextsBinding {
    override fun invoke(v: View): DividedTextsBinding {
        val binding = DividedTextsBinding.bind(v)
        return binding
    }
}
