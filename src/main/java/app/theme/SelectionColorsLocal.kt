package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.theme.SelectionRegistrar

// Composition local whose default value is null.
val selectionLocal: ProvidableCompositionLocal<SelectionRegistrar?> =
    compositionLocalOf { null }
