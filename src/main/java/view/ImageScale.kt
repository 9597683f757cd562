package view

import android.widget.ImageView

/** Puts back ImageView's own scale type, which fits the whole picture inside the view. */
fun ImageView.setDefaultScaleType() {
    scaleType = ImageView.ScaleType.FIT_CENTER
}
