/*
 * ErrorViewHolder inflates its layout directly instead of using a binding, and looks up its two
 * views once at construction. The UserDetailItem.Error overload gets the message for the item's
 * throwable from RepositoryErrorBundle.getMessage and passes it on with the item's click callback.
 */
package jp.co.cymefen.presentation.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import d6.s
import jp.co.cymefen.R
import jp.co.cymefen.data.exception.RepositoryErrorBundle
import jp.co.cymefen.presentation.model.item.UserDetailItem

class ErrorViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.w4, parent, false)) {

    private val bgView = itemView.findViewById<View>(R.id.N0)
    private val errorTextView = itemView.findViewById<TextView>(R.id.h9)

    fun render(errorText: String, onClick: (() -> Unit)?) {
        bgView.s()
        // A listener is set even when onClick is null. In that case a tap has no effect.
        bgView.setOnClickListener { onClick?.invoke() }
        errorTextView.text = errorText
    }

    fun render(item: UserDetailItem.Error) {
        render(RepositoryErrorBundle.getMessage(bgView.context, item.throwable), item.onItemClick)
    }
}
