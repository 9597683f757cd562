/*
 * Fills one button row with either an error or an empty-state message. The setters only store
 * resource ids, text and flags in fields, and nothing is shown until render, which takes the error
 * path for a throwable and the empty path for null. The content name resource feeds both the 403
 * and 404 error titles and the generated empty title. The action button is shown only after
 * setButton has given it text, so setters should run before render.
 */
package jp.co.cymefen.view.viewholder.internal

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.ui.binding.ButtonListItemBinding
import java.net.UnknownHostException
import java.util.Locale
import jp.co.cymefen.util.LocaleUtil
import res.R
import retrofit2.HttpException
import text.Pluralizer

class EmptyOrErrorViewPresenter(private val binding: ButtonListItemBinding) : EmptyOrErrorViewInterface {
    private val context: Context get() = binding.root.context
    /**
     * Defaults to R.string.post, and setEmptyContentNameTexts maps a 0 back to this default.
     */
    @StringRes private var contentNameResId = R.string.post
    @StringRes private var descriptionResId = 0
    /**
     * Read only in search mode, where 0 hides the description.
     */
    @StringRes private var searchDescriptionResId = 0
    private var hideButtonOnError = false
    private var text: String? = null
    private var isSearchMode = false
    private var isTargetPeople = false

    /**
     * A non-empty text stored here takes precedence over the generated empty title in render.
     */
    override fun setEmptyTexts(text: String?, @StringRes descriptionResId: Int) {
        this.text = text
        this.descriptionResId = descriptionResId
    }

    override fun setEmptyTexts(textResId: Int, @StringRes descriptionResId: Int) {
        setEmptyTexts(context.getString(textResId), descriptionResId)
    }

    override fun render(error: Throwable?) {
        if (error != null) {
            var title = context.getString(R.string.app_error_unexpected_title)
            var description: CharSequence = context.getString(R.string.unexpected_error_occurs)
            if (error is UnknownHostException) {
                title = context.getString(R.string.network_error_title)
                description = context.getString(R.string.network_error_cannot_contact_server)
            } else if (error is HttpException) {
                // The description becomes the HTTP response message when that is non-empty. For
                // example, code 404 with contentNameResId left at its default formats the
                // not-accessible title with the post string.
                if (!error.message().isNullOrEmpty()) description = error.message()
                title = when (error.code()) {
                    500 -> context.getString(R.string.error_internal_server_error)
                    503 -> context.getString(R.string.error_unavailable_message)
                    404 -> context.getString(R.string.error_cannot_access_user_contents_title, context.getString(contentNameResId))
                    403 -> context.getString(R.string.error_cannot_access_this_user_contents_title, context.getString(contentNameResId))
                    else -> context.getString(R.string.app_error_unexpected_title)
                }
            } else {
                val message = error.message
                if (!message.isNullOrEmpty()) description = message
            }

            binding.titleText.text = title
            binding.descriptionText.text = description
            binding.descriptionText.isVisible = true
            binding.iconImage.setImageResource(R.drawable.error_icon)
            // Shown only if setButton gave the button text and did not ask for it to be hidden on
            // error.
            binding.actionButton.isVisible = binding.actionButton.text.isNotEmpty() && !hideButtonOnError
        } else {
            if (text.isNullOrEmpty()) {
                // Search mode wins over isTargetPeople: with both true, the no-match-search title
                // is used.
                val conservedTitle = if (isSearchMode) R.string.no_contents_match_search_word
                                     else if (isTargetPeople)
                                         R.string.user_has_no_public_contents
                                     else R.string.no_contents_found
                // Outside a Japanese locale, the content name goes through Pluralizer.normalize
                // and is lowercased with the default locale before it is formatted into the title.
                binding.titleText.text = context.getString(conservedTitle, if (LocaleUtil.isJapanese()) context.getString(contentNameResId) else Pluralizer.normalize(context.getString(contentNameResId)).lowercase(Locale.getDefault()))
            } else {
                binding.titleText.text = text
            }

            // setEmptyTexts never sets searchDescriptionResId, so in search mode it stays 0 and
            // hides the description unless setEmptyContentNameTexts supplied one.
            val description = if (isSearchMode) searchDescriptionResId else descriptionResId
            if (description == 0) {
                binding.descriptionText.isVisible = false
            } else {
                binding.descriptionText.setText(description)
                binding.descriptionText.isVisible = true
            }

            binding.iconImage.setImageResource(R.drawable.empty_icon)
            binding.actionButton.isVisible = binding.actionButton.text.isNotEmpty()
        }
    }

    override fun setButton(textResId: Int, listener: View.OnClickListener, hideButtonOnError: Boolean) {
        if (textResId == 0) return // 为零时，不设置按钮

        // Giving the button text is what lets render show it, because its visibility depends on
        // non-empty text.
        binding.actionButton.setText(textResId)
        binding.actionButton.setOnClickListener(listener)
        this.hideButtonOnError = hideButtonOnError
    }

    override fun setEmptyContentNameTexts(contentNameResId: Int, descriptionResId: Int, searchDescriptionResId: Int?) {
        // Clearing text makes render build the title from the content name instead of an earlier
        // custom text.
        this.text = null
        this.contentNameResId = if (contentNameResId == 0) {
            R.string.post
        } else {
            contentNameResId
        }
        this.descriptionResId = descriptionResId
        // Without a search description, the normal description is reused in search mode.
        this.searchDescriptionResId = searchDescriptionResId ?: descriptionResId
    }

    override fun setIsTargetPeople(value: Boolean) {
        isTargetPeople = value
    }

    override fun setSearchMode(value: Boolean) {
        isSearchMode = value
    }
}
