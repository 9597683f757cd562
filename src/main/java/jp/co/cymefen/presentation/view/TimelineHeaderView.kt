/*
 * A header row for a timeline item that shows the author, a time text, a visibility indicator and
 * an overflow menu. The Activity and Journal overloads map their fields onto the general render,
 * which a host can also call directly. Taps are forwarded to nullable callback properties assigned
 * by the host, and the menu popup is built anew on every tap.
 */
package jp.co.cymefen.presentation.view

import N5.H_2
import N5.K_2
import N5.N_2

import R5.zf

import W5.t_2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import d6.s_2

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.AllowUsersList
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.presentation.model.PublicType

class TimelineHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: zf
    var onClickUser: ((user: User) -> Unit)? = null
    var onClickMenu: (() -> Unit)? = null
    var onClickShare: (() -> Unit)? = null
    var onClickEdit: (() -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(layoutInflater, K_2.f9, this, true)
    }

    fun render(activity: Activity, isOwner: Boolean) {
        render(
            activity.user,
            isOwner,
            activity.publicType,
            activity.allowUsersList,
            if (activity.publicAt == 0L) activity.createdAt else activity.publicAt
        )
    }

    fun render(journal: Journal, isOwner: Boolean) {
        render(
            journal.user,
            isOwner,
            journal.publicType,
            journal.allowUsersList,
            journal.publicAt
        )
    }

    fun render(
        user: User?,
        isOwner: Boolean,
        publicType: PublicType,
        allowUsersList: AllowUsersList?,
        timeInMilliseconds: Long
    ) {
        binding.B.setOnClickListener {
            // A null user turns the tap into a no-op, because onClickUser takes a non-null User.
            user?.let { this.onClickUser?.invoke(it) }
        }
        s_2.l(binding.B, user)

        binding.D.setUserWithBadge(user)
        binding.C.text = t_2.s(context, timeInMilliseconds)

        // PUBLIC hides F, G and H; PRIVATE and LIMITED show all three and set an icon and label.
        // Any other value leaves them as the previous render set them.
        when (publicType) {
            PublicType.PUBLIC -> {
                binding.F.visibility = View.GONE
                binding.G.visibility = View.GONE
                binding.H.visibility = View.GONE
            }

            PublicType.PRIVATE -> {
                binding.F.visibility = View.VISIBLE
                binding.G.visibility = View.VISIBLE
                binding.H.visibility = View.VISIBLE
                binding.G.setImageResource(H_2.a2)
                binding.H.setText(N_2.Nm)
            }

            PublicType.LIMITED -> {
                binding.F.visibility = View.VISIBLE
                binding.G.visibility = View.VISIBLE
                binding.H.visibility = View.VISIBLE
                binding.G.setImageResource(H_2.P2)
                // The allow list's name is used when present; a null list or null name falls back
                // to the string resource.
                binding.H.text = allowUsersList?.name ?: context.getString(N_2.Mm)
            }

            else -> {}
        }

        // The popup is anchored to the tapped view. onClickMenu fires before any items are added,
        // the share item is always added, and the edit item only when isOwner was true at render
        // time.
        binding.E.setOnClickListener {
            val popupWindow = MenuPopupWindow(context, it)
            this.onClickMenu?.invoke()

            popupWindow.addItem(null, N_2.Kk) {
                this.onClickShare?.invoke()
            }
            if (isOwner) {
                popupWindow.addItem(null, N_2.J5) {
                    this.onClickEdit?.invoke()
                }
            }
            popupWindow.showPopupWindow()
        }
    }

    /**
     * render never sets binding.E's visibility, so once hidden it stays hidden for this instance.
     */
    fun hidePopupImageView() {
        binding.E.visibility = View.GONE
    }
}
