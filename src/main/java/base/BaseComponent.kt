package base

import app.delegate.DelegateProvider

/**
 * A component that follows its view's size, takes its delegate from a provider and can be
 * released.
 */
interface BaseComponent {

    fun onSizeChanged(width: Int, height: Int)

    fun bindDelegate(delegateProvider: DelegateProvider)

    fun release()
}
