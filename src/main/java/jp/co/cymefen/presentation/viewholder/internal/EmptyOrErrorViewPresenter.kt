/*
 * Fills a bound layout with either an empty-state message or an error message. The setters only
 * store fields and draw nothing, and render reads those fields, so the setters must come before
 * render. With null, render builds the title from the stored text, or else from the content name
 * placed in a template chosen by search mode and isTargetPeople. With a Throwable, it picks the
 * title and description by exception type and, for type m, by its code, and it may hide the
 * button.
 */
package jp.co.cymefen.presentation.viewholder.internal

import N5.H_2
import N5.N_2

import R5.Pd

import W5.J_2

import android.content.Context
import android.view.View

import d6.E_2

import java.net.UnknownHostException
import java.util.Locale

import retrofit2.m

class EmptyOrErrorViewPresenter(
    private val binding: Pd
) : EmptyOrErrorViewInterface {

    /**
     * When non-empty, render(null) shows this text verbatim instead of a templated title.
     */
    private var text: String? = null
    private var descriptionResId: Int = 0
    private var contentNameResId: Int = N_2.D2
    private var hideButtonOnError = false
    private var isTargetPeople = false
    private var searchDescriptionResId: Int = 0
    private var isSearchMode = false

    private val context: Context get() = binding.v().context

    override fun setTexts(text: String?, descriptionResId: Int) {
        this.text = text
        this.descriptionResId = descriptionResId
    }

    override fun setTexts(textResId: Int, descriptionResId: Int) =
        setTexts(context.getString(textResId), descriptionResId)

    override fun setTexts(contentNameResId: Int, descriptionResId: Int, searchDescriptionResId: Int?) {
        // Clearing text makes the next render(null) use the content-name template.
        text = null
        // 0 stands for no resource, so the default name is used instead of calling getString(0).
        this.contentNameResId = if (contentNameResId == 0) N_2.D2 else contentNameResId
        this.descriptionResId = descriptionResId
        // Null makes search mode show the same description as normal mode.
        this.searchDescriptionResId = searchDescriptionResId ?: descriptionResId
    }

    override fun render(e: Throwable?) {
        if (e == null) {
            // Empty
            if (text.isNullOrEmpty()) {
                val noDataResId = if (isSearchMode) {
                    N_2.Ld
                } else {
                    if (isTargetPeople) N_2.Jd else N_2.Hd
                }
                val contentName = if (J_2.a.b()) {
                    context.getString(contentNameResId)
                } else {
                    E_2.e(context.getString(contentNameResId)).lowercase(Locale.getDefault())
                }
                binding.C.text = context.getString(noDataResId, contentName)
            } else {
                binding.C.text = text
            }
            val description = if (isSearchMode) searchDescriptionResId else descriptionResId
            // 0 means no description, so the view collapses rather than calling setText(0).
            if (description == 0) {
                binding.D.visibility = View.GONE
            } else {
                binding.D.setText(description)
                binding.D.visibility = View.VISIBLE
            }
            binding.E.setImageResource(H_2.a)
            // The button appears only when it has text, such as after setButton.
            binding.B.visibility = if (binding.B.text.isNotEmpty()) View.VISIBLE else View.GONE
            return
        }
        // Error
        var textResId = context.getString(N_2.yk)
        var descriptionResId: CharSequence? = context.getString(N_2.xk)

        if (e is UnknownHostException) {
            // 最初のホートとレスポンスが返ってないので、unknownHostになったパターン
            textResId = context.getString(N_2.A8)
            descriptionResId = context.getString(N_2.B8)
        } else if (e is m) {
            // ホストまたではレスポンス正常に返るが、エラー発生した時
            if (!e.message().isNullOrEmpty()) {
                descriptionResId = e.message()
            }
            // Example: a 404 fills the content name into N_2.A6, while any code other than 404,
            // 403, 500 and 503 keeps the generic title N_2.yk.
            textResId = when (e.code()) {
                404 -> context.getString(N_2.A6, context.getString(contentNameResId))
                403 -> context.getString(N_2.z6, context.getString(contentNameResId))
                500 -> context.getString(N_2.B6)
                503 -> context.getString(N_2.C6)
                else -> context.getString(N_2.yk)
            }
        } else {
            if (!e.message.isNullOrEmpty()) {
                descriptionResId = e.message
            }
        }

        binding.C.text = textResId
        binding.D.text = descriptionResId
        // Every error path has a description, so the view is forced visible even if an earlier
        // empty render hid it.
        binding.D.visibility = View.VISIBLE
        binding.E.setImageResource(H_2.b)
        binding.B.visibility = if (binding.B.text.isNotEmpty() && !hideButtonOnError) View.VISIBLE else View.GONE
    }

    override fun setButton(
        textResId: Int,
        listener: View.OnClickListener,
        hideButtonOnError: Boolean
    ) {
        // A 0 id is ignored, so the button keeps its earlier text, listener and hideButtonOnError.
        if (textResId != 0) {
            binding.B.setText(textResId)
            binding.B.setOnClickListener(listener)
            this.hideButtonOnError = hideButtonOnError
        }
    }

    override fun setIsTargetPeople(isTargetPeople: Boolean) {
        this.isTargetPeople = isTargetPeople
    }

    override fun setSearchMode(isSearchMode: Boolean) {
        this.isSearchMode = isSearchMode
    }
}
