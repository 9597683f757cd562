/*
 * Implements AppComponent by storing the latest size and the delegate from a DelegateProvider, and
 * by emptying its item list on release.
 */
package app.component

import app.delegate.Delegate
import app.delegate.DelegateProvider

class AppComponentImpl : AppComponent {
    private var delegate: Delegate? = null
    private var height = 0
    private val items: MutableList<Any> = ArrayList()
    private var width = 0

    override fun onSizeChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun bindDelegate(delegateProvider: DelegateProvider) {
        // Each bind calls the provider once and replaces any delegate stored before.
        delegate = delegateProvider.delegate()
    }

    override fun release() {
        reset()
        items.clear()
    }

    fun reset() {
        return
    }
}
