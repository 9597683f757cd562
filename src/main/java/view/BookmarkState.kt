package view

import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton

/** Shows whether the item is bookmarked: selected when it is, with that state's icon. */
fun MaterialButton.setBookmarkState(isBookmarked: Boolean, @DrawableRes iconResId: Int) {
    isSelected = isBookmarked
    setIconResource(iconResId)
}
