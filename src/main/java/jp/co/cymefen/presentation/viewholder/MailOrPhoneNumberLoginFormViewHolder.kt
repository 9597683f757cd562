/*
 * Binds a login form row for a mail address or phone number; each render restores the text, swaps
 * in a fresh watcher from m_2.a.c, enables binding.B through q0_2.a.b, and sets or clears the
 * error on binding.D. The button click and the IME Done action both call u_2.a.a and pass the
 * current text to onClickButton.
 */
package jp.co.cymefen.presentation.viewholder

import ac.ug
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import hc.m_2
import hc.q0_2
import hc.u_2
import jp.co.cymefen.R
import jp.co.cymefen.presentation.adapter.recyclerview.BindingHolder

class MailOrPhoneNumberLoginFormViewHolder(
    parent: ViewGroup
) : BindingHolder<ug>(parent, R.layout.list_item_mail_or_phone_number_login_form) {

    /**
     * Kept across renders so the previous watcher can be detached, keeping reused holders from
     * stacking watchers.
     */
    private var textWatcher: TextWatcher? = null

    fun render(
        context: Context,
        mailOrPhoneNumber: String,
        showError: Boolean,
        onClickButton: (String) -> Unit
    ) {

        textWatcher?.let { binding.C.removeTextChangedListener(it) }
        textWatcher = null
        // The text is set while no watcher is attached, so this change never reaches the new
        // watcher's onChanged.
        binding.C.setText(mailOrPhoneNumber)
        binding.C.setSelection(mailOrPhoneNumber.length)
        // A new text watcher is added on every render call; the previous one is removed first.
        val watcher = m_2.a.c(context, object : m_2.b_2 {
            override fun getResult(domain: String) {
                // Appends the chosen domain to the typed text, e.g. "abc" plus "xyz" gives
                // "abcxyz".
                val text = StringBuilder(binding.C.text.toString()).append(domain).toString()
                binding.C.setText(text)
                binding.C.setSelection(binding.C.text?.length ?: 0)
            }
        }, object : m_2.c_2 {
            override fun onChanged(text: String?) {
                binding.B.isEnabled = q0_2.a.b(text)
                // Any edit hides an error shown by render.
                binding.D.isErrorEnabled = false
            }
        }, object : m_2.a_2 {
            override fun onDismiss() {
                // Calls u_2.a.c 50 ms later on the main looper rather than inside onDismiss.
                Handler(Looper.getMainLooper()).postDelayed({
                    u_2.a.c(binding.C)
                }, 50)
            }
        })
        textWatcher = watcher
        binding.C.addTextChangedListener(watcher)

        binding.C.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && binding.B.isEnabled) {
                u_2.a.a(binding.D)
                val text = binding.C.text?.toString() ?: ""
                onClickButton(text)
                true
            } else {
                false
            }
        }

        // Must be set here because no change callback ran for the restored text.
        binding.B.isEnabled = q0_2.a.b(mailOrPhoneNumber)

        if (showError) {
            // Checks the mail rule first, then the phone rule; input matching neither still
            // enables an empty error.
            val error = when {
                q0_2.a.a(mailOrPhoneNumber) -> context.getString(R.string.not_found_mailaddress)
                q0_2.a.g(mailOrPhoneNumber) -> context.getString(R.string.not_found_phone_number)
                else -> ""
            }

            binding.D.apply {
                setError(error)
                isErrorEnabled = true
            }
        } else {
            binding.D.isErrorEnabled = false
        }

        // Replaced on every render so clicks use this render's onClickButton.
        binding.B.setOnClickListener {
            u_2.a.a(binding.D)
            val text = binding.C.text?.toString() ?: ""
            onClickButton(text)
        }
    }
}
