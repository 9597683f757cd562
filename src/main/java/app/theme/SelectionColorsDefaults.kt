/*
 * Defines the composition local for selection colors. Without a provider it yields defaults whose
 * background is the handle color at 40% alpha.
 */
package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val selectionColorsLocal: ProvidableCompositionLocal<SelectionColors> =
    compositionLocalOf { defaultColors }

private val handleColor = Color(0xFF4286F4)

internal val defaultColors = SelectionColors(
    selectionHandleColor = handleColor,
    selectionBackgroundColor = handleColor.copy(alpha = 0.4f)
)
