/*
 * Shows a white rounded speech bubble with a drop shadow and a pointer arrow under a target view.
 * It holds two user icons and two formatted counts, and plays a short animation of an icon flying
 * into the third image. show() fills the bubble and fades it in. It also arms a Timer, which fades
 * the bubble out 2900 ms later on the UI thread. If show() lands during a fade-out, the request is
 * flagged and replayed once the fade-out ends. onDraw rebuilds the bubble path from a cached rect
 * and the arrow position stored by setTargetPosition.
 */
package jp.co.cymefen.view.customview

import app.res.DrawableIds
import app.ui.binding.ImageOverlayBinding
import com.squareup.picasso.Transformation
import jp.co.cymefen.util.dpToPx
import app.view.fadeIn
import app.view.fadeOut
import app.view.loadUserIconWithCallback
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import coil.transform.CircleCropTransformation
import java.util.Timer
import java.util.TimerTask
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.util.DisplayHelper
import kotlin.math.min

class DomoBalloonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * When true, drawBubble treats the view as flush with the screen's right edge when placing the
     * arrow.
     */
    var isAnchorRight = false

    private var isFadeAnimationRunning = false
    private var isFadingOut = false
    /**
     * Set by show() while a fade-out is in progress. The fade-out's end callback reads it to start
     * a fade-in.
     */
    private var isShowPendingAfterFadeOut = false

    /**
     * Receives the subtitle count, so the value from the last show() call's afterDomoCount, parsed
     * back from its displayed text.
     */
    var onClickCancel: ((domoCount: Int) -> Unit)? = null

    private val binding = ImageOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    private val arrowHeight = 8.dpToPx().toFloat()

    private val arrowWidth = 10.dpToPx().toFloat()

    /**
     * drawBubble bends each corner with half this value, so the corner curves span 26dp.
     */
    private val cornerRadius = 52.dpToPx()

    /**
     * Despite the name, this holds the target's horizontal centre in screen pixels once
     * setTargetPosition runs. Until then it defaults to 24dp.
     */
    private var targetWidth = 24.dpToPx()

    private val customPaddingTop = 8.dpToPx()
    private val customPaddingBottom = 8.dpToPx()
    private val customPaddingRight = 8.dpToPx()
    private val customPaddingLeft = 8.dpToPx()

    /**
     * Lazily built from the canvas size on the first draw after show() clears it.
     */
    private var drawRectArea: RectF? = null

    /**
     * Replaced on every show(), because hide() and show() cancel the previous instance.
     */
    private var timer = Timer()

    private var bubblePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val screenWidth: Int

    init {
        // FrameLayout skips onDraw by default, so without this the bubble path would never paint.
        setWillNotDraw(false)

        val shadowColor = Color.argb(60, 0, 0, 0)
        bubblePaint.color = Color.WHITE
        bubblePaint.style = Paint.Style.FILL
        bubblePaint.setShadowLayer(8.dpToPx().toFloat(), 0f, 0f, shadowColor)
        // A software layer lets the paint's shadow layer render around the drawn path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint)

        binding.textTitle.setOnClickListener {
            visibility = View.GONE
            // Commas are stripped before parsing, so "1,234" reports 1234; unparsable text reports
            // 0.
            onClickCancel?.invoke(binding.textSubtitle.text.toString().replace(",", "").toIntOrNull() ?: 0)
        }

        val point = DisplayHelper.getDisplaySize(context)
        // Only the width is kept; drawBubble uses it to turn the target's screen x into a local x.
        screenWidth = point.x
    }

    /**
     * Adds a temporary icon view and shrinks it toward imageThird while fading it. It removes the
     * icon afterwards and pulses imageThird as the icon arrives.
     */
    private fun animateDomoSend() {
        val animImageView = AppCompatImageView(context)
        animImageView.setImageResource(DrawableIds.domoIcon)

        // Added before sizing because addView supplies the layout params that the next lines write
        // into.
        addView(animImageView)

        // Example: an imageFirst height of 32px gives a 48px icon, which the animation halves to
        // 24px.
        val viewSize = (binding.imageFirst.layoutParams.height * 1.5f).toInt()
        animImageView.layoutParams.width = viewSize
        animImageView.layoutParams.height = viewSize

        binding.frameOverlay.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        animImageView.x = binding.textCaption.right.toFloat()
        animImageView.y = (binding.frameOverlay.height / 2f) - viewSize.toFloat() / 2f

        val animWidth = viewSize.toFloat()
        // The icon starts at textCaption's right edge. It ends past imageThird's horizontal centre
        // by a quarter of the icon's width over two, e.g. 6px for a 48px icon.
        val moveAnim = animImageView.animate().alpha(0.75f)
            .scaleX(0.5f)
            .scaleY(0.5f)
            .translationX(
                binding.imageThird.x
                        + binding.imageThird.layoutParams.width / 2
                        + animWidth * 0.25f / 2
            )
            .setDuration(400)
            .setInterpolator(DecelerateInterpolator())
        moveAnim.start()

        val fadeAnim =
            animImageView.animate().alpha(0f)
                .setDuration(100)
                .setStartDelay(400)
                .setInterpolator(DecelerateInterpolator())
                .withEndAction {
                    removeView(animImageView)
                }
        // Starts as the 400 ms move ends and takes 100 ms. The end action detaches the icon so
        // repeated sends don't accumulate views.
        fadeAnim.start()

        // Delayed 400 ms to coincide with the icon's arrival: imageThird springs from 85% to full
        // size over 240 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(binding.imageThird, "scaleX", 0.85f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(binding.imageThird, "scaleY", 0.85f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = OvershootInterpolator(1f)
        animatorSet.duration = 240
        animatorSet.startDelay = 400
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator)
        animatorSet.start()
    }

    /**
     * Builds one path with two closed contours: the rounded body inset by the custom padding, and
     * a triangle hanging below it. Both are filled by the same paint in onDraw.
     */
    private fun drawBubble(rectF: RectF, radius: Float): Path {
        val left = rectF.left + customPaddingLeft
        val top = rectF.top + customPaddingTop
        val right = rectF.right - customPaddingRight
        val bottom = rectF.bottom - customPaddingBottom
        // Without anchoring, the target's screen centre is used directly. Anchored right, the
        // view's left offset is subtracted: screen 1080, view width 1000, target centre 900 gives
        // 900 - 80 = 820.
        val arrowMiddle = (targetWidth - if (isAnchorRight) screenWidth - rectF.right.toInt() else 0).toFloat()

        val mainView = Path()

        // 上辺
        mainView.moveTo(left + radius / 2, top)
        mainView.lineTo(right - radius / 2, top)
        mainView.quadTo(right, top, right, top + radius / 2)

        // 右辺
        mainView.lineTo(right, bottom - radius / 2)
        mainView.quadTo(right, bottom, right - radius / 2, bottom)

        // 下辺
        mainView.lineTo(left + radius / 2, bottom)
        mainView.quadTo(left, bottom, left, bottom - radius / 2)

        // 左辺
        mainView.lineTo(left, top + radius / 2)
        mainView.quadTo(left, top, left + radius / 2, top)

        mainView.close()

        // The triangle's base sits 4dp inside the body's bottom edge, so it overlaps the body.
        // Since bottom padding equals arrowHeight, the tip lands on the view's bottom edge.
        val arrowTipSpace = 4.dpToPx()

        // 表示される矢印
        mainView.moveTo(arrowMiddle + arrowWidth / 2, bottom - arrowTipSpace)
        mainView.lineTo(arrowMiddle + arrowWidth / 2, bottom - arrowTipSpace)
        mainView.lineTo(arrowMiddle, bottom + arrowHeight)
        mainView.lineTo(arrowMiddle - arrowWidth / 2, bottom - arrowTipSpace)
        mainView.close()

        return mainView
    }

    /**
     * Only acts from GONE. When the fade-in ends it plays the send animation, so a first show both
     * reveals and animates.
     */
    private fun fadeInIfNeeded() {
        if (visibility == View.GONE) {
            fadeIn(
                100,
                {
                    visibility = View.VISIBLE
                    isFadeAnimationRunning = true
                },
                {
                    isFadeAnimationRunning = false

                    animateDomoSend()
                }
            )
        }
    }

    /**
     * Only acts from VISIBLE. isFadingOut marks the window in which show() must defer instead of
     * animating.
     */
    private fun fadeOutIfNeeded() {
        if (visibility == View.VISIBLE) {
            fadeOut(
                100,
                {
                    isFadeAnimationRunning = true
                    isFadingOut = true
                },
                {
                    visibility = View.GONE
                    isFadeAnimationRunning = false
                    isFadingOut = false
                    // Replays a show() that arrived mid-fade: the view is GONE now, so
                    // fadeInIfNeeded proceeds.
                    if (isShowPendingAfterFadeOut) {
                        isShowPendingAfterFadeOut = false
                        fadeInIfNeeded()
                    }
                }
            )
        }
    }

    /**
     * Caches the first canvas's full size as the bubble bounds, so later draws reuse it until
     * show() resets it.
     */
    private fun getDrawRectArea(canvas: Canvas): RectF {
        val drawRectArea = drawRectArea
        return if (drawRectArea != null) {
            drawRectArea
        } else {
            val newDrawRectArea = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
            this.drawRectArea = newDrawRectArea
            newDrawRectArea
        }
    }

    /**
     * Hides instantly without a fade and drops any deferred show. It cancels the auto-hide so a
     * pending fade-out cannot fire later.
     */
    fun hide() {
        isShowPendingAfterFadeOut = false
        visibility = View.GONE
        timer.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val path = drawBubble(getDrawRectArea(canvas), cornerRadius.toFloat())

        canvas.drawPath(path, bubblePaint)
    }

    /**
     * Example: a target visible from x=100 to x=148 stores 124. A null target leaves the previous
     * position unchanged.
     */
    fun setTargetPosition(targetView: View?) {
        if (targetView == null) return

        val targetRect = Rect()
        targetView.getGlobalVisibleRect(targetRect)

        targetWidth = targetRect.left + ((targetRect.right - targetRect.left) / 2)
    }

    /**
     * The icons load with Coil's circle crop. Each call restarts the 2900 ms auto-hide, so
     * repeated sends keep the bubble up.
     */
    fun show(user: User?, me: User, currentDomoCount: Int, afterDomoCount: Int) {
        binding.layoutContent.visibility = View.VISIBLE

        binding.imageSecond.loadUserIconWithCallback(me, CircleCropTransformation())
        binding.imageThird.loadUserIconWithCallback(user, CircleCropTransformation())
        binding.textCaption.text = DisplayFormatter.formatCount(currentDomoCount)
        binding.textSubtitle.text = DisplayFormatter.formatCount(afterDomoCount)

        // Forces the next onDraw to measure the bubble bounds again.
        drawRectArea = null

        timer.cancel()

        // A cancelled Timer cannot be reused, so a new one is created
        timer = Timer()
        // TimerTask runs on the timer's background thread, so post() moves the fade-out onto the
        // view's UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                post {
                    fadeOutIfNeeded()
                }
            }
        }, 2900)

        // Three cases: hidden, so fade in then animate; fading out, so defer until the fade ends;
        // already visible, so animate right away.
        if (visibility == View.GONE) {
            fadeInIfNeeded()
        } else if (isFadingOut) {
            isShowPendingAfterFadeOut = true
        } else {
            animateDomoSend()
        }
    }

    /**
     * Picasso transformation that center-crops a bitmap to a square and paints it as a circle.
     * Example: 200x120 gives size 120 with a crop offset of x=40, y=0.
     */
    class CircleTransform : Transformation {
        override fun transform(source: Bitmap): Bitmap? {
            val size = min(source.width, source.height)

            val config = source.config

            // Without a config no matching output bitmap can be created, so the image is passed
            // through uncropped.
            if (config == null) {
                return source
            }

            val x = (source.width - size) / 2
            val y = (source.height - size) / 2

            val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
            // Picasso expects the input to be recycled when a different bitmap is returned. The
            // check avoids recycling when createBitmap handed back the source itself.
            if (squaredBitmap != source) {
                source.recycle()
            }

            val bitmap = Bitmap.createBitmap(size, size, config)

            val canvas = Canvas(bitmap)
            val paint = Paint()
            val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader
            paint.isAntiAlias = true

            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)

            // The square copy was only a shader source; the circle now lives in the new bitmap.
            squaredBitmap.recycle()

            return bitmap
        }

        /**
         * Picasso uses this string in cache keys to tell transformed results apart.
         */
        override fun key() = "circle"
    }
}
