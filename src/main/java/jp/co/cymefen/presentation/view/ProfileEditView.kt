/*
 * Edits a user's profile through a form of rows. bind stores the user and helpers, fills each
 * row's label from the user's fields, and routes the row buttons to onClick. onClick either flips
 * a hide flag or opens a picker dialog. Every picker writes its choice straight into the same user
 * object and refreshes the row label, so the caller reads the edited values back from the user it
 * passed in. The area and residence rows are set up only when bind gets a non-null disposables
 * holder, and their dialogs fill their lists from countryUseCase after they are shown.
 */
package jp.co.cymefen.presentation.view

import N5.E_2
import N5.H_2
import N5.J_2
import N5.K_2
import N5.N_2

import R5.Ne

import W5.y_2

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.g_2

import b1.c_2

import com.google.android.material.button.MaterialButton

import jp.co.cymefen.domain.entity.Prefecture
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.m
import jp.co.cymefen.domain.usecase.u0_2
import jp.co.cymefen.presentation.adapter.recyclerview.CountryListAdapter

import o5.b_2

import q5.a_2

/**
 * The layout is inflated into this view in init, so the rows exist from construction, but nothing
 * is filled in or clickable until bind runs.
 */
class ProfileEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding: Ne
    /**
     * Set only by bind, which also attaches every click listener, so onClick cannot run while this
     * is still uninitialized.
     */
    private lateinit var user: User
    /**
     * Besides collecting the country-list subscriptions, whether this is null decides in bind if
     * the area and residence rows are shown.
     */
    private var disposables: a_2? = null
    private var userUseCase: u0_2? = null
    private var countryUseCase: jp.co.cymefen.domain.usecase.m? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Attaches the inflated layout to this view, so the binding's fields refer to this view's
        // own children.
        binding = g_2.h(inflater, K_2.B8, this, true)
    }

    /**
     * The area row uses the required-item style and has no reset button, while the residence row
     * uses setItemText and does.
     */
    private fun bindAdditionalProfileView() {
        binding.E.visibility = View.VISIBLE
        binding.B.setOnClickListener(this)
        binding.C.setOnClickListener(this)
        binding.Q.visibility = View.VISIBLE
        binding.M.setOnClickListener(this)
        binding.O.setOnClickListener(this)
        binding.N.setOnClickListener(this)

        val prefecturesText = y_2.c(user.prefectures)
        setAreaText(prefecturesText, user.hidePrefecture)
        // A missing residence passes null, which makes setItemText show the placeholder and hide
        // the reset button.
        val residentialText = user.residentialPrefecture?.name
        setResidentialPrefectureText(residentialText, user.hideResidentialPrefecture)
    }

    private fun bindBasicProfileView() {
        binding.G.setOnClickListener(this)
        binding.H.setOnClickListener(this)
        binding.U.setOnClickListener(this)
        binding.S.setOnClickListener(this)
        binding.K.setOnClickListener(this)
        binding.R.setOnClickListener(this)

        val genderText = user.getGenderString(context)
        setGenderText(genderText, user.hideGender)

        val yobText = user.birthYear
        setYobText(yobText, user.hideBirthYear)

        // Zero or a negative value counts as unset, so the placeholder is shown instead of "0.0".
        val heightText = if (user.height > 0) user.height.toString() else null
        setHeightText(heightText)

        val weightText = if (user.weight > 0) user.weight.toString() else null
        setWeightText(weightText)
    }

    private fun setAreaHide(hide: Boolean) {
        setHide(binding.C, binding.D, hide)
    }

    private fun setAreaText(text: String?, hide: Boolean) {
        setRequiredItemText(binding.B, text, context.getString(N_2.Ni))
        setAreaHide(hide)
    }

    private fun setGenderHide(hide: Boolean) {
        setHide(binding.H, binding.I, hide)
    }

    private fun setGenderText(text: String?, hide: Boolean) {
        setRequiredItemText(binding.G, text, context.getString(N_2.sk))
        setGenderHide(hide)
    }

    private fun setHeightText(text: String?) {
        setRequiredItemText(binding.K, text, context.getString(N_2.sk))
    }

    /**
     * Callers pass the flag after changing it, so the toggle icon and the extra text view always
     * match the user's stored flag; GONE also removes the text view from the layout.
     */
    private fun setHide(button: MaterialButton, textView: TextView, hide: Boolean) {
        if (hide) {
            textView.visibility = View.VISIBLE
            button.icon = androidx.core.content.a_2.getDrawable(context, H_2.Z1)
        } else {
            textView.visibility = View.GONE
            button.icon = androidx.core.content.a_2.getDrawable(context, H_2.Q0)
        }
    }

    /**
     * For optional rows: null or empty text shows the placeholder and hides the reset button,
     * since there is nothing to clear; any other text is shown with the reset button visible.
     */
    private fun setItemText(button: MaterialButton, resetButton: MaterialButton, text: String?, emptyText: String?) {
        if (text.isNullOrEmpty()) {
            button.text = emptyText
            resetButton.visibility = View.GONE
        } else {
            button.text = text
            resetButton.visibility = View.VISIBLE
        }
    }

    /**
     * For rows without a reset button: only the label changes, and emptyText stands in for null or
     * empty values.
     */
    private fun setRequiredItemText(button: Button, text: String?, emptyText: String) {
        if (text.isNullOrEmpty()) {
            button.text = emptyText
        } else {
            button.text = text
        }
    }

    private fun setResidentialPrefectureHide(hide: Boolean) {
        setHide(binding.O, binding.P, hide)
    }

    private fun setResidentialPrefectureText(text: String?, hide: Boolean) {
        setItemText(binding.M, binding.N, text, context.getString(N_2.sk))
        setResidentialPrefectureHide(hide)
    }

    private fun setWeightText(text: String?) {
        setRequiredItemText(binding.R, text, context.getString(N_2.sk))
    }

    private fun setYobHide(hide: Boolean) {
        setHide(binding.S, binding.T, hide)
    }

    private fun setYobText(text: String?, hide: Boolean) {
        setRequiredItemText(binding.U, text, context.getString(N_2.sk))
        setYobHide(hide)
    }

    private fun showAreaDialog() {
        // The user's current prefectures become the initial selection; the list itself stays empty
        // until the subscription below delivers the countries.
        val adapter = CountryListAdapter(context, user.prefectures, 3)
        val recyclerView = RecyclerViewDialogView(context)
        c_2(context).apply {
            z(N_2.v0)
            f1.a_2.b(this, null, recyclerView, false, false, false, false, 57, null)
            w(android.R.string.ok) {
                // Copies the selection into a new ArrayList, so the user's prefectures are not the
                // adapter's own list.
                user.prefectures = ArrayList(adapter.selectedItems)
                setAreaText(y_2.c(adapter.selectedItems), user.hidePrefecture)
            }
            r(android.R.string.cancel)
        }.show()

        // Runs after show(), so the dialog opens empty and the adapter is attached to the
        // RecyclerView only when the response arrives; if disposables is null, nothing is
        // requested.
        disposables?.a(countryUseCase!!.b().m0(K5.a_2.c()).X(b_2.e()).j0({ response ->
            adapter.addAll(response.countries)
            recyclerView.setAdapter(adapter)
        }, {
            // The list stays empty when the countries cannot be loaded.
        }))
    }

    @SuppressLint("CheckResult")
    private fun showGenderDialog() {
        // indexOfFirst yields -1 when no localized string maps back to the user's gender, and the
        // picker receives that as its initial selection.
        val items = resources.getStringArray(E_2.b).toList()
        val initialSelectionIndex = items.indexOfFirst {
            val gender = User.getGenderFromLocalizedGenderString(context, it)
            gender == user.gender
        }

        c_2(context).apply {
            z(N_2.G7)
            // which is the tapped row's index into items; the label shows the localized string,
            // while the user stores the gender it maps back to.
            j1.c_2.b(this, null, items, null, initialSelectionIndex, false, 0, 0, { _, which, _ ->
                val selectedText = items[which]
                val selectedGender = User.getGenderFromLocalizedGenderString(context, selectedText)
                setGenderText(selectedText, user.hideGender)
                user.gender = selectedGender
            }, 117, null)
            w(android.R.string.ok)
            r(android.R.string.cancel)
        }.show()
    }

    @SuppressLint("CheckResult")
    private fun showHeightDialog() {
        // Builds labels with Float.toString: "120.0", "120.5", ..., "239.5", "240.0". That is two
        // labels for each whole number below 240 and one for 240, 241 in all.
        val items = mutableListOf<String>()
        var value = 120.0f
        while (value <= 240.0f) {
            items += value.toString()
            // Leaves out the half step at the top, so 240.5 is never offered.
            if (value != 240.0f) {
                items += (value + 0.5f).toString()
            }
            value++
        }

        // Select the current height; without one, only scroll to 160.
        var initialSelectionIndex = -1
        var scrollPosition = -1
        // Each label is parsed back to a number and compared with the stored height. A match
        // breaks out and scrolls to itself. With no match, e.g. 0.0 or 170.3, nothing is selected
        // and the scroll stays on 160.0 at index (160 - 120) * 2 = 80.
        for ((index, item) in items.withIndex()) {
            val height = item.toDouble()
            if (height == user.height) {
                initialSelectionIndex = index
                scrollPosition = index
                break
            }
            if (height == 160.0) {
                scrollPosition = index
            }
        }

        c_2(context).apply {
            z(N_2.c8)
            j1.c_2.b(this, null, items, null, initialSelectionIndex, false, 0, 0, { _, which, _ ->
                setHeightText(items[which])
                // Stored by parsing the chosen label, so reopening the dialog finds it again
                // through the equality check above.
                user.height = items[which].toDouble()
            }, 117, null)
            w(android.R.string.ok)
            r(android.R.string.cancel)
            // Sets the list's scroll before show(), either to the match or to the default row.
            j1.a_2.e(this).scrollToPosition(scrollPosition)
        }.show()
    }

    private fun showResidentialPrefectureDialog() {
        // The current residence becomes a one-item initial selection, or null when there is none.
        val adapter = CountryListAdapter(context, user.residentialPrefecture?.let { listOf(it) }, 1)
        val recyclerView = RecyclerViewDialogView(context)
        c_2(context).apply {
            z(N_2.W9)
            p(N_2.V9)
            f1.a_2.b(this, null, recyclerView, false, false, false, false, 57, null)
            w(android.R.string.ok) {
                val selectedItems = adapter.selectedItems
                // Only a selection of exactly one is applied; with any other count, OK leaves the
                // stored residence and the label unchanged.
                if (selectedItems.size == 1) {
                    user.residentialPrefecture = adapter.selectedItems[0]
                    setResidentialPrefectureText(y_2.c(adapter.selectedItems), user.hideResidentialPrefecture)
                }
            }
            r(android.R.string.cancel)
        }.show()

        disposables?.a(countryUseCase!!.b().m0(K5.a_2.c()).X(b_2.e()).j0({ response ->
            adapter.addAll(response.countries)
            recyclerView.setAdapter(adapter)
        }, {
            // The list stays empty when the countries cannot be loaded.
        }))
    }

    @SuppressLint("CheckResult")
    private fun showWeightDialog() {
        // Same scheme as the height picker, from 10.0 to 180.0: 341 labels, with 50.0 at index (50
        // - 10) * 2 = 80.
        val items = mutableListOf<String>()
        var value = 10.0f
        while (value <= 180.0f) {
            items += value.toString()
            if (value != 180.0f) {
                items += (value + 0.5f).toString()
            }
            value++
        }

        // Select the current weight; without one, only scroll to 50.
        var initialSelectionIndex = -1
        var scrollPosition = -1
        for ((index, item) in items.withIndex()) {
            val weight = item.toDouble()
            if (weight == user.weight) {
                initialSelectionIndex = index
                scrollPosition = index
                break
            }
            if (weight == 50.0) {
                scrollPosition = index
            }
        }

        c_2(context).apply {
            z(N_2.mo)
            j1.c_2.b(this, null, items, null, initialSelectionIndex, false, 0, 0, { _, which, _ ->
                setWeightText(items[which])
                user.weight = items[which].toDouble()
            }, 117, null)
            w(android.R.string.ok)
            r(android.R.string.cancel)
            j1.a_2.e(this).scrollToPosition(scrollPosition)
        }.show()
    }

    @SuppressLint("CheckResult")
    private fun showYobDialog() {
        val items = mutableListOf<String>()
        // One label per year in the inclusive range from U5.a_2.c() to U5.a_2.b(); if the start is
        // greater than the end, items is empty.
        val yearRange = U5.a_2.c()..U5.a_2.b()
        for (year in yearRange) {
            items += year.toString()
        }

        // Select the current birth year; without one, only scroll to the default year.
        var initialSelectionIndex = -1
        var scrollPosition = -1
        for ((index, item) in items.withIndex()) {
            // Compared as text, since birthYear holds the chosen label itself. With no match, the
            // scroll lands on the year from U5.a_2.a() if it lies in the range, and otherwise
            // stays -1.
            if (item == user.birthYear) {
                initialSelectionIndex = index
                scrollPosition = index
                break
            }
            if (item == U5.a_2.a().toString()) {
                scrollPosition = index
            }
        }

        c_2(context).apply {
            z(N_2.Bo)
            j1.c_2.b(this, null, items, null, initialSelectionIndex, false, 0, 0, { _, which, _ ->
                setYobText(items[which], user.hideBirthYear)
                user.birthYear = items[which]
            }, 117, null)
            w(android.R.string.ok)
            r(android.R.string.cancel)
            j1.a_2.e(this).scrollToPosition(scrollPosition)
        }.show()
    }

    /**
     * Must run before any interaction: it stores the user and helpers, fills the basic rows and
     * attaches their listeners, so calling it again re-reads the user's current fields into the
     * labels.
     */
    fun bind(user: User, disposables: a_2?, userUseCase: u0_2?, countryUseCase: jp.co.cymefen.domain.usecase.m?) {
        this.user = user
        this.disposables = disposables
        this.userUseCase = userUseCase
        this.countryUseCase = countryUseCase

        bindBasicProfileView()

        if (disposables != null) {
            bindAdditionalProfileView()
        }
    }

    /**
     * These hide methods remove whole rows from the layout; they leave the user's hide flags
     * untouched.
     */
    fun hideBirthYear() {
        binding.F.visibility = View.GONE
    }

    fun hideGender() {
        binding.J.visibility = View.GONE
    }

    fun hideHeight() {
        binding.L.visibility = View.GONE
    }

    /**
     * Each toggle branch flips the user's flag first and then redraws from it, so the stored flag
     * and the display stay in step; the dialog branches change the user only when an item is
     * picked or OK is pressed.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            J_2.ya -> showGenderDialog()
            J_2.Ba -> {
                user.hideGender = !user.hideGender
                setGenderHide(user.hideGender)
            }
            J_2.Fy -> showYobDialog()
            J_2.ly -> {
                user.hideBirthYear = !user.hideBirthYear
                setYobHide(user.hideBirthYear)
            }
            J_2.ob -> showHeightDialog()
            J_2.Nx -> showWeightDialog()
            J_2.h0 -> showAreaDialog()
            J_2.i0 -> {
                user.hidePrefecture = !user.hidePrefecture
                setAreaHide(user.hidePrefecture)
            }
            J_2.jo -> showResidentialPrefectureDialog()
            J_2.lo -> {
                user.hideResidentialPrefecture = !user.hideResidentialPrefecture
                setResidentialPrefectureHide(user.hideResidentialPrefecture)
            }
            J_2.ko -> {
                // Clears the residence with an empty Prefecture rather than null, and the empty
                // text restores the placeholder and hides the reset button.
                user.residentialPrefecture = Prefecture.empty()
                setResidentialPrefectureText("", user.hideResidentialPrefecture)
            }
        }
    }
}
