package jp.co.cymefen.view.adapter.recyclerview

import android.view.View
import app.ui.binding.ItemPhotoBinding

/**
 * Binds a rest point row view to its generated view binding.
 */
internal object RestPointBinder : (View) -> ItemPhotoBinding {
    override fun invoke(v: View): ItemPhotoBinding {
        val binding = ItemPhotoBinding.bind(v)
        return binding
    }
}
