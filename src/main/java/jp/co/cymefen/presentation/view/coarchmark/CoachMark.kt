/*
 * Shows a tooltip bubble anchored to a target view inside an Activity. CoachMark passes texts,
 * buttons, the step counter and the side (above or below) to its TooltipView. show() then waits
 * 100 ms, converts the target's bounds into the root view's coordinates, attaches the tooltip and
 * hands those bounds to setup() at its first pre-draw. TooltipView shifts the bounds sideways when
 * a centered tooltip would leave the root width, moves itself with translationX/Y, and draws a
 * white rounded path with a shadow and an arrow aimed at the target's center. configureTarget must
 * be called before show().
 */
package jp.co.cymefen.presentation.view.coarchmark

import N5.J_2
import N5.K_2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import d6.t_2

/**
 * Only build() creates instances, and it takes an Activity, so show() finds an Activity context.
 * The setters only forward to tooltipView and can be called in any order before show().
 */
class CoachMark private constructor(context: Context) {
    private val tooltipView = CoachMark.TooltipView(context)
    /**
     * Both views stay null until configureTarget. show() reads targetView with !!, so it throws if
     * configureTarget was never called, while a null rootView falls back to the window's decor
     * view.
     */
    private var targetView: View? = null
    private var rootView: View? = null

    fun setOnClickNext(text: String?, onClickNext: View.OnClickListener) {
        tooltipView.setOnClickNext(text, onClickNext)
    }

    fun setTexts(title: String, action: String?) {
        tooltipView.setTexts(title, action)
    }

    fun setOnClickNext(@StringRes resId: Int, onClickNext: View.OnClickListener) {
        setOnClickNext(tooltipView.context.getString(resId), onClickNext)
    }

    /**
     * A null actionId leaves action null, and setTexts then hides the action text.
     */
    fun setTexts(@StringRes titleId: Int, @StringRes actionId: Int?) {
        setTexts(
            tooltipView.context.getString(titleId),
            actionId?.let { tooltipView.context.getString(it) })
    }

    fun configureTarget(rootView: ViewGroup, targetView: View) {
        this.rootView = rootView
        this.targetView = targetView
    }

    fun position(position: Position) {
        tooltipView.setPosition(position)
    }

    fun setOnClickBack(onClickBack: View.OnClickListener) {
        tooltipView.setOnClickBack(onClickBack)
    }

    fun setStepCount(step: Int, count: Int) {
        tooltipView.setStepCount(step, count)
    }

    /**
     * Returns tooltipView at once, before it is attached; measuring, adding and positioning run
     * 100 ms later on the target's queue. With a non-Activity context nothing is added. offset
     * widens the target rect vertically: offset 8 moves top up by 8 and bottom down by 8, so the
     * bubble sits that far from the target.
     */
    fun show(offset: Int): CoachMark.TooltipView {
        val context = this.tooltipView.context
        if (context is Activity) {
            val rootView = (if (this.rootView != null) this.rootView else context.window.decorView) as ViewGroup
            targetView!!.postDelayed({
                val targetRect = Rect()
                targetView!!.getGlobalVisibleRect(targetRect)
                val rootRect = Rect()
                val startPosition = Point()
                // startPosition receives the root's global offset, which the lines below subtract
                // to make the target root-relative.
                rootView.getGlobalVisibleRect(rootRect, startPosition)
                val locationOnScreen = IntArray(2)
                targetView!!.getLocationOnScreen(locationOnScreen)
                // Convert the target bounds into the root view's coordinates, expanded vertically by offset
                targetRect.left = locationOnScreen[0] - startPosition.x
                targetRect.right -= startPosition.x
                targetRect.top -= startPosition.y + offset
                targetRect.bottom -= startPosition.y - offset
                // -2 is WRAP_CONTENT for both sides, so the tooltip's size comes from its inflated
                // content.
                rootView.addView(tooltipView, -2, -2)
                // setup needs the measured width and height, so it waits for the first pre-draw
                // after layout. Returning false cancels that frame, so the tooltip is not drawn
                // before it is translated. The listener removes itself so it runs once.
                tooltipView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        tooltipView.setup(targetRect, rootView.width)
                        tooltipView.viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })
            }, 100L)
        }
        return tooltipView
    }

    companion object {
        fun build(context: Activity): CoachMark {
            return CoachMark(context)
        }
    }

    /**
     * TOP places the bubble above the target with the arrow on its lower edge; BOTTOM places it
     * below with the arrow on its upper edge.
     */
    enum class Position {
        TOP,
        BOTTOM
    }

    enum class ALIGN {
        START,
        CENTER,
        END
    }

    @SuppressLint("InflateParams")
    class TooltipView(context: Context) :
        FrameLayout(context) {
        /**
         * The arrow and corner sizes shape the bubble path. margin insets the bubble from the
         * view's edges, and the arrow is drawn into that inset.
         */
        private val arrowHeight: Float = t_2.b(12).toFloat()
        private val arrowWidth: Float = t_2.b(16).toFloat()
        private val cornerRadius: Int = t_2.b(16)
        private val margin: Int = t_2.b(12)
        private val padding: Int = t_2.b(16)
        private var distanceWithTarget = 0
        private var position = Position.BOTTOM
        private var align = ALIGN.END
        /**
         * Null until the first size change; onSizeChanged and setupPath both rebuild it.
         */
        private var bubblePath: Path? = null
        private val bubblePaint: Paint
        /**
         * A copy of the unshifted target rect. createBubblePath aims the arrow at its center and
         * builds nothing while it is null.
         */
        private var targetViewRect: Rect? = null
        private val childView: View

        init {
            // FrameLayout skips onDraw by default; without this line the bubble would never be
            // painted.
            setWillNotDraw(false)
            // Inflated without a parent, which is why the lint warning is suppressed. The
            // findViewById calls below look up children of this view.
            childView = LayoutInflater.from(context).inflate(K_2.v7, null)
            addView(childView, -2, -2)
            bubblePaint = createBubblePaint()
            // The software layer lets the shadow layer set on bubblePaint render around the path.
            setLayerType(LAYER_TYPE_SOFTWARE, bubblePaint)
        }

        fun setOnClickNext(text: String?, onClickNext: View.OnClickListener) {
            val btnNext = childView.findViewById<MaterialButton>(J_2.r4)
            btnNext.visibility = View.VISIBLE
            btnNext.setOnClickListener(onClickNext)
            // Null or empty text keeps the button's inflated label.
            if (!text.isNullOrEmpty()) {
                btnNext.text = text
            }
        }

        fun setOnClickBack(onClickBack: View.OnClickListener) {
            val btnBack = childView.findViewById<MaterialButton>(J_2.p4)
            btnBack.visibility = View.VISIBLE
            btnBack.setOnClickListener(onClickBack)
        }

        fun setup(targetViewRect: Rect, screenWidth: Int) {
            // Two copies are kept on purpose. adjustSize shifts targetCopy, which drives
            // placement, while the stored rect keeps the arrow pointing at the real target even
            // after the bubble moves to stay on screen.
            this.targetViewRect = Rect(targetViewRect)
            val targetCopy = Rect(targetViewRect)
            val isBidOut = adjustSize(targetCopy, screenWidth)
            // With no shift, placement happens now. Otherwise it waits for the next pre-draw,
            // after the CENTER align set by adjustSize.
            if (!isBidOut) {
                setupPath(targetCopy)
            } else {
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setupPath(targetCopy)
                        viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })
            }
        }

        fun setPosition(position: Position) {
            this.position = position
            // Padding is applied only here, so the content is inset only once position() has been
            // called.
            setPadding(padding, padding, padding, padding)
            postInvalidate()
        }

        fun setAlign(align: ALIGN) {
            this.align = align
            postInvalidate()
        }

        @SuppressLint("SetTextI18n")
        fun setStepCount(current: Int, count: Int) {
            childView.findViewById<TextView>(J_2.s4).apply {
                visibility = View.VISIBLE
                // Shown as current over count, e.g. 2/5.
                text = "$current/$count"
            }
        }

        fun setTexts(title: String, action: String?) {
            childView.findViewById<TextView>(J_2.t4).apply {
                text = title
            }
            childView.findViewById<TextView>(J_2.q4).apply {
                // A null action hides the view, so it takes no space.
                if (action == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = action
                }
            }
        }

        override fun onDraw(canvas: Canvas) {
            // Children are drawn after onDraw, so the bubble sits behind the inflated content.
            super.onDraw(canvas)
            bubblePath?.let { canvas.drawPath(it, bubblePaint) }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Before setup stores targetViewRect, this yields an empty path.
            bubblePath = createBubblePath(RectF(0f, 0f, w.toFloat(), h.toFloat()))
        }

        private fun createBubblePaint(): Paint {
            // Black at alpha 40 of 255 gives a faint shadow.
            val colorShadow = Color.argb(40, 0, 0, 0)
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.FILL
                setShadowLayer(t_2.b(10).toFloat(), 0f, 0f, colorShadow)
            }
        }

        private fun createBubblePath(rect: RectF): Path {
            val path = Path()
            // Arrow x in this view's own coordinates: the target's center minus the view's x,
            // which includes translationX.
            val tooltipCenterX = targetViewRect?.centerX()?.minus(x) ?: return path
            // The side edges normally sit margin inside the view. They are pushed outward when the
            // arrow and a corner radius would not fit, so the arrow never overlaps a corner curve.
            val curLeft = Math.min(
                rect.left + margin,
                tooltipCenterX - (arrowWidth / 2) - cornerRadius
            )
            val curTop = rect.top + margin
            val curRight = Math.max(
                rect.right - margin,
                tooltipCenterX + arrowWidth / 2 + cornerRadius
            )
            val curBottom = rect.bottom - margin
            // The path runs clockwise from the end of the top-left corner. Each corner is a
            // quadratic curve whose control point is the square corner.
            path.moveTo(curLeft + cornerRadius, curTop)
            // Below the target, the arrow rises arrowHeight above the top edge, centered on
            // tooltipCenterX.
            if (position == Position.BOTTOM) {
                path.lineTo(tooltipCenterX - arrowWidth / 2, curTop)
                path.lineTo(tooltipCenterX, curTop - arrowHeight)
                path.lineTo(tooltipCenterX + arrowWidth / 2, curTop)
            }
            path.lineTo(curRight - cornerRadius, curTop)
            path.quadTo(curRight, curTop, curRight, curTop + cornerRadius)
            path.lineTo(curRight, curBottom - cornerRadius)
            path.quadTo(curRight, curBottom, curRight - cornerRadius, curBottom)
            // Above the target, the arrow hangs from the bottom edge, traced right to left because
            // the path runs clockwise.
            if (position == Position.TOP) {
                path.lineTo(tooltipCenterX + arrowWidth / 2, curBottom)
                path.lineTo(tooltipCenterX, curBottom + arrowHeight)
                path.lineTo(tooltipCenterX - arrowWidth / 2, curBottom)
            }
            path.lineTo(curLeft + cornerRadius, curBottom)
            path.quadTo(curLeft, curBottom, curLeft, curBottom - cornerRadius)
            path.lineTo(curLeft, curTop + cornerRadius)
            path.quadTo(curLeft, curTop, curLeft + cornerRadius, curTop)
            path.close()
            return path
        }

        /**
         * Gives the distance from the target's left edge to the tooltip's left edge. A 200 px
         * tooltip over an 80 px target gives -120 for END (right edges line up), -60 for CENTER
         * and 0 for START.
         */
        private fun getAlignOffset(tooltipViewWidth: Int, targetViewWidth: Int): Int {
            return when (align) {
                ALIGN.END -> targetViewWidth - tooltipViewWidth
                ALIGN.CENTER -> (targetViewWidth - tooltipViewWidth) / 2
                ALIGN.START -> 0
            }
        }

        // Shifts the target rect so that a tooltip centered on it stays within the screen width
        private fun adjustSize(targetRect: Rect, screenWidth: Int): Boolean {
            val rootRect = Rect()
            this.getGlobalVisibleRect(rootRect)
            val params = layoutParams
            var newLeft = targetRect.left
            var newRight = targetRect.right
            var isBidOut = false
            // Example: screenWidth 1080, width 400, centerX 1000. Since 1000 + 200 = 1200 ≥ 1080,
            // the rect moves left by 120 and the CENTER align puts the tooltip's right edge at
            // 1080. The left case mirrors it: centerX 100 gives a shift of 100 to the right.
            if (targetRect.centerX() + width / 2f >= screenWidth) {
                val amountToShift =
                    (targetRect.centerX() + width / 2f - screenWidth).toInt()
                newLeft -= amountToShift
                newRight -= amountToShift
                isBidOut = true
                setAlign(ALIGN.CENTER)
            } else if (targetRect.centerX() - width / 2f < 0) {
                val amountToShift =
                    (-(targetRect.centerX() - width / 2f)).toInt()
                newLeft += amountToShift
                newRight += amountToShift
                isBidOut = true
                setAlign(ALIGN.CENTER)
            }
            // Clamping to 0 and screenWidth can narrow the rect, which changes the center used by
            // the CENTER offset.
            targetRect.left = if (newLeft >= 0) newLeft else 0
            targetRect.right = if (newRight <= screenWidth) newRight else screenWidth
            // Reassigning the same params requests a new layout pass.
            this.layoutParams = params
            this.postInvalidate()
            return isBidOut
        }

        private fun setupPath(targetRect: Rect) {
            // BOTTOM puts the bubble's top at the widened target bottom. TOP puts its bottom at
            // the target top, which needs the measured height.
            val top =
                if (position == Position.BOTTOM) targetRect.bottom + distanceWithTarget else targetRect.top - height - distanceWithTarget
            translationX = (targetRect.left + getAlignOffset(width, targetRect.width())).toFloat()
            translationY = top.toFloat()
            // Rebuilt here because the new translation changes x, which createBubblePath subtracts
            // from the target's center.
            bubblePath = createBubblePath(
                RectF(
                    0f, 0f,
                    width.toFloat(), height.toFloat()
                )
            )
        }
    }
}
