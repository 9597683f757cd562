/*
 * LinearLayout for picking one of three PublicType options. Each row click sets publicType, whose
 * setter redraws the check icons, and then notifies callback. Setting publicType from code also
 * redraws but never calls callback. Two setters hide the limited and private rows and keep the
 * shared divider in step.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.PublicTypeEditBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import jp.co.cymefen.presentation.model.PublicType

class PublicTypeEditView : LinearLayout {

    interface Callback {
        fun onEditPublicType(publicType: PublicType)
    }

    private lateinit var binding: PublicTypeEditBinding

    /**
     * The initializer writes the backing field directly, so the setter, which reads binding, does
     * not run before binding is inflated.
     */
    var publicType = PublicType.PRIVATE
        set(value) {
            field = value
            renderPublicTypeChecked()
        }

    var callback: Callback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.d8,
            this,
            true
        )

        // State and icons are updated before callback runs, so the callback sees the view already
        // matching the new publicType.
        binding.layoutPublic.setOnClickListener {
            publicType = PublicType.PUBLIC
            renderPublicTypeChecked()
            callback?.onEditPublicType(publicType)
        }

        binding.layoutPrivate.setOnClickListener {
            publicType = PublicType.PRIVATE
            renderPublicTypeChecked()
            callback?.onEditPublicType(publicType)
        }

        binding.layoutLimited.setOnClickListener {
            publicType = PublicType.LIMITED
            renderPublicTypeChecked()
            callback?.onEditPublicType(publicType)
        }
    }

    /**
     * Each icon's visibility follows its own flag on publicType.
     */
    private fun renderPublicTypeChecked() {
        binding.imageCheckPublic.isVisible = publicType.isPublic
        binding.imageCheckPrivate.isVisible = publicType.isPrivate
        binding.imageCheckLimited.isVisible = publicType.isLimited
    }

    /**
     * The shared privateDivider shows only while both options are shown.
     */
    fun setLimitedVisibility(visible: Boolean) {
        binding.layoutLimited.isVisible = visible
        binding.privateDivider.isVisible = binding.layoutLimited.isVisible && binding.layoutPrivate.isVisible
    }

    /**
     * For example, hiding the private row while the limited row is shown also hides
     * privateDivider.
     */
    fun setPrivateVisibility(visible: Boolean) {
        binding.layoutPrivate.isVisible = visible
        binding.privateDivider.isVisible = binding.layoutLimited.isVisible && binding.layoutPrivate.isVisible
    }
}
