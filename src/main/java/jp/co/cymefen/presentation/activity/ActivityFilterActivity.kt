/*
 * Lets the user edit an ActivitySearchParameter (months, activity types, a start-date range and
 * two check toggles) and returns the edited parameter as the activity result. The parameter comes
 * from saved state or the intent, under the class's simple name as key. Click handlers, dialog
 * callbacks and checkbox listeners change it in place, and each change is followed by the matching
 * render method, which redraws that row's text and clear icon. Activity types are taken from a
 * cache, then from logUseCase, and only when both are empty from activityUseCase in a coroutine,
 * so the type dialog opens only with a non-empty list.
 */
package jp.co.cymefen.presentation.activity

import J6.J_2
import J6.i_2

import N5.K_2
import N5.N_2

import R5.s_2

import W5.t_2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import d6.f_2
import d6.h_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import j1.b_2

import java.text.DateFormatSymbols

import javax.inject.Inject

import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.usecase.c_2
import jp.co.cymefen.domain.usecase.x_2
import jp.co.cymefen.presentation.fragment.dialog.DatePickerDialogFragment

import r6.a_2
import r6.g_2

@AndroidEntryPoint
class ActivityFilterActivity : Hilt_ActivityFilterActivity(), View.OnClickListener, DatePickerDialogFragment.OnDateSetListener {

    @Inject lateinit var activityUseCase: c_2
    @Inject lateinit var logUseCase: x_2

    private lateinit var binding: s_2
    private lateinit var parameter: ActivitySearchParameter

    /**
     * Set only to a non-empty list, by either lookup path, so later taps skip both use cases.
     */
    private var cachedActivityTypes: List<ActivityType>? = null

    companion object {
        /**
         * Uses the same key that onCreate, onSaveInstanceState and search read and write.
         */
        fun createIntent(context: Context, parameter: ActivitySearchParameter) =
            Intent(context, ActivityFilterActivity::class.java).putExtra(ActivitySearchParameter::class.java.simpleName, parameter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything below, because every listener and render method reads
        // parameter. It throws if no parameter can be found.
        setupInstancesFromIntentOrSavedInstanceState(intent, savedInstanceState)
        binding = androidx.databinding.g_2.j(this, K_2.j)
        binding.L.setNavigationOnClickListener { this.onBackPressedDispatcher.k() }
        binding.C.setOnClickListener { search() }
        binding.D.setOnClickListener { clearAllParameter() }
        binding.J.setOnClickListener(this)
        binding.G.setOnClickListener(this)
        binding.I.setOnClickListener(this)
        binding.H.setOnClickListener(this)
        // For one's own activities the following toggle is hidden and gets no listener, so
        // isFilteredByFollowing keeps its incoming value.
        if (parameter.isMine) {
            binding.F.visibility = View.GONE
        } else {
            binding.F.isChecked = parameter.isFilteredByFollowing
            binding.F.setOnCheckedChangeListener { _, isChecked ->
                parameter.isFilteredByFollowing = isChecked
            }
        }
        binding.E.isChecked = parameter.isFilteredByBookmarkedMountain
        binding.E.setOnCheckedChangeListener { _, isChecked ->
            parameter.isFilteredByBookmarkedMountain = isChecked
        }
        render()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key, so a recreated activity restores the edited values instead of
        // the intent's originals.
        outState.putSerializable(ActivitySearchParameter::class.java.simpleName, parameter)
    }

    private fun setupInstancesFromIntentOrSavedInstanceState(intent: Intent, savedInstanceState: Bundle?) {
        val key = ActivitySearchParameter::class.java.simpleName
        (if (savedInstanceState != null) f_2.d(savedInstanceState, key) else v_2.c(intent, key))?.also {
            parameter = it
        } ?: throw IllegalStateException("This activity must be set Parameter.")
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.J.id -> {
                showMonthInputDialog {
                    parameter.month = it
                    renderMonth()
                }
            }
            binding.G.id -> {
                showActivityTypeInputDialogIfPossible {
                    parameter.types = it
                    renderActivityType()
                }
            }
            binding.I.id -> {
                DatePickerDialogFragment.newInstance(parameter.startAtFrom, 1).also {
                    it.show(supportFragmentManager, it.tag)
                }
            }
            binding.H.id -> {
                DatePickerDialogFragment.newInstance(parameter.startAtTo, 2).also {
                    it.show(supportFragmentManager, it.tag)
                }
            }
        }
    }

    // type 1 is the start date picker, type 2 the end date picker
    override fun onSetDate(date: Long, type: Int) {
        when (type) {
            1 -> {
                // 0 means no end date, so the end only limits the start once it is set. For
                // example, with the end at 100, a start of 150 shows a message and leaves the
                // parameter unchanged.
                if (parameter.startAtTo != 0L && date > parameter.startAtTo) {
                    h_2.e(this, N_2.Rj)
                    return
                }
                parameter.startAtFrom = date
                renderStartAtFrom()
            }
            2 -> {
                // There is no zero check here: an unset start is 0, so only an end before a start
                // that has been set is rejected.
                if (date < parameter.startAtFrom) {
                    h_2.e(this, N_2.Sj)
                    return
                }
                parameter.startAtTo = date
                renderStartAtTo()
            }
        }
    }

    private fun render() {
        renderMonth()
        renderActivityType()
        renderStartAtFrom()
        renderStartAtTo()
    }

    private fun renderMonth() {
        // Null and empty both count as unset. Stored months are 1-based, so [1, 3] renders as the
        // first and third month names of the default locale, joined with ", ".
        val months = parameter.month ?: intArrayOf()
        if (months.isEmpty()) {
            binding.J.setDetailText(getString(N_2.sk), false)
            binding.J.hideClearImageView()
        } else {
            val monthNames = mutableListOf<String>()
            months.forEach {
                monthNames.add(DateFormatSymbols().months[it - 1])
            }
            binding.J.setDetailText(monthNames.joinToString { it })
            binding.J.showClearImageView {
                clearParameterValue(binding.J)
            }
        }
    }

    private fun renderActivityType() {
        // Only null counts as unset here. An empty list would render as empty text with the clear
        // icon shown, but the dialog callback never produces one.
        if (parameter.types == null) {
            binding.G.setDetailText(getString(N_2.sk), false)
            binding.G.hideClearImageView()
        } else {
            // A type without a name adds an empty entry.
            binding.G.setDetailText(parameter.types?.joinToString(transform = { it.name ?: "" }))
            binding.G.showClearImageView {
                clearParameterValue(binding.G)
            }
        }
    }

    private fun renderStartAtFrom() {
        // 0L marks an unset date, which matches the checks in onSetDate and the reset in
        // clearParameterValue.
        if (parameter.startAtFrom == 0L) {
            binding.I.setDetailText(getString(N_2.sk), false)
            binding.I.hideClearImageView()
        } else {
            binding.I.setDetailText(t_2.m(parameter.startAtFrom))
            binding.I.showClearImageView {
                clearParameterValue(binding.I)
            }
        }
    }

    private fun renderStartAtTo() {
        if (parameter.startAtTo == 0L) {
            binding.H.setDetailText(getString(N_2.sk), false)
            binding.H.hideClearImageView()
        } else {
            binding.H.setDetailText(t_2.m(parameter.startAtTo))
            binding.H.showClearImageView {
                clearParameterValue(binding.H)
            }
        }
    }

    /**
     * Sets the field behind the given row back to its unset value and redraws that row. Both the
     * clear icons and clearAllParameter call this.
     */
    private fun clearParameterValue(view: View) {
        when (view.id) {
            binding.J.id -> {
                parameter.month = null
                renderMonth()
            }
            binding.G.id -> {
                parameter.types = null
                renderActivityType()
            }
            binding.I.id -> {
                parameter.startAtFrom = 0L
                renderStartAtFrom()
            }
            binding.H.id -> {
                parameter.startAtTo = 0L
                renderStartAtTo()
            }
        }
    }

    private fun clearAllParameter() {
        clearParameterValue(binding.J)
        clearParameterValue(binding.G)
        clearParameterValue(binding.I)
        clearParameterValue(binding.H)
        // Unchecking triggers the checkbox listeners, which reset the two flags. When F is hidden
        // it has no listener, so isFilteredByFollowing is not changed.
        binding.F.isChecked = false
        binding.E.isChecked = false
    }

    private fun search() {
        // Returns the parameter under the shared key. setResult must come before finish for the
        // caller to receive it.
        Intent().apply {
            putExtra(ActivitySearchParameter::class.java.simpleName, parameter)
            setResult(RESULT_OK, this)
            finish()
        }
    }

    @SuppressLint("CheckResult")
    private fun showMonthInputDialog(callback: (IntArray?) -> Unit) {
        val monthNames = mutableListOf<String>()
        // Builds the twelve month names of the default locale, at indices 0 to 11.
        for (i in 0..11) {
            monthNames.add(DateFormatSymbols().months[i])
        }
        // Converts the 1-based stored months to 0-based list indices, so month 3 preselects index
        // 2. The callback adds 1 back.
        val indices = parameter.month?.map { it - 1 }?.toIntArray() ?: intArrayOf()
        b1.c_2(this).apply {
            z(N_2.jk)
            b_2.b(this, null, monthNames, null, indices) { _, selectedIndices, _ ->
                if (selectedIndices.isNotEmpty()) {
                    callback(selectedIndices.map { it + 1 }.toIntArray())
                } else {
                    callback(null)
                }
            }
            w(android.R.string.ok)
            r(android.R.string.cancel)
            show()
        }
    }

    private fun showActivityTypeInputDialogIfPossible(callback: (List<ActivityType>?) -> Unit) {
        // An empty result here is not cached, so the next tap looks up the types again.
        val types = cachedActivityTypes ?: logUseCase.f()
        if (types.isNotEmpty()) {
            cachedActivityTypes = types
            showActivityTypeInputDialog(types, callback)
            return
        }
        showProgress()
        val handler = object : a_2(J_2.a0), J_2 {
            // Any failure in the coroutine below, including the check, ends up here: it hides the
            // progress indicator and reports the exception.
            override fun handleException(context: g_2, exception: Throwable) {
                dismissProgress()
                h_2.a(this@ActivityFilterActivity, exception)
            }
        }
        i_2.d(androidx.lifecycle.s_2.a(this), handler) {
            val newTypes = activityUseCase.H().activityTypes
            dismissProgress()
            // An empty list throws, which sends control to the handler above, so no dialog opens
            // and the cache stays unset.
            check(newTypes.isNotEmpty()) { "There is no selectable ActivityType." }
            cachedActivityTypes = newTypes
            showActivityTypeInputDialog(newTypes, callback)
        }
    }

    @SuppressLint("CheckResult")
    private fun showActivityTypeInputDialog(activityTypes: List<ActivityType>, callback: (List<ActivityType>?) -> Unit) {
        b1.c_2(this).apply {
            z(N_2.P)
            b_2.b(
                this,
                null,
                activityTypes.map { it.name ?: "" },
                null,
                getSelectedIndices(activityTypes),
            ) { _, selectedIndices, _ ->
                if (selectedIndices.isNotEmpty()) {
                    // Selected indices point into activityTypes, so the callback gets objects from
                    // the fresh list rather than from the old parameter.
                    callback(selectedIndices.map { activityTypes[it] })
                } else {
                    callback(null)
                }
            }
            w(android.R.string.ok)
            r(android.R.string.cancel)
            show()
        }
    }

    /**
     * Matches on id rather than object identity, because the stored types may be different
     * instances. For example, stored ids [5] against a list with ids [3, 5] give [1].
     */
    private fun getSelectedIndices(allTypes: List<ActivityType>): IntArray {
        val selectedTypes = parameter.types
        if (selectedTypes == null || selectedTypes.isEmpty() || allTypes.isEmpty()) {
            return intArrayOf()
        }

        val indices = mutableListOf<Int>()
        for (type in selectedTypes) {
            val index = allTypes.indexOfFirst { it.id == type.id }
            // A type missing from the list is skipped
            if (index >= 0) indices.add(index)
        }
        return indices.toIntArray()
    }
}
