/*
 * A header row with a title, an optional subtext and an optional button, inflated from
 * view_headline_edit. The title and button texts and whether the button shows come from XML
 * attributes read once in init. setSubText later shows the subtext and hides the button, and
 * nothing here shows the button again.
 */
package jp.co.cymefen.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import jp.co.cymefen.R

class HeadlineEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    val button: MaterialButton

    private val titleTextView: TextView
    private val subTextView: TextView

    init {
        inflate(context, R.layout.view_headline_edit, this)
        // In init the view has no parent yet, so rootView is this view itself and the lookups
        // search only the inflated layout.
        titleTextView = rootView.findViewById(R.id.title_text_view)
        subTextView = rootView.findViewById(R.id.subtext_view)
        button = rootView.findViewById(R.id.button)

        // A view built in code has no attrs, so its title, button text and button visibility stay
        // as the layout defines them.
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.HeadlineEditView)
            val title = arr.getText(R.styleable.HeadlineEditView_title)
            // A null or empty title keeps the layout's default text.
            if (title != null && title.isNotEmpty()) {
                titleTextView.text = title.toString()
            }
            val buttonText = arr.getText(R.styleable.HeadlineEditView_button)
            if (buttonText != null && buttonText.isNotEmpty()) {
                button.text = buttonText.toString()
            }
            // showButton defaults to false, so the button is hidden unless the XML asks for it.
            button.visibility = if (arr.getBoolean(R.styleable.HeadlineEditView_showButton, false)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            arr.recycle()
        }
    }

    fun setButtonClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener)
    }

    fun setSubText(text: String) {
        subTextView.text = text
        subTextView.visibility = View.VISIBLE
        // Hides the button whatever showButton said.
        button.visibility = View.GONE
    }
}
