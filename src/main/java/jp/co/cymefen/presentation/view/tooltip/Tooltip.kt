/*
 * Places a callout bubble beside a target view, with title, optional content, step counter and
 * back/next buttons. Tooltip only stores the root and target views and forwards each setter to its
 * single TooltipView. show() waits 100 ms, converts the target's rect into the parent's
 * coordinates and adds the bubble to the parent. On the bubble's first pre-draw, setup() shifts
 * the rect to keep the bubble inside the parent width, then sets the translation and rebuilds the
 * arrowed path. configureTarget() must run before show(), because show() dereferences targetView
 * with !!.
 */
package jp.co.cymefen.presentation.view.tooltip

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
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import hc.dpToPx
import jp.co.cymefen.R
import kotlin.math.max
import kotlin.math.min

/**
 * Instances come only from build(), so the context is always an Activity and show()'s Activity
 * check passes.
 */
class Tooltip private constructor(context: Context) {

    companion object {
        fun build(context: Activity): Tooltip {
            return Tooltip(context)
        }
    }

    /**
     * Every setter writes straight into this one view, so texts and buttons can be set before or
     * after show().
     */
    private val tooltipView = TooltipView(context)

    /**
     * When null, show() falls back to the window's decor view as the parent.
     */
    private var rootView: View? = null
    private var targetView: View? = null

    fun configureTarget(rootView: ViewGroup, targetView: View) {
        this.rootView = rootView
        this.targetView = targetView
    }

    fun setOnClickNext(text: String?, onClickNext: View.OnClickListener) {
        tooltipView.setOnClickNext(text = text, onClickNext = onClickNext)
    }

    fun setTexts(title: String, content: String?) {
        tooltipView.setTexts(title = title, content = content)
    }

    /**
     * Returns at once, before the bubble is attached; all measuring and placing happens in the
     * delayed runnable. yOffset widens the target rect on both sides, e.g. a target at top 200 and
     * bottom 260 with window offset 0 and yOffset 8 becomes 192..268, so the bubble sits 8 px
     * further away either above or below.
     */
    fun show(yOffset: Int): TooltipView {
        val activity = tooltipView.context
        if (activity is Activity) {
            val parent = (rootView ?: activity.window.decorView) as ViewGroup
            targetView!!.postDelayed({
                // Convert the target's rect into the parent's coordinates, extended vertically by yOffset
                val correctedTargetViewRect = Rect()
                targetView!!.getGlobalVisibleRect(correctedTargetViewRect)

                val decorRectOriginal = Rect()
                val windowOffset = Point()
                // The offset is the parent's origin in global coordinates; subtracting it turns
                // the target rect into parent-local coordinates.
                parent.getGlobalVisibleRect(decorRectOriginal, windowOffset)

                val targetViewLocationOnScreen = IntArray(2)
                targetView!!.getLocationInWindow(targetViewLocationOnScreen)

                // The left edge comes from the in-window location, not the visible rect, so a
                // target clipped on the left keeps its true left edge.
                correctedTargetViewRect.left = targetViewLocationOnScreen[0] - windowOffset.x
                // The right edge keeps the visible rect, so a target clipped on the right uses its
                // visible right edge.
                correctedTargetViewRect.right = correctedTargetViewRect.right - windowOffset.x
                correctedTargetViewRect.top = correctedTargetViewRect.top - windowOffset.y - yOffset
                correctedTargetViewRect.bottom = correctedTargetViewRect.bottom - windowOffset.y + yOffset

                // The bubble is placed at the parent's origin and moved only through translation
                // in setupPath().
                parent.addView(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // By the first pre-draw the bubble has been measured, so its width and height are
                // known. Returning false cancels that frame, so the bubble never flashes at its
                // untranslated origin.
                tooltipView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The parent width is the right-hand bound that adjustSize() clamps
                        // against.
                        tooltipView.setup(targetViewRect = correctedTargetViewRect, width = parent.width)
                        tooltipView.viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })
            }, 100L)
        }
        return tooltipView
    }

    fun setOnClickNext(stringId: Int, onClickNext: View.OnClickListener) {
        val text = tooltipView.context.getString(stringId)
        setOnClickNext(text = text, onClickNext = onClickNext)
    }

    /**
     * Both strings are resolved here, so content is never null and the content view is always
     * shown.
     */
    fun setTexts(titleResId: Int, contentStringId: Int) {
        val title = tooltipView.context.getString(titleResId)
        val content = tooltipView.context.getString(contentStringId)
        setTexts(title = title, content = content)
    }

    fun position(position: Position) {
        tooltipView.setPosition(position = position)
    }

    fun setOnClickBack(onClickBack: View.OnClickListener) {
        tooltipView.setOnClickBack(onClickBack)
    }

    fun setStepCount(currentStep: Int, totalSteps: Int) {
        tooltipView.setStepCount(currentStep = currentStep, totalSteps = totalSteps)
    }

    /**
     * BOTTOM places the bubble below the target with the arrow on its top edge; TOP places it
     * above with the arrow on its bottom edge.
     */
    enum class Position {
        TOP, BOTTOM
    }

    /**
     * Sets how the bubble's left edge relates to the target: START lines up left edges, END lines
     * up right edges, CENTER centres them.
     */
    enum class ALIGN {
        START, CENTER, END
    }

    @SuppressLint("InflateParams")
    class TooltipView(context: Context) : FrameLayout(context) {
        private val bubblePaint: Paint
        private val arrowHeight: Float
        private val arrowWidth: Float
        private val cornerRadius: Int
        private val margin: Int
        /**
         * Applied as the view's padding only when setPosition() is called.
         */
        private val padding: Int

        private var bubblePath: Path? = null
        private var align: ALIGN = ALIGN.END
        private var position: Position = Position.BOTTOM

        /**
         * Unshifted target rect in parent coordinates, so the arrow points at the real target
         * centre even when the bubble is shifted.
         */
        private var targetViewRect: Rect? = null
        /**
         * Never changed in this class, so the bubble's edge meets the yOffset-widened rect.
         */
        private var distanceWithTarget: Int = 0

        private val childView: View

        init {
            arrowHeight = context.dpToPx(value = 12f).toFloat()
            arrowWidth = context.dpToPx(value = 16f).toFloat()
            cornerRadius = context.dpToPx(value = 10f)
            margin = context.dpToPx(value = 12f)
            padding = context.dpToPx(value = 16f)

            // FrameLayout skips onDraw by default; this enables it so the bubble path is painted.
            setWillNotDraw(false)

            childView = LayoutInflater.from(context).inflate(R.layout.view_tooltip, null)
            addView(childView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

            bubblePaint = createBubblePaint()
            // A software layer lets the paint's shadow layer render around the path.
            setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint)
        }

        /**
         * If the bubble centred on the target would cross the right bound, the rect shifts left by
         * the overflow. Example: width 1080, bubble 600, target centre 900 gives 900+300-1080 =
         * 120 px left. If the centred bubble or the current alignment would start left of 0, the
         * rect shifts right instead. Either case switches to CENTER and returns true.
         */
        private fun adjustSize(rect: Rect, width: Int): Boolean {
            var isChanged = false
            val viewSize = Rect()
            getGlobalVisibleRect(viewSize)
            val params = layoutParams

            var newLeft = rect.left
            var newRight = rect.right

            // this.width is the bubble's measured width; the width parameter is the parent's
            // width.
            if (rect.centerX() + this.width / 2f >= width) {
                isChanged = true

                val leftIncrement = (rect.centerX() + this.width / 2f - width).toInt()
                newLeft -= leftIncrement
                newRight -= leftIncrement

                setAlign(align = ALIGN.CENTER)
            } else if (rect.centerX() - this.width / 2f < 0f || rect.left + getAlignOffset(this.width, rect.width()) < 0) {
                isChanged = true

                // Example: END alignment, target left 20 and width 100, bubble 400 puts the left
                // edge at 20-300 < 0; the centre 70 minus 200 is -130, so the rect moves 130
                // right.
                val rightIncrement = max(0, -(rect.centerX() - this.width / 2f).toInt())
                newLeft += rightIncrement
                newRight += rightIncrement

                setAlign(align = ALIGN.CENTER)
            }


            // The rect is clamped to 0..width after shifting.
            if (newRight > width) {
                newRight = width
            }

            if (newLeft < 0) {
                newLeft = 0
            }

            rect.apply {
                left = newLeft
                right = newRight
            }
            // Setting the unchanged params again requests a new layout pass.
            setLayoutParams(params)
            this.postInvalidate()
            // True means alignment changed to CENTER, so setup() defers placement to the next
            // pre-draw.
            return isChanged
        }

        private fun createBubblePaint(): Paint {
            val shadowColor = Color.argb(40, 0, 0, 0)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            paint.setShadowLayer(context.dpToPx(value = 10f).toFloat(), 0f, 0f, shadowColor)

            return paint
        }

        /**
         * Builds a rounded body inset by margin, traced clockwise from the top-left corner. An
         * arrow is added on the top edge for BOTTOM or the bottom edge for TOP. Without a target
         * rect the path is empty.
         */
        private fun createBubblePath(bounds: RectF): Path {
            val path = Path()
            val left = bounds.left + margin
            val top = bounds.top + margin
            val right = bounds.right - margin
            val bottom = bounds.bottom - margin
            val targetViewRect = targetViewRect ?: return path
            // x includes translationX, so the translation must be set before this runs to convert
            // the target centre into local coordinates.
            val arrowCenterX = targetViewRect.centerX() - x
            // The body widens whenever the arrow plus a corner would not fit. Example: left 12,
            // arrow centre 10, arrowWidth 16, cornerRadius 10 gives min(12, -8) = -8.
            val arrowLeft = min(left, arrowCenterX - arrowWidth / 2 - cornerRadius)
            val arrowRight = max(right, arrowCenterX + arrowWidth / 2 + cornerRadius)

            path.moveTo(arrowLeft + cornerRadius, top)
            if (position == Position.BOTTOM) {
                path.lineTo(arrowCenterX - (arrowWidth / 2f), top)
                path.lineTo(arrowCenterX, top - arrowHeight)
                path.lineTo(arrowCenterX + (arrowWidth / 2f), top)
            }
            path.lineTo(arrowRight - cornerRadius, top)
            // Each quadTo uses the corner point as its control point to round that corner.
            path.quadTo(arrowRight, top, arrowRight, top + cornerRadius)

            path.lineTo(arrowRight, bottom - cornerRadius)
            path.quadTo(arrowRight, bottom, arrowRight - cornerRadius, bottom)

            if (position == Position.TOP) {
                path.lineTo(arrowCenterX + (arrowWidth / 2f), bottom)
                path.lineTo(arrowCenterX, bottom + arrowHeight)
                path.lineTo(arrowCenterX - (arrowWidth / 2f), bottom)
            }

            path.lineTo(arrowLeft + cornerRadius, bottom)
            path.quadTo(arrowLeft, bottom, arrowLeft, bottom - cornerRadius)

            path.lineTo(arrowLeft, top + cornerRadius)
            path.quadTo(arrowLeft, top, arrowLeft + cornerRadius, top)

            path.close()

            return path
        }

        /**
         * Example: target 100 wide, bubble 400 wide: START gives 0, END gives -300, CENTER gives
         * -150.
         */
        private fun getAlignOffset(viewWidth: Int, targetWidth: Int): Int {
            return when (align) {
                ALIGN.START -> 0
                ALIGN.END -> targetWidth - viewWidth
                ALIGN.CENTER -> (targetWidth - viewWidth) / 2
            }
        }

        /**
         * Needs the measured height, because a TOP bubble ends at rect.top. Rebuilds the path
         * afterwards, because the arrow position depends on the new translationX.
         */
        private fun setupPath(rect: Rect) {
            val top = if (position == Position.BOTTOM) {
                rect.bottom + distanceWithTarget
            } else {
                rect.top - height - distanceWithTarget
            }

            val alignOffset = getAlignOffset(width, rect.width())
            setTranslationX((rect.left + alignOffset).toFloat())
            setTranslationY(top.toFloat())

            bubblePath = createBubblePath(
                RectF(
                    0f,
                    0f,
                    width.toFloat(),
                    height.toFloat()
                )
            )
        }

        /**
         * The bubble is drawn in onDraw, before the children are dispatched, so it lies beneath
         * the text and buttons.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            bubblePath?.let {
                canvas.drawPath(it, bubblePaint)
            }
        }

        /**
         * Rebuilds the path for the new size using the current target rect and translation.
         */
        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            bubblePath = createBubblePath(
                RectF(
                    0f,
                    0f,
                    w.toFloat(),
                    h.toFloat()
                )
            )
        }

        /**
         * Only redraws; the new alignment takes effect the next time setupPath() computes the
         * offset.
         */
        fun setAlign(align: ALIGN) {
            this.align = align
            postInvalidate()
        }

        fun setOnClickBack(onClickBack: View.OnClickListener) {
            val btn: MaterialButton = childView.findViewById(R.id.tooltipViewBack)
            btn.isVisible = true
            btn.setOnClickListener(onClickBack)
        }

        fun setOnClickNext(text: String?, onClickNext: View.OnClickListener) {
            val btn: MaterialButton = childView.findViewById(R.id.tooltipViewNext)
            btn.isVisible = true
            btn.setOnClickListener(onClickNext)
            // Null or empty text keeps the button's existing label.
            if (text.isNullOrEmpty().not()) btn.text = text
        }

        fun setPosition(position: Position) {
            this.position = position
            setPadding(padding, padding, padding, padding)
            postInvalidate()
        }

        @SuppressLint("SetTextI18n")
        fun setStepCount(currentStep: Int, totalSteps: Int) {
            val textView: TextView = childView.findViewById(R.id.tooltipViewStep)
            textView.isVisible = true
            // No range check, e.g. 2 and 5 show "2/5".
            textView.text = "$currentStep/$totalSteps"
        }

        fun setTexts(title: String, content: String?) {
            val labelTv: TextView = childView.findViewById(R.id.tooltipViewTitle)
            labelTv.text = title

            val descriptionTv: TextView = childView.findViewById(R.id.tooltipViewContent)
            // Only null hides the content view; an empty string keeps it visible with no text.
            if (content == null) {
                descriptionTv.isVisible = false
            } else {
                descriptionTv.isVisible = true
                descriptionTv.text = content
            }
        }

        /**
         * The stored copy feeds the arrow, and a second copy is shifted for placement. If
         * adjustSize() changed the layout, placement waits for the next pre-draw so it uses the
         * re-laid-out size; returning false skips that frame.
         */
        fun setup(targetViewRect: Rect, width: Int) {
            this.targetViewRect = Rect(targetViewRect)

            val correctedRect = Rect(targetViewRect)
            val isChanged = adjustSize(correctedRect, width)

            if (isChanged.not()) {
                setupPath(correctedRect)
            } else {
                this.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setupPath(correctedRect)
                        this@TooltipView.viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })
            }
        }
    }
}
