/*
 * Shows one row for a user or a plan member: avatar, name and a trailing state chosen by one of
 * the MODE_ constants. setMode shows a fixed combination of close icon, chevron and one status
 * label, and hides everything else. The row's click listener goes to an inner touchable view, and
 * the delete listener goes to the close icon. setPlanMember and setUser fill the avatar and name,
 * and fall back to plain text when the member has no user.
 */
package jp.co.cymefen.view.customview

import app.view.loadUserIcon
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.ResourceIdsPrimary
import app.res.ViewIds
import app.view.ImageLoader
import app.view.bindUserName
import jp.co.cymefen.domain.entity.PlanMember
import jp.co.cymefen.domain.entity.User

class UserDetailItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * All of these are looked up once in init and are never reassigned.
     */
    private val touchableView: View
    private val userImageView: ImageView
    private val nameTextView: TextView
    private val requestingView: TextView
    private val acceptedView: TextView
    private val ownerView: TextView
    private val closeImageView: ImageView
    private val chevronImageView: ImageView

    /**
     * Each value selects one visibility combination in setMode.
     */
    companion object {
        const val MODE_NONE = 0
        const val MODE_CLOSE = 1
        const val MODE_CHEVRON_ONLY = 2
        const val MODE_CHEVRON_WITH_REQUESTING = 3
        const val MODE_CHEVRON_WITH_ACCEPTED = 4
        const val MODE_OWNER = 5
    }

    init {
        inflate(context, ResourceIdsPrimary.USER_DETAIL_ITEM_LAYOUT, this)
        // During construction the view has no parent yet, so rootView is this view, and the
        // lookups search only its own inflated children.
        touchableView = rootView.findViewById(ViewIds.TOUCHABLE)
        userImageView = rootView.findViewById(ViewIds.USER_IMAGE)
        nameTextView = rootView.findViewById(ViewIds.NAME_TEXT)

        requestingView = rootView.findViewById(ViewIds.REQUESTING)
        acceptedView = rootView.findViewById(ViewIds.ACCEPTED)
        ownerView = rootView.findViewById(ViewIds.OWNER)

        closeImageView = rootView.findViewById(ViewIds.CLOSE_IMAGE)
        chevronImageView = rootView.findViewById(ViewIds.CHEVRON_IMAGE)

        // Rows start with a ripple background and are clickable.
        setBackgroundTouchable(true)
    }

    /**
     * Passing false removes the background with resource 0 and disables clicks. Android's
     * View.setOnClickListener turns clickable back on, so a later setOnClickListener call
     * re-enables clicks while the background stays blank.
     */
    fun setBackgroundTouchable(isTouchable: Boolean) {
        if (isTouchable) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            touchableView.setBackgroundResource(outValue.resourceId)
            touchableView.isClickable = true
        } else {
            touchableView.setBackgroundResource(0)
            touchableView.isClickable = false
        }
    }

    /**
     * Every branch sets all five views, so the result never depends on the previous mode. For
     * example, MODE_CHEVRON_WITH_ACCEPTED (4) shows the chevron and the accepted label and hides
     * the close icon, the requesting label and the owner label.
     */
    fun setMode(mode: Int) {
        when (mode) {
            MODE_NONE -> {
                closeImageView.visibility = GONE
                chevronImageView.visibility = GONE
                requestingView.visibility = GONE
                acceptedView.visibility = GONE
                ownerView.visibility = GONE
            }
            MODE_CLOSE -> {
                closeImageView.visibility = VISIBLE
                chevronImageView.visibility = GONE
                requestingView.visibility = GONE
                acceptedView.visibility = GONE
                ownerView.visibility = GONE
            }
            MODE_CHEVRON_ONLY -> {
                closeImageView.visibility = GONE
                chevronImageView.visibility = VISIBLE
                requestingView.visibility = GONE
                acceptedView.visibility = GONE
                ownerView.visibility = GONE
            }
            MODE_CHEVRON_WITH_REQUESTING -> {
                closeImageView.visibility = GONE
                chevronImageView.visibility = VISIBLE
                requestingView.visibility = VISIBLE
                ownerView.visibility = GONE
                acceptedView.visibility = GONE
            }
            MODE_CHEVRON_WITH_ACCEPTED -> {
                closeImageView.visibility = GONE
                chevronImageView.visibility = VISIBLE
                requestingView.visibility = GONE
                acceptedView.visibility = VISIBLE
                ownerView.visibility = GONE
            }
            MODE_OWNER -> {
                closeImageView.visibility = GONE
                chevronImageView.visibility = VISIBLE
                requestingView.visibility = GONE
                acceptedView.visibility = GONE
                ownerView.visibility = VISIBLE
            }
            else -> {
                closeImageView.visibility = GONE
                chevronImageView.visibility = GONE
                requestingView.visibility = GONE
                acceptedView.visibility = GONE
                ownerView.visibility = GONE
            }
        }
    }

    /**
     * Clicks are routed to the inner touchable view rather than the whole layout, so its ripple
     * and its clickable state apply; passing null clears the listener.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        touchableView.setOnClickListener(l)
    }

    /**
     * The close icon is visible only in MODE_CLOSE, so this listener can fire only in that mode.
     */
    fun setOnDeleteClickListener(l: View.OnClickListener?) {
        closeImageView.setOnClickListener(l)
    }

    /**
     * A member without a user shows its own name and the icon that loadUserIcon produces for null.
     */
    fun setPlanMember(planMember: PlanMember) {
        val user = planMember.user
        if (user != null) {
            setUser(user)
        } else {
            nameTextView.text = planMember.name
            userImageView.loadUserIcon(null)
        }
    }

    /**
     * A null user is passed straight to both helpers, which decide what to show for it.
     */
    fun setUser(user: User?) {
        userImageView.loadUserIcon(user)
        nameTextView.bindUserName(user)
    }
}
