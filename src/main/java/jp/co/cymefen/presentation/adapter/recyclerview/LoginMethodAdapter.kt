/*
 * Lists login methods and binds each one to a LoginMethodViewHolder. The holder renders the method
 * in sign-in or non-sign-in form according to isSignIn and reports taps through
 * onLoginMethodClicked.
 */
package jp.co.cymefen.presentation.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.presentation.fragment.login.LoginMethod
import jp.co.cymefen.presentation.viewholder.LoginMethodViewHolder

class LoginMethodAdapter(
    private val context: Context,
    private val isSignIn: Boolean,
    private val loginMethods: List<LoginMethod>,
    private val onLoginMethodClicked: (LoginMethod) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = loginMethods.size

    override fun getItemViewType(position: Int): Int {
        // Using status as the view type keeps methods with different statuses in separate recycled
        // pools, although every type gets the same holder class.
        return loginMethods[position].status
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LoginMethodViewHolder
        viewHolder.render(
            context = context,
            loginMethod = loginMethods[position],
            isSignIn = isSignIn,
        ) {
            // Reads the method at the position captured when this row was bound.
            onLoginMethodClicked(loginMethods[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LoginMethodViewHolder(parent)
    }
}
