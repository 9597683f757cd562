/*
 * Wraps a plain function so it can be passed where an A_2 is expected, forwarding each value given
 * to onChanged to that function.
 */
package jp.co.cymefen.presentation.activity

import androidx.lifecycle.A_2

import kotlin.jvm.internal.i_2

import n6.c_2

private class ObserverAdapter(
    private val function: (Any?) -> Unit
) : A_2<Any?>, i_2 {
    /**
     * Two adapters compare equal when they hold the same function, and hashCode uses that function
     * too, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is A_2<*> && other is i_2 && functionDelegate == other.functionDelegate
    }

    override val functionDelegate: c_2<*>
        get() = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
