package widget

import androidx.annotation.DrawableRes
import com.google.android.material.button.MaterialButton

/** Shows the button as an on/off switch: checkable, checked while on (a tap turns it over). */
fun MaterialButton.setSwitch(isOn: Boolean) {
    isCheckable = true
    isChecked = isOn
}

/** A switch that shows the given icon for its state. */
fun MaterialButton.setSwitchIcon(isOn: Boolean, @DrawableRes iconRes: Int) {
    setSwitch(isOn)
    setIconResource(iconRes)
}

/** A walkthrough's answer: a radio mark where one answer is taken, a check mark where several are. */
fun MaterialButton.setWalkthroughSwitch(isOn: Boolean, isSingleSelection: Boolean) {
    setSwitch(isOn)
    setIconResource(
        when {
            isSingleSelection && isOn -> android.R.drawable.radiobutton_on_background
            isSingleSelection -> android.R.drawable.radiobutton_off_background
            isOn -> android.R.drawable.checkbox_on_background
            else -> android.R.drawable.checkbox_off_background
        }
    )
}
