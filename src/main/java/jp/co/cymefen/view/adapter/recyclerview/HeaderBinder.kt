/*
 * Turns an already inflated view into a ContainerBinding2 through ContainerBinding2.bind, usable
 * wherever a (View) -> binding function is expected.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.ContainerBinding2

internal object HeaderBinder : (View) -> ContainerBinding2 {
    override fun invoke(v: View): ContainerBinding2 {
        val binding = ContainerBinding2.bind(v)
        return binding
    }
}
