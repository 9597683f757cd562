/*
 * Inflates the empty-or-error layout into this LinearLayout and forwards every
 * EmptyOrErrorViewInterface call to a presenter built on that binding, so the view holds no
 * display logic of its own.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import jp.co.cymefen.R
import jp.co.cymefen.databinding.ViewEmptyOrErrorBinding
import jp.co.cymefen.presentation.viewholder.internal.EmptyOrErrorViewInterface
import jp.co.cymefen.presentation.viewholder.internal.EmptyOrErrorViewPresenter

class EmptyOrErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), EmptyOrErrorViewInterface {
    private val binding = DataBindingUtil.inflate<ViewEmptyOrErrorBinding>(LayoutInflater.from(context), R.layout.view_empty_or_error, this, true)
    /**
     * Built from the inflated binding during construction, so it exists before any setter can be
     * called.
     */
    private var presenter = EmptyOrErrorViewPresenter(binding)
    override fun setTexts(text: String?, lineSpacing: Int) {
        presenter.setTexts(text, lineSpacing)
    }

    override fun setTexts(textResId: Int, lineSpacing: Int) {
        // Resolves the string here and reuses the String overload, so both overloads reach
        // presenter.setTexts(String?, Int).
        setTexts(getContext().getString(textResId), lineSpacing)
    }

    override fun setTexts(textResId: Int, lineSpacingResId: Int, linkSpanIndex: Int?) {
        // Unlike the overload above, the resource ids and link index are passed through unresolved
        // for the presenter to handle.
        presenter.setTexts(textResId, lineSpacingResId, linkSpanIndex)
    }

    override fun render(e: Throwable?) {
        presenter.render(e)
    }

    override fun setButton(textResId: Int, listener: OnClickListener, isSearchEmptyState: Boolean) {
        presenter.setButton(textResId, listener, isSearchEmptyState)
    }

    override fun setIsTargetPeople(isTargetPeople: Boolean) {
        presenter.setIsTargetPeople(isTargetPeople)
    }

    override fun setSearchMode(isSearchMode: Boolean) {
        presenter.setSearchMode(isSearchMode)
    }
}
