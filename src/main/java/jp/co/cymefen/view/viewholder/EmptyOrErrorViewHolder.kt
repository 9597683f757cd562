/*
 * Lets the empty/error list row satisfy `EmptyOrErrorViewInterface` by passing each call to an
 * `EmptyOrErrorViewPresenter` that is built around this holder's binding. The holder itself only
 * turns a resource-id message into a string before delegating; all view changes happen in the
 * presenter.
 */
package jp.co.cymefen.view.viewholder

import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsPrimary
import app.ui.binding.ButtonListItemBinding
import jp.co.cymefen.view.adapter.recyclerview.ViewBindingHolder
import jp.co.cymefen.view.viewholder.internal.EmptyOrErrorViewInterface
import jp.co.cymefen.view.viewholder.internal.EmptyOrErrorViewPresenter

class EmptyOrErrorViewHolder(val parent: ViewGroup) :
    ViewBindingHolder<ButtonListItemBinding>(
        parent,
        ResourceIdsPrimary.viewEmptyOrError,
        ButtonListItemBinding::bind
    ),
    EmptyOrErrorViewInterface {

    /**
     * Created once per holder with the same binding, so it keeps updating this row's views across
     * rebinds.
     */
    private val presenter: EmptyOrErrorViewPresenter = EmptyOrErrorViewPresenter(binding)
    override fun setEmptyTexts(emptyMessage: String?, emptyMessageDetail: Int) {
        presenter.setEmptyTexts(emptyMessage, emptyMessageDetail)
    }

    /**
     * Resolves the message id through the parent's context and reuses the String overload, so both
     * overloads reach the presenter with a string.
     */
    override fun setEmptyTexts(emptyMessage: Int, emptyMessageDetail: Int) {
        setEmptyTexts(parent.context.getString(emptyMessage), emptyMessageDetail)
    }

    override fun render(e: Throwable?) {
        presenter.render(e)
    }

    override fun setButton(buttonText: Int, listener: View.OnClickListener, shouldHideProgress: Boolean) {
        presenter.setButton(buttonText, listener, shouldHideProgress)
    }

    override fun setEmptyContentNameTexts(emptyMessage: Int, emptyMessageDetail: Int, buttonText: Int?) {
        presenter.setEmptyContentNameTexts(emptyMessage, emptyMessageDetail, buttonText)
    }

    override fun setIsTargetPeople(isTargetPeople: Boolean) {
        presenter.setIsTargetPeople(isTargetPeople)
    }

    override fun setSearchMode(searchMode: Boolean) {
        presenter.setSearchMode(searchMode)
    }
}
