/*
 * Shows a coach-mark tooltip, a white bubble with a shadow and an arrow, next to a target view
 * inside a root view. Callers get an instance from build(activity), set texts, step count,
 * position and button listeners that are forwarded to TooltipView, then call show(). show() waits
 * 100 ms, converts the target's on-screen rect into root coordinates, and adds the tooltip to the
 * root. On the tooltip's first pre-draw, setup() shifts it to stay within the root's width,
 * positions it with translations and builds the bubble path so the arrow points at the target's
 * centre. configureTarget must supply a target before show(), or show() throws.
 */
package jp.co.cymefen.view.customview.coarchmark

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
import androidx.annotation.Px
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import kotlin.math.max
import kotlin.math.min
import res.R
import jp.co.cymefen.util.DensityUtils

/**
 * The constructor is private, so instances come only from build(), which passes an Activity;
 * show() does nothing for any other context.
 */
class CoachMark private constructor(context: Context) {
    private val tooltipView = TooltipView(context)

    private var targetView: View? = null
    private var rootView: View? = null

    /**
     * A null rootView makes show() fall back to the window's decor view; a null targetView makes
     * show() throw.
     */
    fun configureTarget(rootView: ViewGroup?, targetView: View?) {
        this.rootView = rootView
        this.targetView = targetView
    }

    /**
     * A null descriptionRes passes a null description, which hides the description text.
     */
    fun setTexts(@StringRes titleRes: Int, @StringRes descriptionRes: Int?) {
        val title = tooltipView.context.getString(titleRes)
        val description = if (descriptionRes != null) tooltipView.context.getString(descriptionRes) else null
        setTexts(title, description)
    }

    fun setTexts(title: String, description: String?) {
        tooltipView.setTexts(title, description)
    }

    fun setStepCount(current: Int, count: Int) {
        tooltipView.setStepCount(current, count)
    }

    fun position(position: Position) {
        tooltipView.setPosition(position)
    }

    fun setOnClickNext(@StringRes txtRes: Int, onClickNext: View.OnClickListener) {
        val txt = tooltipView.context.getString(txtRes)
        setOnClickNext(txt, onClickNext)
    }

    fun setOnClickNext(txt: String?, onClickNext: View.OnClickListener) {
        tooltipView.setOnClickNext(txt, onClickNext)
    }

    fun setOnClickBack(onClickBack: View.OnClickListener) {
        tooltipView.setOnClickBack(onClickBack)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun show(@Px marginVertical: Int): TooltipView {
        val context = tooltipView.context
        if (context !is Activity) return tooltipView
        val rootView = if (this.rootView != null) {
            this.rootView as ViewGroup
        } else {
            context.window.decorView as ViewGroup
        }
        val targetView = targetView!!
        // The measurement runs 100 ms later on the target's message queue instead of during this
        // call.
        targetView.postDelayed({
            val targetRect = Rect()
            this.targetView!!.getGlobalVisibleRect(targetRect)
            val rootRect = Rect()
            val offset = Point()
            // offset is the root's global origin; subtracting it turns global coordinates into
            // root coordinates. Example: target global top 300, offset.y 80, marginVertical 8
            // gives top 300 − 80 − 8 = 212.
            rootView.getGlobalVisibleRect(rootRect, offset)
            val location = IntArray(2)
            this.targetView!!.getLocationInWindow(location)
            // The left edge comes from the in-window location, while the other edges come from the
            // visible rect.
            val left = location[0]
            val top = targetRect.top - offset.y
            val bottom = targetRect.bottom - offset.y
            val right = targetRect.right - offset.x
            targetRect.left = left - offset.x
            targetRect.right = right
            targetRect.top = top - marginVertical
            targetRect.bottom = bottom + marginVertical

            // WRAP_CONTENT lets the inflated layout decide the tooltip's size.
            rootView.addView(tooltipView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            // At pre-draw the tooltip has been measured, so setup() can use its width. Returning
            // false cancels that frame so the tooltip is never drawn unpositioned, and removing
            // the listener makes it run once.
            tooltipView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    tooltipView.setup(targetRect, rootView.width)
                    tooltipView.viewTreeObserver.removeOnPreDrawListener(this)
                    return false
                }
            })
        }, 100)

        return tooltipView
    }

    enum class Position {
        TOP, BOTTOM
    }

    @Suppress("MemberVisibilityCanBePrivate", "unused")
    enum class ALIGN {
        START, CENTER, END
    }

    @SuppressLint("InflateParams")
    class TooltipView(context: Context) : FrameLayout(context) {
        private val childView: View
        private val bubblePaint: Paint

        private var align = ALIGN.END // or START, CENTER
        private var position = Position.BOTTOM
        @Px
        private var distanceWithTarget = 0
        @Px
        private val cornerRadius = DensityUtils.dpToPx(16)
        @Px
        private val margin = DensityUtils.dpToPx(12)
        @Px
        private val padding = DensityUtils.dpToPx(16)
        @Px
        private val arrowHeight = DensityUtils.dpToPx(12).toFloat()
        @Px
        private val arrowWidth = DensityUtils.dpToPx(16).toFloat()

        /**
         * Stays null until a size change or setupPath builds it; onDraw skips drawing while it is
         * null.
         */
        private var bubblePath: Path? = null
        /**
         * The target rect in root coordinates, kept unshifted so the arrow always points at the
         * target's centre.
         */
        private var targetViewRect: Rect? = null

        init {
            // Without this a FrameLayout skips onDraw, and the bubble would never be painted.
            setWillNotDraw(false)

            val inflate = LayoutInflater.from(context)
            childView = inflate.inflate(R.layout.coach_mark_tooltip, null)
            addView(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            bubblePaint = createBubblePaint()
            // Hardware acceleration does not render setShadowLayer on shapes in older Android
            // versions, so the view draws in software.
            setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint)
        }

        private fun createBubblePaint(): Paint {
            val color = 0x28000000
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = Color.WHITE
                style = Paint.Style.FILL

                val shadowBlur = DensityUtils.dpToPx(10).toFloat()
                setShadowLayer(shadowBlur, 0f, 0f, color)
            }
        }

        /**
         * Shifts rect so a tooltip of the current width centred on it fits within 0..rootWidth,
         * then clamps its edges to that range. Any shift also switches alignment to CENTER, and
         * the method returns true. Example: rootWidth 1080, centerX 1000, width 400 gives 1200 ≥
         * 1080, so the rect moves left by 120.
         */
        private fun adjustSize(rect: Rect, rootWidth: Int): Boolean {
            val rootRect = Rect()
            getGlobalVisibleRect(rootRect)

            val params = layoutParams
            var left = rect.left
            var right = rect.right

            var updatedStateByAdjust = false
            if (rect.centerX() + width / 2f >= rootWidth) {
                val offset = (rect.centerX() + width / 2f - rootWidth).toInt()
                left -= offset
                right -= offset
                setAlign(ALIGN.CENTER)
                updatedStateByAdjust = true
            } else if (rect.centerX() - width / 2f < 0 || rect.left + getAlignOffset(width, rect.width()) < 0) {
                val offset = max(0, -(rect.centerX() - width / 2f).toInt())
                left += offset
                right += offset
                setAlign(ALIGN.CENTER)
                updatedStateByAdjust = true
            }
            rect.left = if (left < 0) 0 else left
            if (right <= rootWidth) {
                rect.right = right
            } else {
                rect.right = rootWidth
            }
            layoutParams = params
            postInvalidate()
            return updatedStateByAdjust
        }

        /**
         * Places the bubble below the target's bottom, or above its top by its own height. It then
         * rebuilds the path, because the arrow's x depends on the new translation.
         */
        private fun setupPath(rect: Rect) {
            val y = if (position == Position.BOTTOM) {
                rect.bottom + distanceWithTarget
            } else {
                rect.top - height - distanceWithTarget
            }
            val offset = getAlignOffset(width, rect.width())
            // Example with END alignment: rect left 100, width 200, tooltip width 300 gives an
            // offset of −100, so translationX is 0.
            translationX = (rect.left + offset).toFloat()
            translationY = y.toFloat()
            val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
            bubblePath = createBubblePath(rectF)
        }

        /**
         * Only the copy is shifted by adjustSize; the stored rect stays the true target for the
         * arrow.
         */
        fun setup(targetViewRect: Rect, rootWidth: Int) {
            this.targetViewRect = Rect(targetViewRect)

            val copied = Rect(targetViewRect)
            if (adjustSize(copied, rootWidth)) {
                // Wait for the next draw pass after the adjustment before positioning
                viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        setupPath(copied)
                        viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })
            } else {
                setupPath(copied)
            }
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Uses the current x; setupPath rebuilds the path again after translating.
            bubblePath = createBubblePath(RectF(0f, 0f, w.toFloat(), h.toFloat()))
        }

        /**
         * Example CENTER: parentWidth 200, width 300 gives −50, so the tooltip overhangs 50 px on
         * each side.
         */
        private fun getAlignOffset(width: Int, parentWidth: Int): Int {
            return when (align) {
                ALIGN.START -> 0
                ALIGN.END -> parentWidth - width
                ALIGN.CENTER -> (parentWidth - width) / 2
            }
        }

        private fun createBubblePath(rectF: RectF): Path {
            // Arrow is always in the middle of target view
            val path = Path()
            if (targetViewRect == null) return path

            // Converts the target's centre into the tooltip's own coordinates by subtracting its
            // laid-out left plus translation.
            val arrowPathCenterX = targetViewRect!!.centerX() - this.x
            // The body is inset by margin to leave room for shadow and arrow. It is widened when
            // needed so the arrow plus a corner radius still fits next to a rounded corner.
            val left = min(rectF.left + margin, arrowPathCenterX - arrowWidth / 2 - cornerRadius)
            val top = rectF.top + margin
            val right = max(rectF.right - margin, arrowPathCenterX + arrowWidth / 2 + cornerRadius)
            val bottom = rectF.bottom - margin

            // start from left top
            path.moveTo(left + cornerRadius, top)
            if (position == Position.BOTTOM) {
                path.lineTo(arrowPathCenterX - arrowWidth / 2, top)
                // With rectF.top 0, top equals margin, and arrowHeight matches margin at 12 dp, so
                // the tip reaches the view's top edge.
                path.lineTo(arrowPathCenterX, top - arrowHeight)
                path.lineTo(arrowPathCenterX + arrowWidth / 2, top)
            }

            path.lineTo(right - cornerRadius, top)

            // right corner
            path.quadTo(right, top, right, top + cornerRadius)
            path.lineTo(right, bottom - cornerRadius)
            path.quadTo(right, bottom, right - cornerRadius, bottom)

            if (position == Position.TOP) {
                path.lineTo(arrowPathCenterX + arrowWidth / 2, bottom)
                // With TOP the arrow sits on the bottom edge and points down toward the target.
                path.lineTo(arrowPathCenterX, bottom + arrowHeight)
                path.lineTo(arrowPathCenterX - arrowWidth / 2, bottom)
            }

            path.lineTo(left + cornerRadius, bottom)

            // left corner
            path.quadTo(left, bottom, left, bottom - cornerRadius)
            path.lineTo(left, top + cornerRadius)
            path.quadTo(left, top, left + cornerRadius, top)
            path.close()

            return path
        }

        override fun onDraw(canvas: Canvas) {
            // A ViewGroup draws itself before its children, so the bubble lies behind the inflated
            // content.
            super.onDraw(canvas)
            if (bubblePath != null) {
                canvas.drawPath(bubblePath!!, bubblePaint)
            }
        }

        fun setAlign(align: ALIGN) {
            this.align = align
            postInvalidate()
        }

        /**
         * An empty string still shows the description view; only null hides it.
         */
        fun setTexts(title: String, description: String?) {
            val titleView = childView.findViewById<TextView>(R.id.textTitle)
            titleView.text = title

            val descView = childView.findViewById<TextView>(R.id.textDescription)
            if (description == null) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.text = description
            }
        }

        @SuppressLint("SetTextI18n")
        fun setStepCount(step: Int, count: Int) {
            val textView = childView.findViewById<TextView>(R.id.textStepCount)
            textView.visibility = View.VISIBLE
            textView.text = "$step/$count"
        }

        fun setPosition(position: Position) {
            this.position = position
            // Padding is applied only here, so a tooltip whose position is never set keeps no
            // padding of its own.
            setPadding(padding, padding, padding, padding)
            postInvalidate()
        }

        fun setOnClickNext(txt: String?, onClickNext: View.OnClickListener) {
            val button = childView.findViewById<MaterialButton>(R.id.btnNext)
            button.visibility = View.VISIBLE
            button.setOnClickListener(onClickNext)

            // A null or empty label keeps the button text from the layout.
            if (!txt.isNullOrEmpty()) {
                button.text = txt
            }
        }

        fun setOnClickBack(onClickBack: View.OnClickListener) {
            val button = childView.findViewById<MaterialButton>(R.id.btnBack)
            button.visibility = View.VISIBLE
            button.setOnClickListener(onClickBack)
        }
    }

    companion object {
        fun build(activity: Activity): CoachMark {
            return CoachMark(activity)
        }
    }
}
