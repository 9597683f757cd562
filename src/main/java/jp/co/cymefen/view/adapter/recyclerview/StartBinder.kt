package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.DetailInfoBinding

/**
 * Binds the start row view to its generated view binding.
 */
internal object StartBinder : (View) -> DetailInfoBinding {
    override fun invoke(v: View): DetailInfoBinding {
        val binding = DetailInfoBinding.bind(v)
        return binding
    }
}
