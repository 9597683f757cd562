package jp.co.cymefen.view.customview.coarchmark

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout
import jp.co.cymefen.view.customview.coarchmark.target.Target
import jp.co.cymefen.view.customview.coarchmark.target.ViewTarget
import kotlin.math.max

/**
 * A coach mark's overlay: a mask over the activity's window with a hole (a circle, or a rectangle)
 * around the target, and the coach mark's bubble beside the target. [show] lays it over the
 * window and [hide] takes it away; it takes every touch while shown.
 */
@SuppressLint("ViewConstructor")
class CoachMarkParentView private constructor(
    activity: Activity,
    private val target: Target,
    private val coachMark: CoachMark?,
    private val coachMarkMargin: Int,
    private val shapePadding: Int,
    private val isRectangle: Boolean,
    dismissOnTouch: Boolean,
    maskColor: Int,
    private val listener: ICoachMarkListener?,
) : FrameLayout(activity) {
    private val maskPaint = Paint().apply { color = maskColor }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

    init {
        setWillNotDraw(false)
        // the hole clears the mask's own pixels, which needs a layer of its own
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        isClickable = true
        setOnClickListener { if (dismissOnTouch) hide() }
    }

    fun show(activity: Activity) {
        if (parent != null) return
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // a mark shown again gets its bubble anew (the coach mark adds it to this view once placed)
        removeAllViews()
        coachMark?.let {
            it.configureTarget(this, (target as? ViewTarget)?.view)
            it.show(coachMarkMargin)
        }
        listener?.onCoachMarkDisplayed()
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        val location = IntArray(2)
        getLocationInWindow(location)
        val hole = RectF(target.bounds)
        hole.offset(-location[0].toFloat(), -location[1].toFloat())
        hole.inset(-shapePadding.toFloat(), -shapePadding.toFloat())
        if (isRectangle) {
            canvas.drawRect(hole, holePaint)
        } else {
            canvas.drawCircle(hole.centerX(), hole.centerY(), max(hole.width(), hole.height()) / 2, holePaint)
        }
    }

    class Builder(private val activity: Activity) {
        private var target: Target? = null
        private var coachMark: CoachMark? = null
        private var coachMarkMargin = 0
        private var shapePadding = 0
        private var isRectangle = false
        private var dismissOnTouch = true
        private var maskColor = Color.argb(0xB3, 0, 0, 0)
        private var listener: ICoachMarkListener? = null

        fun setTarget(target: Target) = apply { this.target = target }

        fun setCoachMark(coachMark: CoachMark) = apply { this.coachMark = coachMark }

        fun setCoachMarkMargin(margin: Int) = apply { coachMarkMargin = margin }

        fun setShapePadding(padding: Int) = apply { shapePadding = padding }

        fun setDismissOnTouch(dismissOnTouch: Boolean) = apply { this.dismissOnTouch = dismissOnTouch }

        fun setMaskColor(color: Int) = apply { maskColor = color }

        fun setListener(listener: ICoachMarkListener) = apply { this.listener = listener }

        fun withCircleShape() = apply { isRectangle = false }

        fun withRectangleShape() = apply { isRectangle = true }

        fun build() = CoachMarkParentView(
            activity, requireNotNull(target) { "a coach mark needs a target" }, coachMark, coachMarkMargin,
            shapePadding, isRectangle, dismissOnTouch, maskColor, listener,
        )
    }
}
