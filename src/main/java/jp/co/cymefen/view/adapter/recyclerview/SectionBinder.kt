package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.LinearFormBinding

/**
 * Binds a section row view to its generated view binding.
 */
internal object SectionBinder : (View) -> LinearFormBinding {
    override fun invoke(v: View): LinearFormBinding {
        val binding = LinearFormBinding.bind(v)
        return binding
    }
}
