/*
 * Shows a balloon that hides itself when closed or tapped. showAsHelloCommBalloon fills in the
 * text and image, stores the two callbacks and makes the view visible. The listeners set in init
 * only run whichever callbacks are stored, so before that call a tap just hides the view. Only the
 * close button marks the tooltip as read; tapping elsewhere opens HelloCommInfoActivity without
 * doing so.
 */
package jp.co.cymefen.presentation.view

import ac.ImageResIds
import ac.LayoutIds
import ac.StringResIds
import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import ec.TooltipBalloonBinding
import jc.ToolTipUseCase
import jp.co.cymefen.presentation.activity.HelloCommInfoActivity

class TooltipBalloonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * attachToParent is true, so the inflated layout becomes this FrameLayout's child.
     */
    private val binding: TooltipBalloonBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), LayoutIds.tooltip_balloon, this, true
    )

    private var toolTipUseCase = ToolTipUseCase(context.applicationContext as Application)

    /**
     * Both stay null until showAsHelloCommBalloon runs, and a null callback is skipped by the safe
     * call.
     */
    private var markAsRead: (() -> Unit)? = null
    private var onClick: (() -> Unit)? = null

    init {
        binding.closeButton.setOnClickListener {
            markAsRead?.invoke()
            visibility = View.GONE
        }

        setOnClickListener {
            onClick?.invoke()
            visibility = View.GONE
        }
    }

    fun showAsHelloCommBalloon() {
        binding.titleText.text = context.getString(StringResIds.comm_web_body_hello_comm_intro)
        binding.descriptionText.text = context.getString(StringResIds.comm_web_body_hello_comm_not_member_description)
        binding.balloonImage.setImageResource(ImageResIds.image_hello_comm_present_box)

        this.markAsRead = { toolTipUseCase.markRead("key_hello_comm_tooltip") }
        this.onClick = {
            context.startActivity(HelloCommInfoActivity.createIntent(context))
        }

        this.visibility = View.VISIBLE
    }
}
