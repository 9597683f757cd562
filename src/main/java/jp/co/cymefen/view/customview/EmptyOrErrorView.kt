/*
 * Empty-state and error-state view that inflates its layout and hands every interface call to a
 * presenter built on that same binding. The view itself holds no state beyond the binding and
 * presenter. The resource-id overload of setEmptyTexts resolves the string through the context,
 * then goes through the string overload. Every other method forwards its arguments to the
 * presenter unchanged.
 */
package jp.co.cymefen.view.customview

import app.ui.binding.ButtonListItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import jp.co.cymefen.view.viewholder.internal.EmptyOrErrorViewInterface
import jp.co.cymefen.view.viewholder.internal.EmptyOrErrorViewPresenter

class EmptyOrErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), EmptyOrErrorViewInterface {
    private val binding = ButtonListItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The presenter shares this binding, so it is what actually writes the inflated widgets.
     */
    private var presenter: EmptyOrErrorViewPresenter = EmptyOrErrorViewPresenter(binding)

    override fun setEmptyTexts(title: String?, imageResId: Int) {
        presenter.setEmptyTexts(title, imageResId)
    }

    override fun setEmptyTexts(titleResId: Int, imageResId: Int) {
        // Resolving here keeps one presenter entry point for titles, whichever form the caller
        // uses.
        setEmptyTexts(context.getString(titleResId), imageResId)
    }

    override fun render(throwable: Throwable?) {
        presenter.render(throwable)
    }

    override fun setButton(textResId: Int, listener: View.OnClickListener, bottomMargin: Boolean) {
        presenter.setButton(textResId, listener, bottomMargin)
    }

    override fun setEmptyContentNameTexts(titleResId: Int, footerTextResId: Int, imageResId: Int?) {
        presenter.setEmptyContentNameTexts(titleResId, footerTextResId, imageResId)
    }

    override fun setIsTargetPeople(targetPeople: Boolean) {
        presenter.setIsTargetPeople(targetPeople)
    }

    override fun setSearchMode(enabled: Boolean) {
        presenter.setSearchMode(enabled)
    }
}
