/*
 * Renders a memo header from an optional owner and display flags. It hands B and owner to s_2.l,
 * passes owner to D.setUserWithBadge, puts a date or fallback text into C, and makes E open a
 * popup menu. Each render call replaces the listeners, so the menu reflects the flags from the
 * latest call.
 */
package jp.co.cymefen.presentation.view

import N5.K_2
import N5.N_2

import R5.pe

import W5.t_2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.g_2

import d6.s_2

import jp.co.cymefen.domain.entity.User

class MemoHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = g_2.h(LayoutInflater.from(context), K_2.e8, this, true) as pe
    var onClickUser: ((User) -> Unit)? = null
    var onClickEdit: (() -> Unit)? = null
    var onClickDelete: (() -> Unit)? = null
    var onClickVisibleSetting: (() -> Unit)? = null
    var onClickReport: (() -> Unit)? = null

    @SuppressLint("SetTextI18n")
    fun render(
        owner: User?, showsEditedLabel: Boolean, isOwner: Boolean, isEdited: Boolean?,
        hasDatetime: Boolean, canChangeVisibility: Boolean, hideOwnerMenu: Boolean,
        memoDate: Long,
    ) {
        // The click does nothing while owner is null.
        binding.B.setOnClickListener {
            owner?.let {
                onClickUser?.invoke(it)
            }
        }

        s_2.l(binding.B, owner)

        binding.D.setUserWithBadge(owner)
        binding.C.text = if (hasDatetime) {
            t_2.s(context, memoDate)
        } else {
            context.getString(N_2.Fc)
        }

        // The suffix is added only when isEdited is true, with null counting as false, and
        // showsEditedLabel is also set.
        if (isEdited == true && showsEditedLabel) {
            binding.C.text = binding.C.text.toString() + "・" + context.getString(N_2.xb)
        }

        // The popup is rebuilt on every tap. It adds visibility setting first if allowed, then
        // edit for owners or report for others, then delete for owners only.
        binding.E.setOnClickListener { anchorView ->
            val dialog = MenuPopupWindow(context, anchorView)

            if (canChangeVisibility) {
                dialog.addItem(text = N_2.Rb) {
                    onClickVisibleSetting?.invoke()
                }
            }

            if (isOwner) {
                dialog.addItem(text = N_2.J5) {
                    onClickEdit?.invoke()
                }
            } else {
                dialog.addItem(text = N_2.Sb) {
                    onClickReport?.invoke()
                }
            }

            if (isOwner) {
                dialog.addItem(text = N_2.B3) {
                    onClickDelete?.invoke()
                }
            }

            dialog.showPopupWindow()
        }

        // Owners lose the menu only when hideOwnerMenu is set, and non-owners always see it.
        binding.E.visibility = if (isOwner && hideOwnerMenu) View.GONE else View.VISIBLE
    }
}
