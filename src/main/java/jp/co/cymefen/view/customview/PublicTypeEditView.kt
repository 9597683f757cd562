/*
 * Presents three tappable cards for LIMITED, PRIVATE and PUBLIC, and marks the card that matches
 * the current publicType. Tapping a card stores the new type, redraws the marks and reports the
 * choice to the registered Callback. Assigning publicType directly only redraws and does not
 * notify. The limited and private cards can be hidden, and the divider follows their visibility.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import jp.co.cymefen.domain.entity.PublicType
import app.ui.binding.CardGridBinding3

class PublicTypeEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: CardGridBinding3 = CardGridBinding3.inflateWithParent(LayoutInflater.from(context), this, true)
    private var callback: Callback? = null
    /**
     * The setter redraws on each assignment. The initial PRIVATE value is set without the setter,
     * so the marks start as the layout defines them.
     */
    var publicType: PublicType = PublicType.PRIVATE
    set(value) {
        field = value
        renderPublicTypeChecked()
    }

    init {
        // The callback fires only from taps, and it receives the value already stored in
        // publicType.
        binding.cardThird.setOnClickListener {
            publicType = PublicType.PUBLIC
            renderPublicTypeChecked()
            callback?.onEditPublicType(publicType)
        }

        binding.cardSecond.setOnClickListener {
            publicType = PublicType.PRIVATE
            renderPublicTypeChecked()
            callback?.onEditPublicType(publicType)
        }

        binding.cardFirst.setOnClickListener {
            publicType = PublicType.LIMITED
            renderPublicTypeChecked()
            callback?.onEditPublicType(publicType)
        }
    }

    /**
     * Each card's mark is shown or hidden on its own, from the matching check on publicType.
     */
    private fun renderPublicTypeChecked() {
        binding.imageThird.visibility = if (publicType.isPublic()) View.VISIBLE else View.GONE
        binding.imageSecond.visibility = if (publicType.isPrivate()) View.VISIBLE else View.GONE
        binding.imageFirst.visibility = if (publicType.isLimited()) View.VISIBLE else View.GONE
    }

    fun getCallback(): Callback? = callback

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun setLimitedVisibility(visible: Boolean) {
        binding.cardFirst.visibility = if (visible) View.VISIBLE else View.GONE
        updateDividerVisibility()
    }

    fun setPrivateVisibility(visible: Boolean) {
        binding.cardSecond.visibility = if (visible) View.VISIBLE else View.GONE
        updateDividerVisibility()
    }

    // The private divider is shared by both options; it shows only while both options are shown.
    private fun updateDividerVisibility() {
        binding.divider.visibility = if (binding.cardFirst.visibility == View.VISIBLE && binding.cardSecond.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    interface Callback {
        fun onEditPublicType(publicType: PublicType)
    }
}
