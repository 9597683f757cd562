package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.theme.a_2

// Composition local whose default value is null.
val selectionLocal: ProvidableCompositionLocal<a_2?> =
    compositionLocalOf { null }
