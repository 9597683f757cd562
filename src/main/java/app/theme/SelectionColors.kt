package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Specifies the colors of the selection handle and the selection background.
 */
data class SelectionColors constructor(
    val selectionHandleColor: Color,
    val selectionBackgroundColor: Color
)
