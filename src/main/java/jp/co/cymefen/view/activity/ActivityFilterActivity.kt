/*
 * Lets the user edit an ActivitySearchParameter and hands the edited copy back to the caller as
 * the activity result. The parameter arrives through the intent built by createIntent, or from
 * saved state after recreation, and every row and switch writes straight into it. Each filter row
 * opens a dialog or date picker whose callback stores the choice in parameter and then calls that
 * row's render function, which shows either the value and a clear button or the not-specified
 * text. Clearing a row puts the empty value back into parameter and re-renders it the same way.
 * Activity types are looked up in a cache, then through logUseCase, and last through an async
 * activityUseCase call.
 */
package jp.co.cymefen.view.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsBinding4
import app.extension.getSerializableCompat
import app.extension.getSerializableExtraCompat
import app.extension.showErrorToast
import app.extension.showToastRes
import jp.co.cymefen.domain.entity.ActivityType
import jp.co.cymefen.domain.entity.request.ActivitySearchParameter
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.ActivityUseCase
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.view.fragment.dialog.DatePickerDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.text.DateFormatSymbols
import javax.inject.Inject
import app.res.ResourceIds

/**
 * The lateinit parameter must be set in onCreate before any render, click or save runs, or those
 * calls throw.
 */
@AndroidEntryPoint
class ActivityFilterActivity : Hilt_ActivityFilterActivity(), View.OnClickListener,
    DatePickerDialogFragment.OnDateSetListener {

    @Inject
    lateinit var activityUseCase: ActivityUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    private val binding by lazy { SettingsBinding4.inflate(layoutInflater) }

    /**
     * Stays null until a non-empty type list has been loaded; later dialogs reuse it without
     * fetching again.
     */
    private var cachedActivityTypes: List<ActivityType>? = null
    /**
     * This is the single shared state: dialog callbacks, date picks, switch listeners and clears
     * all mutate it, and it is what gets saved and returned.
     */
    private lateinit var parameter: ActivitySearchParameter

    /**
     * The four rows are reset through clearParameterValue. The switch flags in parameter change
     * only through the listeners registered in onCreate.
     */
    private fun clearAllParameter() {
        clearParameterValue(binding.accountItem)
        clearParameterValue(binding.aboutItem)
        clearParameterValue(binding.languageItem)
        clearParameterValue(binding.unitItem)
        binding.soundSwitch.setChecked(false)
        binding.notificationSwitch.setChecked(false)
        binding.vibrationSwitch.setChecked(false)
    }

    /**
     * The empty value is null for month and types and 0L for both dates, matching what each render
     * function checks. A view whose id matches no row does nothing.
     */
    private fun clearParameterValue(view: View) {
        when (view.id) {
            binding.accountItem.id -> {
                parameter.month = null
                renderMonth()
            }
            binding.aboutItem.id -> {
                parameter.types = null
                renderActivityType()
            }
            binding.languageItem.id -> {
                parameter.startAtFrom = 0L
                renderStartAtFrom()
            }
            binding.unitItem.id -> {
                parameter.startAtTo = 0L
                renderStartAtTo()
            }
        }
    }

    /**
     * Maps each selected type to its position in list by id. For example, selected ids [7, 3]
     * against list ids [3, 5, 7] give [2, 0].
     */
    private fun getSelectedIndices(list: List<ActivityType>): IntArray {
        val types = parameter.types
        if (types.isNullOrEmpty() || list.isEmpty()) {
            return intArrayOf()
        }
        return types.mapNotNull { type ->
            var index: Int? = null
            // A type id that is absent from the list is skipped, so an unknown selection
            // preselects nothing.
            for (i in list.indices) {
                if (type.id == list[i].id) {
                    index = i
                    break
                }
            }
            index
        }.toIntArray()
    }

    @SuppressLint("CheckResult")
    private fun showActivityTypeInputDialog(list: List<ActivityType>, callback: (List<ActivityType>?) -> Unit) {
        MaterialDialog(this).apply {
            title(ResourceIds.activityTypeDialogTitle)
            // A type with no name shows as a blank row. An empty selection is reported as null
            // rather than an empty list, so renderActivityType shows it as not specified.
            listItemsMultiChoice(items = list.map { it.name ?: "" }, initialSelection = getSelectedIndices(list)) { _, preselectedIndices, _ ->
                if (preselectedIndices.isNotEmpty()) {
                    val result = mutableListOf<ActivityType>()
                    preselectedIndices.indices.forEach {
                        result.add(list[preselectedIndices[it]])
                    }
                    callback(result)
                } else
                    callback(null)
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }.show()
    }

    private fun showActivityTypeInputDialogIfPossible(callback: (List<ActivityType>?) -> Unit) {
        // The synchronous lookup is used only when nothing is cached.
        val cached = cachedActivityTypes ?: logUseCase.getActivityTypes()

        // An empty result is not cached, so the next click tries both sources again.
        if (cached.isNotEmpty()) {
            cachedActivityTypes = cached
            showActivityTypeInputDialog(cached, callback)
            return
        }

        val handler = CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(throwable)
        }

        showProgress()
        lifecycleScope.launch(handler) {
            val types = activityUseCase.getActivityTypes()
            dismissProgress()

            if (types.isEmpty()) {
                // This lands in the handler above, so the user sees an error toast instead of an
                // empty dialog.
                throw IllegalStateException("There is no selectable ActivityType.")
            }

            cachedActivityTypes = types
            showActivityTypeInputDialog(types, callback)
        }
    }

    @SuppressLint("CheckResult")
    private fun showMonthInputDialog(callback: (IntArray?) -> Unit) {
        val items = mutableListOf<String>()
        // Takes the twelve month names for the default locale; the array from DateFormatSymbols
        // can have a thirteenth, empty entry, which is left out.
        for (i in 0 until 12) {
            items += DateFormatSymbols().months[i]
        }
        // Stored months are 1-based and dialog indices 0-based, so [1, 12] preselects rows [0,
        // 11].
        val initialIndex = (parameter.month ?: intArrayOf()).map { it -1 }.toIntArray()
        MaterialDialog(this).apply {
            title(ResourceIds.monthDialogTitle)
            listItemsMultiChoice(items = items, initialSelection = initialIndex) { _, preselectedIndices, _ ->
                if (preselectedIndices.isNotEmpty()) {
                    val selectedMonths = IntArray(preselectedIndices.size).apply {
                        preselectedIndices.indices.forEach {
                            // Converts back to 1-based, so row 2 is stored as 3.
                            this[it] = preselectedIndices[it] + 1
                        }
                    }
                    callback(selectedMonths)
                } else {
                    callback(null)
                }
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }.show()
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.accountItem.id -> {
                showMonthInputDialog {
                    parameter.month = it
                    renderMonth()
                }
            }
            binding.aboutItem.id -> {
                showActivityTypeInputDialogIfPossible {
                    parameter.types = it
                    renderActivityType()
                }
            }
            // The picker opens at the current start value, which is 0L when unset.
            binding.languageItem.id -> {
                // Type 1 marks the start date picker
                DatePickerDialogFragment.newInstance(
                    parameter.startAtFrom,
                    1
                ).apply {
                    show(supportFragmentManager, tag)
                }
            }
            binding.unitItem.id -> {
                // Type 2 marks the end date picker
                DatePickerDialogFragment.newInstance(
                    parameter.startAtTo,
                    2
                ).apply {
                    show(supportFragmentManager, tag)
                }
            }
        }
    }

    /**
     * The parameter is restored first because the switch setup and render below read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupInstancesFromIntentOrSavedInstanceState(intent, savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.titleText.setOnClickListener { search() }
        binding.subtitleText.setOnClickListener { clearAllParameter() }

        binding.accountItem.setOnClickListener(this)
        binding.aboutItem.setOnClickListener(this)
        binding.languageItem.setOnClickListener(this)
        binding.unitItem.setOnClickListener(this)

        // For the user's own activities the following filter is hidden and gets no listener, so
        // its flag keeps whatever value it arrived with.
        if (parameter.isMine) {
            binding.soundSwitch.visibility = View.GONE
        } else {
            binding.soundSwitch.setChecked(parameter.isFilteredByFollowing)
            binding.soundSwitch.setOnCheckedChangeListener { _, isChecked ->
                parameter.isFilteredByFollowing = isChecked
            }
        }
        binding.notificationSwitch.setChecked(parameter.isFilteredByBookmarkedMountain)
        binding.notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
            parameter.isFilteredByBookmarkedMountain = isChecked
        }
        // The non-private filter is shown only for the user's own activities, yet its flag is
        // still set and wired either way.
        binding.vibrationSwitch.isVisible = parameter.isMine
        binding.vibrationSwitch.setChecked(parameter.isFilteredByNonPrivate)
        binding.vibrationSwitch.setOnCheckedChangeListener { _, isChecked ->
            parameter.isFilteredByNonPrivate = isChecked
        }

        render()
    }

    /**
     * The same key is used for the intent extra, so setup can read either source with one lookup.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ActivitySearchParameter::class.java.simpleName, parameter)
    }

    /**
     * Keeps start no later than end. With end at 1000, picking start 2000 shows an error toast and
     * leaves the start unchanged.
     */
    override fun onSetDate(timeInMillis: Long, type: Int, value: String?) {
        // 1 = start date, 2 = end date
        when (type) {
            1 -> {
                // An end of 0L means unset, so any start is accepted then.
                if (parameter.startAtTo != 0L && timeInMillis > parameter.startAtTo) {
                    showToastRes(ResourceIds.startAfterEndError)
                    return
                }
                parameter.startAtFrom = timeInMillis
                renderStartAtFrom()
            }
            2 -> {
                // No unset check is needed here: an unset start is 0L, so any positive end passes.
                if (timeInMillis < parameter.startAtFrom) {
                    showToastRes(ResourceIds.endBeforeStartError)
                    return
                }
                parameter.startAtTo = timeInMillis
                renderStartAtTo()
            }
        }
    }

    /**
     * Refreshes all four rows from parameter; used once after setup, while edits re-render only
     * their own row.
     */
    private fun render() {
        renderMonth()
        renderActivityType()
        renderStartAtFrom()
        renderStartAtTo()
    }

    private fun renderActivityType() {
        val types = parameter.types
        if (types == null) {
            binding.aboutItem.setDetailText(getString(ResourceIds.notSpecified), false)
            binding.aboutItem.hideClearImageView()
        } else {
            // Names are joined with the default ", " separator, with a blank for a missing name.
            binding.aboutItem.setDetailText(types.joinToString { it.name ?: "" })
            binding.aboutItem.showClearImageView {
                clearParameterValue(binding.aboutItem)
            }
        }
    }

    private fun renderMonth() {
        val months = parameter.month
        // An empty array counts as not specified, as well as null.
        if (months == null || months.isEmpty()) {
            binding.accountItem.setDetailText(getString(ResourceIds.notSpecified), false)
            binding.accountItem.hideClearImageView()
        } else {
            binding.accountItem.setDetailText(
                months.map { DateFormatSymbols().months[it - 1] }.joinToString()
            )
            binding.accountItem.showClearImageView {
                clearParameterValue(binding.accountItem)
            }
        }
    }

    private fun renderStartAtFrom() {
        // 0L is the unset marker written by clearParameterValue.
        if (parameter.startAtFrom == 0L) {
            binding.languageItem.setDetailText(getString(ResourceIds.notSpecified), false)
            binding.languageItem.hideClearImageView()
        } else {
            binding.languageItem.setDetailText(DateTextFormatter.formatDate(parameter.startAtFrom))
            binding.languageItem.showClearImageView {
                clearParameterValue(binding.languageItem)
            }
        }
    }

    private fun renderStartAtTo() {
        if (parameter.startAtTo == 0L) {
            binding.unitItem.setDetailText(getString(ResourceIds.notSpecified), false)
            binding.unitItem.hideClearImageView()
        } else {
            binding.unitItem.setDetailText(DateTextFormatter.formatDate(parameter.startAtTo))
            binding.unitItem.showClearImageView {
                clearParameterValue(binding.unitItem)
            }
        }
    }

    /**
     * Returns the edited parameter under the same simpleName key and closes the screen; leaving by
     * back does not set this result.
     */
    private fun search() {
        setResult(RESULT_OK, Intent().apply {
            putExtra(ActivitySearchParameter::class.java.simpleName, parameter)
        })
        finish()
    }

    /**
     * Saved state is preferred so edits survive recreation. If the parameter is missing from both
     * sources, the activity fails with IllegalStateException.
     */
    private fun setupInstancesFromIntentOrSavedInstanceState(intent: Intent, savedInstanceState: Bundle?) {
        val key = ActivitySearchParameter::class.java.simpleName
        parameter = if (savedInstanceState != null) {
            savedInstanceState.getSerializableCompat(key)
        } else {
            intent.getSerializableExtraCompat(key)
        } ?: throw IllegalStateException("This activity must be set Parameter.")
    }

    companion object {
        /**
         * This builds the only intent shape that setup accepts, with the parameter stored under
         * its class simple name.
         */
        fun createIntent(context: Context, parameter: ActivitySearchParameter): Intent {
            return Intent(context, ActivityFilterActivity::class.java).apply {
                putExtra(ActivitySearchParameter::class.java.simpleName, parameter)
            }
        }
    }
}
