/*
 * An icon-and-label tile whose tint follows its selected state: a white icon on a primary
 * background when selected, and a gray icon on a gray background otherwise. The text and image can
 * come from XML attributes at inflation or from setText() and setImageResource(). A click listener
 * is stored rather than handed to View. It is invoked from dispatchTouchEvent whenever
 * TouchEventUtil.isClick reports a click, and the event still goes through normal dispatch
 * afterwards.
 */
package jp.co.cymefen.presentation.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import jp.co.cymefen.R
import jp.co.cymefen.util.TouchEventUtil
import timber.log.Timber

class MemoSubCategoryView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr) {
    private val imageView: AppCompatImageView
    private val imageViewBg: AppCompatImageView
    private val textView: AppCompatTextView
    /**
     * Kept here instead of being passed to super, so View's own click handling never receives the
     * listener.
     */
    private var listener: View.OnClickListener? = null

    init {
        View.inflate(context, R.layout.view_memo_sub_category, this)

        imageView = findViewById(R.id.imageView)
        imageViewBg = findViewById(R.id.imageViewBg)
        textView = findViewById(R.id.textView)

        attributeSet?.let {
            setupStyledAttributes(it)
        }

        isEnabled = true
    }

    fun setText(text: String) {
        textView.text = text
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // The tint is reapplied on every selection change. Until setSelected() is first called,
        // the tint is whatever the layout defines.
        render()
    }

    private fun render() {
        val colorId: Int = if (isSelected) {
            R.color.white
        } else {
            R.color.icon_gray
        }
        val bgColorId: Int = if (isSelected) {
            R.color.primary
        } else {
            R.color.background_gray
        }

        imageView.setColorFilter(ContextCompat.getColor(context, colorId))
        imageViewBg.setColorFilter(ContextCompat.getColor(context, bgColorId))
    }

    fun setImageResource(@DrawableRes resId: Int) {
        // A missing drawable is logged, and the previous image stays in place.
        try {
            imageView.setImageResource(resId)
        } catch (e: Resources.NotFoundException) {
            Timber.e(e)
        }
    }

    private fun setupStyledAttributes(attrs: AttributeSet) {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MemoSubCategoryView)

        styledAttributes.getText(R.styleable.MemoSubCategoryView_text)?.also {
            textView.text = it
        }

        // 0 means the image attribute was not set, so no image is applied.
        val resourceId = styledAttributes.getResourceId(R.styleable.MemoSubCategoryView_image, 0)

        if (resourceId != 0) {
            setImageResource(resourceId)
        }

        // The typed array is recycled once both attributes have been read.
        styledAttributes.recycle()
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        listener = onClickListener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The listener fires before normal dispatch, and the return value of dispatchTouchEvent is
        // unchanged by it.
        if (listener != null && TouchEventUtil.isClick(this, event)) {
            listener?.onClick(this)
        }

        return super.dispatchTouchEvent(event)
    }
}
