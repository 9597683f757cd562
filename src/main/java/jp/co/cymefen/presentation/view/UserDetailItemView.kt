/*
 * A list row for a user or plan member that shows an image and name, a touchable background, and
 * trailing indicators chosen by an integer mode. The child views are looked up once in init and
 * kept in fields. setMode sets all five indicator views on every call, so no earlier mode leaves
 * anything behind. Click listeners go to inner views rather than to the RelativeLayout itself.
 */
package jp.co.cymefen.presentation.view

import N5.J_2
import N5.K_2

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import d6.N_2
import d6.s_2

import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User

class UserDetailItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Values accepted by setMode; any other integer hides every indicator, just as MODE_NONE does.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_CLOSE = 1
        const val MODE_CHEVRON_ONLY = 2
        const val MODE_CHEVRON_WITH_REQUESTING = 3
        const val MODE_CHEVRON_WITH_ACCEPTED = 4
        const val MODE_OWNER = 5
    }

    private val touchableView: View
    private val userImageView: ImageView
    private val nameTextView: TextView
    private val requestingView: TextView
    private val acceptedView: TextView
    private val ownerView: TextView
    private val closeImageView: ImageView
    private val chevronImageView: ImageView

    init {
        // The layout must be inflated into this view before the lookups below, or findViewById
        // would find nothing.
        inflate(context, K_2.g9, this)

        // During construction this view has no parent yet, so rootView is this view itself and
        // every id is resolved within the just-inflated layout.
        touchableView = rootView.findViewById(J_2.wx)
        userImageView = rootView.findViewById(J_2.sx)
        nameTextView = rootView.findViewById(J_2.tx)
        requestingView = rootView.findViewById(J_2.vx)
        acceptedView = rootView.findViewById(J_2.px)
        ownerView = rootView.findViewById(J_2.ux)
        closeImageView = rootView.findViewById(J_2.qx)
        chevronImageView = rootView.findViewById(J_2.rx)

        setBackgroundTouchable(true)
    }

    /**
     * true applies the theme's selectableItemBackground and enables clicks, while false clears the
     * background with resource 0 and disables them. A later setOnClickListener call makes a View
     * clickable again, so calling it after setBackgroundTouchable(false) turns taps back on.
     */
    fun setBackgroundTouchable(isTouchable: Boolean) {
        if (isTouchable) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            touchableView.setBackgroundResource(typedValue.resourceId)

            touchableView.isClickable = true
        } else {
            touchableView.setBackgroundResource(0)

            touchableView.isClickable = false
        }
    }

    /**
     * MODE_CLOSE shows only the close image; the three labelled modes show the chevron plus one
     * label, so MODE_CHEVRON_WITH_REQUESTING (3) shows the chevron and requestingView only.
     */
    fun setMode(mode: Int) {
        when (mode) {
            MODE_NONE -> {
                closeImageView.visibility = View.GONE
                chevronImageView.visibility = View.GONE
                requestingView.visibility = View.GONE
                acceptedView.visibility = View.GONE
                ownerView.visibility = View.GONE
            }

            MODE_CLOSE -> {
                closeImageView.visibility = View.VISIBLE
                chevronImageView.visibility = View.GONE
                requestingView.visibility = View.GONE
                acceptedView.visibility = View.GONE
                ownerView.visibility = View.GONE
            }

            MODE_CHEVRON_ONLY -> {
                closeImageView.visibility = View.GONE
                chevronImageView.visibility = View.VISIBLE
                requestingView.visibility = View.GONE
                acceptedView.visibility = View.GONE
                ownerView.visibility = View.GONE
            }

            MODE_CHEVRON_WITH_REQUESTING -> {
                closeImageView.visibility = View.GONE
                chevronImageView.visibility = View.VISIBLE
                requestingView.visibility = View.VISIBLE
                ownerView.visibility = View.GONE
                acceptedView.visibility = View.GONE
            }

            MODE_CHEVRON_WITH_ACCEPTED -> {
                closeImageView.visibility = View.GONE
                chevronImageView.visibility = View.VISIBLE
                requestingView.visibility = View.GONE
                acceptedView.visibility = View.VISIBLE
                ownerView.visibility = View.GONE
            }

            MODE_OWNER -> {
                closeImageView.visibility = View.GONE
                chevronImageView.visibility = View.VISIBLE
                requestingView.visibility = View.GONE
                acceptedView.visibility = View.GONE
                ownerView.visibility = View.VISIBLE
            }

            else -> {
                closeImageView.visibility = View.GONE
                chevronImageView.visibility = View.GONE
                requestingView.visibility = View.GONE
                acceptedView.visibility = View.GONE
                ownerView.visibility = View.GONE
            }
        }
    }

    /**
     * Redirected to touchableView, so only taps inside that view reach the listener, not taps
     * anywhere on this layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        touchableView.setOnClickListener(l)
    }

    /**
     * The close image receives this listener, and it is visible only in MODE_CLOSE.
     */
    fun setOnDeleteClickListener(l: OnClickListener?) {
        closeImageView.setOnClickListener(l)
    }

    /**
     * A member linked to a user is shown through setUser; otherwise planMember.name is shown and
     * the image call gets a null user.
     */
    fun setPlanMember(planMember: PlanMember) {
        val user = planMember.user
        if (user != null) {
            setUser(user)
        } else {
            nameTextView.text = planMember.name
            s_2.l(userImageView, null)
        }
    }

    /**
     * A null user is passed straight through to both calls.
     */
    fun setUser(user: User?) {
        s_2.l(userImageView, user)
        N_2.i(nameTextView, user)
    }
}
