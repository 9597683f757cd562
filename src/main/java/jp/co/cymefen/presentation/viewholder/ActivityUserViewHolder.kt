/*
 * Fills one grid cell with a User. GridParams supplies the cell padding and content width. A click
 * on C passes the user to the optional onClick, so a null onClick makes the click do nothing. B is
 * sized before the d6 helpers fill B, E and D.
 */
package jp.co.cymefen.presentation.viewholder

import N5.K_2
import R5.x7
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import d6.N_2
import d6.V_2
import d6.s_2
import d6.t_2
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder
import jp.co.cymefen.presentation.model.GridParams
import kotlin.math.min

class ActivityUserViewHolder(
    val parent: ViewGroup
) : BindingHolder<x7>(parent, K_2.u3) {
    fun render(user: User, params: GridParams, onClick: ((User) -> Unit)?) {
        itemView.setPadding(params.left, params.top, params.right, params.bottom)
        binding.C.setOnClickListener { onClick?.invoke(user) }
        // The image is square and at most 88 units wide
        val size = min(params.contentWidth, t_2.b(88))
        binding.B.updateLayoutParams {
            width = size
            height = size
        }
        s_2.l(binding.B, user)
        N_2.i(binding.E, user)
        V_2.A(binding.B)
        binding.D.setText(user.favoritePrefectureNames)
    }
}
