/*
 * Dialog header with a title, an optional leading icon, an optional action button and a close
 * button that invokes onDismiss. Title and icon come from XML attributes at construction or later
 * from render. Each change to the icon, action button or close button calls
 * tweakTitleTextViewPadding. It gives the title horizontal padding of UiUtils.dp(40) only when no
 * icon is shown and at least one of the two buttons is visible.
 */
package jp.co.cymefen.presentation.view

import R5.DialogHeaderBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import d6.UiUtils
import jp.co.cymefen.R

class DialogHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val binding: DialogHeaderBinding

    var onDismiss: (() -> Unit)? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_dialog_header, this, true)

        // onDismiss is read at click time, so it may be set after construction; while it is null
        // the click does nothing.
        binding.closeButton.setOnClickListener { onDismiss?.invoke() }

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DialogHeaderView, 0, 0)
        // A missing title attribute gives an empty title, and a missing icon attribute gives id 0,
        // which hides the icon.
        renderTitle(a.getText(R.styleable.DialogHeaderView_dvtCustomTitle)?.toString(), null)
        renderIcon(a.getResourceId(R.styleable.DialogHeaderView_dvtCustomHeaderIcon, 0))
        a.recycle()
    }

    private fun tweakTitleTextViewPadding() {
        val shouldntAddPaddingAdded = (binding.iconImageView.visibility == VISIBLE
                || (binding.actionButton.visibility != VISIBLE && binding.closeButton.visibility != VISIBLE))

        // Example: no icon and only the close button visible gets padding; a visible icon, or
        // neither button visible, clears it.
        if (shouldntAddPaddingAdded) {
            binding.titleText.setPadding(0, 0, 0, 0)
        } else {
            val padding = UiUtils.dp(40)
            binding.titleText.setPadding(padding, 0, padding, 0)
        }
    }

    fun goneCloseButton() {
        binding.closeButton.visibility = View.GONE
        tweakTitleTextViewPadding()
    }

    /**
     * Replaces any onDismiss set earlier and takes the title from a string resource.
     */
    fun render(headerTitle: Int, iconResId: Int?, onDismiss: () -> Unit) {
        renderTitle(null, headerTitle)
        renderIcon(iconResId)
        this.onDismiss = onDismiss
    }

    fun renderActionButton(resId: Int, onClickListener: View.OnClickListener) {
        binding.actionButton.setIconResource(resId)
        binding.actionButton.setOnClickListener(onClickListener)
        binding.actionButton.visibility = View.VISIBLE
        tweakTitleTextViewPadding()
    }

    fun renderIcon(resId: Int?) {
        if (resId == null || resId == 0) {
            binding.iconImageView.visibility = View.GONE
            tweakTitleTextViewPadding()
        } else {
            binding.iconImageView.visibility = View.VISIBLE
            binding.iconImageView.setImageResource(resId)
            tweakTitleTextViewPadding()
        }
    }

    fun renderTitle(customTitle: CharSequence? = null, headerTitle: Int? = null) {
        // A custom title wins; otherwise a null or 0 resource id yields an empty title.
        val title = customTitle ?: if (headerTitle == null || headerTitle == 0) {
            ""
        } else {
            context.getString(headerTitle)
        }
        binding.titleText.text = title
    }

    fun visibleCloseButton() {
        binding.closeButton.visibility = View.VISIBLE
        tweakTitleTextViewPadding()
    }
}
