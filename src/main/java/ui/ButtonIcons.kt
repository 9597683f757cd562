package ui

import com.google.android.material.button.MaterialButton

/** Sets the button's icon from a drawable resource; 0 removes the icon. */
fun MaterialButton.setDrawableRes(resId: Int) {
    if (resId == 0) icon = null else setIconResource(resId)
}
