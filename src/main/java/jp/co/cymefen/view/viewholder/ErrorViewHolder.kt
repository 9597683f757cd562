/*
 * Binds an error row that inflates its layout directly and looks up its background and text views
 * once at construction. The item overload turns the item's throwable into a message and passes it
 * to the string overload, which does the actual binding.
 */
package jp.co.cymefen.view.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.ui.listitem.MyPageItem
import app.view.setBottomPaddingDp
import jp.co.cymefen.data.exception.RepositoryErrorBundle

class ErrorViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        ResourceIdsPrimary.listItemError,
        parent,
        false
    )
) {
    /**
     * Looked up once here, so `render` can be called repeatedly without new view searches.
     */
    private val bgView: View = itemView.findViewById(ViewIds.bgView)
    private val errorTextView: TextView = itemView.findViewById(ViewIds.errorTextView)

    fun render(item: MyPageItem.ErrorItem) {
        // The message is derived from the throwable with the background view's context.
        render(RepositoryErrorBundle.getMessage(bgView.context, item.throwable), item.onItemClick)
    }

    fun render(errorText: String, onItemClick: (() -> Unit)?) {
        bgView.setBottomPaddingDp()
        // A listener is always set; with a null callback a tap just does nothing.
        bgView.setOnClickListener { onItemClick?.invoke() }
        errorTextView.text = errorText
    }
}
