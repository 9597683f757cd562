/*
 * EmptyOrErrorViewHolder is a list row that implements EmptyOrErrorViewInterface by passing each
 * call to an EmptyOrErrorViewPresenter built over the same binding. Only the two-argument
 * resource-id setTexts does work here. It resolves the string through the parent's context and
 * then goes through the String overload.
 */
package jp.co.cymefen.presentation.viewholder

import R5.EmptyOrErrorBinding
import android.view.View
import android.view.ViewGroup
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.viewholder.internal.EmptyOrErrorViewInterface
import jp.co.cymefen.presentation.viewholder.internal.EmptyOrErrorViewPresenter

class EmptyOrErrorViewHolder(val parent: ViewGroup) : BindingHolder<EmptyOrErrorBinding>(parent, R.layout.L7), EmptyOrErrorViewInterface {

    /**
     * Property initializers run after the BindingHolder constructor, so the binding already exists
     * when it is handed to the presenter.
     */
    private val presenter = EmptyOrErrorViewPresenter(binding)

    override fun setTexts(titleText: String?, titleVisibility: Int) {
        presenter.setTexts(titleText, titleVisibility)
    }

    override fun setTexts(titleTextRes: Int, titleVisibility: Int) {
        // getString throws Resources.NotFoundException if titleTextRes is not a valid string
        // resource.
        setTexts(parent.context.getString(titleTextRes), titleVisibility)
    }

    override fun setTexts(titleTextRes: Int, titleVisibility: Int, descriptionTextRes: Int?) {
        // Unlike the two-argument form, this passes the resource ids through to the presenter
        // unresolved.
        presenter.setTexts(titleTextRes, titleVisibility, descriptionTextRes)
    }

    override fun render(e: Throwable?) {
        presenter.render(e)
    }

    override fun setButton(buttonTitleTextRes: Int, listener: View.OnClickListener, isVisible: Boolean) {
        presenter.setButton(buttonTitleTextRes, listener, isVisible)
    }

    override fun setIsTargetPeople(isTargetPeople: Boolean) {
        presenter.setIsTargetPeople(isTargetPeople)
    }

    override fun setSearchMode(isSearchMode: Boolean) {
        presenter.setSearchMode(isSearchMode)
    }
}
