/*
 * A footer row for a timeline item that shows the domo button with its count and the comment
 * control with its count, for either an Activity or a Journal. Both render overloads read the same
 * four fields and pass them to renderDomo and renderComment, so the two entity types display the
 * same way. The view handles no clicks itself: each listener forwards to a nullable callback
 * property that the host assigns, and a callback left null makes the tap do nothing. Listeners are
 * registered again on every render, so one instance can be rendered repeatedly.
 */
package jp.co.cymefen.presentation.view

import N5.H_2
import N5.K_2
import N5.N_2

import R5.xf

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.google.android.material.button.MaterialButton

import jp.co.cymefen.domain.entity.Activity
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.module.DomoSendManager

class TimelineFooterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init by inflating the layout into this view; every render reads its child
     * views through it.
     */
    private val binding: xf
    var onClickComment: (() -> Unit)? = null
    var onClickCommentCount: (() -> Unit)? = null
    /**
     * Receives the button and count views themselves, so a handler can change them in place
     * without looking them up.
     */
    var onClickDomo: ((domoButton: MaterialButton, domoCountText: TextView) -> Unit)? = null
    var onLongClickDomo: ((domoButton: MaterialButton, domoCountText: TextView) -> Unit)? = null
    var onClickDomoCount: (() -> Unit)? = null

    init {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout
        // instead of being returned detached.
        binding = DataBindingUtil.inflate(layoutInflater, K_2.e9, this, true)
    }

    fun render(activity: Activity, isDomoEnabled: Boolean) {
        renderDomo(activity.isPointProvided, activity.clapUuCount, isDomoEnabled)
        renderComment(activity.allowComment, activity.commentCount)
    }

    fun render(journal: Journal, isDomoEnabled: Boolean) {
        renderDomo(journal.isPointProvided, journal.clapUuCount, isDomoEnabled)
        renderComment(journal.allowComment, journal.commentCount)
    }

    /**
     * Listeners are attached before drawing, and the drawing is left to DomoSendManager with the
     * count, the point flag and the enabled flag; the positional false and isForMine are fixed for
     * every footer.
     */
    private fun renderDomo(isPointProvided: Boolean, clapUuCount: Int, isDomoEnabled: Boolean) {
        binding.B.setOnClickListener {
            onClickDomo?.invoke(binding.B, binding.E)
        }
        binding.B.setOnLongClickListener {
            onLongClickDomo?.invoke(binding.B, binding.E)
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire when the finger lifts.
            true
        }
        binding.E.setOnClickListener {
            onClickDomoCount?.invoke()
        }

        DomoSendManager.renderDomoButtonAndCountText(
            context,
            binding.B,
            binding.E,
            clapUuCount,
            isPointProvided,
            isDomoEnabled,
            false,
            isForMine = false,
            enableTooltip = true
        )
    }

    private fun renderComment(allowComment: Boolean, commentCount: Int) {
        // The branches differ only in appearance: allowed comments get the theme's borderless
        // ripple and one image, disallowed ones get no background and another image, yet both
        // attach the same listener, so onClickComment is called either way.
        if (allowComment) {
            val typedValue = TypedValue()
            // With resolveRefs true, the attribute is followed to its final drawable, whose id
            // lands in typedValue.resourceId.
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless, typedValue, true
            )
            binding.C.setBackgroundResource(typedValue.resourceId)
            binding.C.setImageResource(H_2.u0)

            binding.F.setOnClickListener {
                onClickComment?.invoke()
            }
        } else {
            binding.C.background = null
            binding.C.setImageResource(H_2.v0)

            binding.F.setOnClickListener {
                onClickComment?.invoke()
            }
        }

        // A zero count removes binding.D from the layout entirely; a count of 3 makes it visible,
        // formats 3 into the string resource and makes it clickable.
        if (commentCount == 0) {
            binding.D.visibility = View.GONE
        } else {
            binding.D.visibility = View.VISIBLE
            binding.D.text = context.getString(N_2.K4, commentCount)
            binding.D.setOnClickListener {
                onClickCommentCount?.invoke()
            }
        }
    }

    /**
     * Returns the same instance that is handed to onClickDomo and onLongClickDomo.
     */
    val domoButton: MaterialButton
        get() = binding.B

    val domoCountText: TextView
        get() = binding.E
}
