package extension

import com.google.android.material.button.MaterialButton

/**
 * Marks the button active or not: its activated state, which its tint and icon state lists select
 * on.
 */
fun MaterialButton.setActive(active: Boolean) {
    isActivated = active
}
