/*
 * Walks a Context's ContextWrapper chain and returns the first Activity or InputMethodService it
 * reaches.
 */
package app.window

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService

internal object UiContextFinder {

    fun findUiContext(context: Context): Context {
        var currentContext = context
        // A context that is not a ContextWrapper ends the loop and leads to the exception below.
        while (currentContext is ContextWrapper) {
            if (currentContext is Activity) return currentContext
            if (currentContext is InputMethodService) return currentContext
            // A wrapper with a null base context is returned as it is, even though it is not an
            // Activity.
            if (currentContext.baseContext != null) {
                currentContext = currentContext.baseContext
            } else {
                return currentContext
            }
        }
        // If we reach here, we did not find any UI Context.
        throw IllegalArgumentException("Context $context is not a UiContext")
    }
}
