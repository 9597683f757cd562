/*
 * Draws a dialog header with a title, an optional leading icon, a close button on the left and an
 * optional action button. The title, icon, close button and action button can each be set from XML
 * attributes or through the render methods. Each change to which of these views are visible calls
 * tweakTitleTextViewPadding, which keeps the title centered between the buttons when there is no
 * icon.
 */
package jp.co.cymefen.view.customview

import app.action.VoidAction
import jp.co.cymefen.util.DensityUtils
import app.res.BadgeProgressStyleable
import app.ui.binding.ButtonPairBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

class DialogHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    private val binding = ButtonPairBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read when the close button is clicked, not when the listener is attached, so it can be
     * assigned after construction.
     */
    var onDismiss: VoidAction? = null

    init {
        binding.pairLeftButton.setOnClickListener {
            onDismiss?.invoke()
        }

        val typeArray = context.theme.obtainStyledAttributes(
            attrs,
            BadgeProgressStyleable.DialogHeaderView,
            0,
            0
        )
        val titleText = typeArray.getText(BadgeProgressStyleable.DialogHeaderView_title)?.toString()
        renderTitle(titleText)

        val icon = typeArray.getResourceId(BadgeProgressStyleable.DialogHeaderView_icon, 0)
        renderIcon(icon)
        typeArray.recycle()
    }

    /**
     * With no icon but some button visible, the title gets equal horizontal padding of 40dp
     * converted to pixels by DensityUtils, e.g. a hidden icon with only the close button shown. In
     * every other case the padding is zero.
     */
    private fun tweakTitleTextViewPadding() {
        val imageVisible = binding.pairImageView.visibility == View.VISIBLE
        val buttonVisible =
            binding.pairButton.visibility == View.VISIBLE || binding.pairLeftButton.visibility == View.VISIBLE

        if (!imageVisible && buttonVisible) {
            val padding = DensityUtils.dpToPx(40)
            binding.pairMessageTextView.setPadding(padding, 0, padding, 0)
        } else {
            binding.pairMessageTextView.setPadding(0, 0, 0, 0)
        }
    }

    fun goneCloseButton() {
        binding.pairLeftButton.visibility = View.GONE
        tweakTitleTextViewPadding()
    }

    /**
     * Sets the title from a string resource, replacing any literal title.
     */
    fun render(resTitle: Int, iconRes: Int?, onDismiss: VoidAction) {
        renderTitle(null, resTitle)
        renderIcon(iconRes)
        this.onDismiss = onDismiss
    }

    fun renderActionButton(iconRes: Int, onClickListener: OnClickListener) {
        binding.pairButton.setIconResource(iconRes)
        binding.pairButton.setOnClickListener(onClickListener)
        binding.pairButton.visibility = View.VISIBLE
        tweakTitleTextViewPadding()
    }

    /**
     * A null or 0 icon hides the image; both branches recompute the title padding.
     */
    fun renderIcon(iconRes: Int?) {
        if (iconRes == null || iconRes == 0) {
            binding.pairImageView.visibility = View.GONE
            tweakTitleTextViewPadding()
            return
        }

        binding.pairImageView.visibility = View.VISIBLE
        binding.pairImageView.setImageResource(iconRes)
        tweakTitleTextViewPadding()
    }

    fun renderTitle(title: CharSequence? = null, resTitle: Int? = null) {
        // A non-null title wins; otherwise a null or 0 resTitle gives an empty title.
        binding.pairMessageTextView.text = title ?: resTitle?.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty()
    }

    fun visibleCloseButton() {
        binding.pairLeftButton.visibility = View.VISIBLE
        tweakTitleTextViewPadding()
    }
}
