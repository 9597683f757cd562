package widget

import android.view.View
import app.view.setTopPaddingDp

/** Gives the view the standard top padding of 16 dp again, whatever an earlier bind set. */
fun View.resetTopPaddingDp() = setTopPaddingDp(16)
