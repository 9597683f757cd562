/*
 * Lists the given login methods with one LoginMethodViewHolder per method, passing context and the
 * isSignIn flag to every row and reporting the tapped method through onLoginMethodClicked.
 */
package jp.co.cymefen.view.adapter.recyclerview

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.co.cymefen.view.fragment.login.LoginMethod
import jp.co.cymefen.view.viewholder.LoginMethodViewHolder

class LoginMethodAdapter(
    private val context: Context,
    private val isSignIn: Boolean,
    private val loginMethods: List<LoginMethod>,
    private val onLoginMethodClicked: (LoginMethod) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = loginMethods.size

    /**
     * The view type comes from each method's loginWay ordinal, but onCreateViewHolder builds the
     * same holder class whatever it is.
     */
    override fun getItemViewType(position: Int) = loginMethods[position].loginWay.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LoginMethodViewHolder).render(context, loginMethods[position], isSignIn) {
            onLoginMethodClicked(loginMethods[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = LoginMethodViewHolder(parent)
}
