/*
 * Shows a white, shadowed balloon whose arrow points at a target view, with sender and recipient
 * avatars, a sent count, a cancel count, and a heart that flies between the avatars. show() fills
 * in the content and restarts a 2.9 s timer that fades the balloon out. It then fades in, waits
 * for a running fade-out to end, or replays the heart at once. onDraw paints the body and arrow
 * from the cached bounds, targetWidth and isAnchorRight. CircleTransform crops the avatars to
 * circles.
 */
package jp.co.cymefen.presentation.view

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
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil

import com.squareup.picasso.Transformation

import java.util.Timer
import java.util.TimerTask

import jp.co.cymefen.R
import jp.co.cymefen.databinding.ViewDomoBalloonBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.ScreenUtil
import jp.co.cymefen.util.StringUtil
import jp.co.cymefen.util.extension.dp
import jp.co.cymefen.util.extension.fadeIn
import jp.co.cymefen.util.extension.fadeOut
import jp.co.cymefen.util.extension.loadUserImage

class DomoBalloonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * When true, drawBubble subtracts (screenWidth minus the view width) from targetWidth. That
     * turns a screen x into a view x only if the view's right edge meets the screen's.
     */
    var isAnchorRight = false
    var onClickCancel: ((cancelDomoCount: Int) -> Unit)? = null

    private val binding: ViewDomoBalloonBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_domo_balloon, this, true)
    private val arrowHeight = 8.dp.toFloat()
    private val arrowWidth = 10.dp.toFloat()
    private val cornerRadius = 52.dp
    private var isFadeAnimationRunning = false
    private var isFadingOut = false
    private var isShowPendingAfterFadeOut = false
    private val customPaddingTop = 8.dp
    private val customPaddingBottom = 8.dp
    private val customPaddingRight = 8.dp
    private val customPaddingLeft = 8.dp
    private var bubblePaint: Paint
    /**
     * Holds an x position, not a width: the target's horizontal center in global coordinates, set
     * by setTargetPosition, and 24dp until that is called.
     */
    private var targetWidth = 24.dp
    private var drawRectArea: RectF? = null
    private val screenWidth = ScreenUtil.getScreenSize(context).x
    /**
     * Replaced in show() because a cancelled java.util.Timer rejects any further schedule calls.
     */
    private var timer: Timer = Timer()

    init {
        // FrameLayout skips onDraw by default, so without this the balloon body and arrow would
        // never be painted.
        setWillNotDraw(false)
        val bubbleColor = Color.argb(60, 0, 0, 0)
        bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bubblePaint.color = Color.WHITE
        bubblePaint.style = Paint.Style.FILL
        bubblePaint.setShadowLayer(8.dp.toFloat(), 0f, 0f, bubbleColor)
        // Software rendering is used because setShadowLayer on non-text drawing is ignored under
        // hardware acceleration before API 28.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint)

        binding.buttonCancel.setOnClickListener {
            visibility = View.GONE
            // Grouping commas are stripped so "1,234" parses to 1234; text that still isn't an
            // integer yields 0.
            val domoCount = binding.count.text.toString().replace(",", "").toIntOrNull() ?: 0
            onClickCancel?.invoke(domoCount)
        }
    }

    fun show(user: User?, me: User, domoCount: Int, cancelDomoCount: Int) {
        binding.balloon.visibility = View.VISIBLE
        binding.fromImageView.loadUserImage(me, CircleTransform())
        binding.toImageView.loadUserImage(user, CircleTransform())
        binding.textDomoSended.text = StringUtil.formatNumberWithComma(domoCount)
        binding.count.text = StringUtil.formatNumberWithComma(cancelDomoCount)

        drawRectArea = null

        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread, so the fade-out is posted to the
                // view's UI thread.
                post { fadeOutIfNeeded() }
            }
        }, 2900)

        // If GONE, the view fades in and the heart follows when the fade ends. If mid fade-out,
        // the pending flag makes the fade-out's end callback fade back in. Otherwise the view is
        // visible and the heart animates immediately.
        if (visibility == View.GONE) {
            fadeInIfNeeded()
        } else if (isFadingOut) {
            isShowPendingAfterFadeOut = true
        } else {
            animateDomoSend()
        }
    }

    fun hide() {
        // Clearing the flag stops an in-flight fade-out from fading back in, and cancelling the
        // timer drops the scheduled fade-out.
        isShowPendingAfterFadeOut = false
        visibility = View.GONE
        timer.cancel()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val path = drawBubble(getDrawRectArea(canvas), cornerRadius.toFloat())
        canvas.drawPath(path, bubblePaint)
    }

    private fun getDrawRectArea(canvas: Canvas): RectF {
        drawRectArea?.let { return it }
        val area = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        drawRectArea = area
        return area
    }

    fun setTargetPosition(view: View?) {
        view ?: return
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        // Stores the target's horizontal midpoint; for example, left 100 and right 160 give 130. A
        // null view keeps the previous value.
        targetWidth = rect.left + (rect.right - rect.left) / 2
    }

    private fun drawBubble(rectArea: RectF, radius: Float): Path {
        val left = rectArea.left + customPaddingLeft
        val top = rectArea.top + customPaddingTop
        val right = rectArea.right - customPaddingRight
        val bottom = rectArea.bottom - customPaddingBottom

        // Example: screenWidth 1080, view width 600 and target center 900 give an adjustment of
        // 480, so the arrow tip lands at x 420 inside the view.
        val rightAdjustment = if (isAnchorRight) {
            screenWidth - rectArea.right.toInt()
        } else {
            0
        }
        val adjustedTargetWidth = targetWidth - rightAdjustment.toFloat()

        val bubblePath = Path()

        bubblePath.let {
            // Each corner is a quadratic curve whose control point is the rectangle's corner,
            // spanning radius/2 (26dp for the 52dp radius) along each side.
            it.moveTo(left + radius / 2, top)
            it.lineTo(right - radius / 2, top)
            it.quadTo(right, top, right, top + radius / 2)
            it.lineTo(right, bottom - radius / 2)
            it.quadTo(right, bottom, right - radius / 2, bottom)
            it.lineTo(left + radius / 2, bottom)
            it.quadTo(left, bottom, left, bottom - radius / 2)
            it.lineTo(left, top + radius / 2)
            it.quadTo(left, top, left + radius / 2, top)
            it.close()
        }

        // Arrow below the bubble, pointing at the target position
        bubblePath.moveTo(adjustedTargetWidth + arrowWidth / 2, bottom - 4.dp)
        bubblePath.lineTo(adjustedTargetWidth + arrowWidth / 2, bottom - 4.dp)
        // The tip sits at bottom + 8dp, exactly the canvas edge because the bottom padding is also
        // 8dp. The base starts 4dp inside the body, so the triangle overlaps the fill.
        bubblePath.lineTo(adjustedTargetWidth, bottom + arrowHeight)
        bubblePath.lineTo(adjustedTargetWidth - arrowWidth / 2, bottom - 4.dp)
        bubblePath.close()

        return bubblePath
    }

    private fun fadeInIfNeeded() {
        if (visibility != View.GONE) {
            return
        }
        fadeIn(100L,
                doOnStart = {
                    visibility = View.VISIBLE
                    isFadeAnimationRunning = true },
                doOnEnd = {
                    isFadeAnimationRunning = false
                    animateDomoSend()
                })
    }

    private fun fadeOutIfNeeded() {
        // Returns when the view is not VISIBLE, so a timer firing after hide() or the cancel
        // button does nothing.
        if (visibility != View.VISIBLE) {
            return
        }
        fadeOut(100L,
                doOnStart = {
                    isFadeAnimationRunning = true
                    isFadingOut = true },
                doOnEnd = {
                    visibility = View.GONE
                    isFadeAnimationRunning = false
                    isFadingOut = false
                    if (isShowPendingAfterFadeOut) {
                        isShowPendingAfterFadeOut = false
                        fadeInIfNeeded()
                    }
                })
    }

    /**
     * Adds a temporary heart image at the sent-count text's right edge, vertically centered in the
     * balloon content. The heart then moves toward the recipient avatar while shrinking to half
     * size, fades out, and is removed.
     */
    private fun animateDomoSend() {
        val imageView = AppCompatImageView(context)
        imageView.setImageResource(R.drawable.ic_domo_heart)
        addView(imageView)

        val size = (binding.domoImageView.layoutParams.height * 1.5f).toInt()
        imageView.layoutParams.width = size
        imageView.layoutParams.height = size

        binding.balloonContent.measure(WRAP_CONTENT, WRAP_CONTENT)
        imageView.x = binding.textDomoSended.right.toFloat()
        imageView.y = binding.balloonContent.height / 2f - size / 2f

        imageView.apply {
            animate()
                    .alpha(0.75f)
                    .scaleX(0.5f).scaleY(0.5f)
                    .translationX(binding.toImageView.x + binding.toImageView.layoutParams.width / 2 + size * 0.25f / 2)
                    .setDuration(400)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            // Starts after the 400 ms move and fades the heart over 100 ms; removeView keeps
            // repeated shows from piling up images.
            animate()
                    .alpha(0f)
                    .setDuration(100)
                    .setStartDelay(400)
                    .setInterpolator(DecelerateInterpolator())
                    .withEndAction { removeView(imageView) }
                    .start()
        }

        // After the same 400 ms delay, the recipient avatar pops from 85% to full size with a
        // slight overshoot as the heart arrives.
        val zoomInX = ObjectAnimator.ofFloat(binding.toImageView, "scaleX", 0.85f, 1.0f)
        val zoomInY = ObjectAnimator.ofFloat(binding.toImageView, "scaleY", 0.85f, 1.0f)
        AnimatorSet().apply {
            interpolator = OvershootInterpolator(1.0f)
            duration = 240
            startDelay = 400
            playTogether(zoomInX, zoomInY)
            start()
        }
    }

    /**
     * Picasso transformation that crops the center square of a bitmap and draws it as a circle of
     * that diameter.
     */
    class CircleTransform : Transformation {
        override fun transform(source: Bitmap): Bitmap {
            val size = Math.min(source.width, source.height)

            // Centers the crop: a 200x300 source gives size 200, x 0 and y 50.
            val x = (source.width - size) / 2
            val y = (source.height - size) / 2

            val config = source.config
            val squaredBitmap = Bitmap.createBitmap(source, x, y, size, size)
            // Picasso expects the source to be recycled when a different bitmap is returned, so it
            // is recycled only if createBitmap made a new one.
            if (squaredBitmap !== source) {
                source.recycle()
            }

            // The config was read before source could be recycled.
            val bitmap = Bitmap.createBitmap(size, size, config)

            val canvas = Canvas(bitmap)
            val paint = Paint()
            val shader = BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.shader = shader
            paint.isAntiAlias = true

            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)

            squaredBitmap.recycle()
            return bitmap
        }

        override fun key(): String {
            return "circle"
        }
    }
}
