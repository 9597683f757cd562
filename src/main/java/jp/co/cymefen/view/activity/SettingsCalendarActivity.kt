/*
 * Settings screen for turning calendar integration on, choosing one editable calendar and toggling
 * plan confirmation. onCreate loads the stored calendar only when the feature is already enabled,
 * and render then drives every view from calendarUseCase and the in-memory calendar field.
 * Switching on with no calendar, or tapping the row, goes through a permission check. If
 * permission is granted, a picker dialog opens; if not, the launcher asks, and its callback either
 * opens the picker or shows the rationale. Confirming stores the choice and re-renders, while
 * cancelling or denying unchecks the switch when nothing is chosen.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsSwitchBinding
import javax.inject.Inject
import jp.co.cymefen.domain.entity.CalendarInfo
import jp.co.cymefen.domain.usecase.CalendarUseCase
import jp.co.cymefen.domain.usecase.ToolTipPreferences
import jp.co.cymefen.util.PermissionHelper
import jp.co.cymefen.view.adapter.recyclerview.SelectableCalendarAdapter
import jp.co.cymefen.view.customview.RecyclerViewDialogView
import app.res.ResourceIds

@AndroidEntryPoint
class SettingsCalendarActivity : Hilt_SettingsCalendarActivity() {

    companion object {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SettingsCalendarActivity::class.java)
        }
    }

    private val binding by lazy { SettingsSwitchBinding.inflate(layoutInflater) }
    /**
     * Stays null while the feature is disabled or no calendar has been picked; render treats null
     * as "not enabled".
     */
    private var calendar: CalendarInfo? = null

    @Inject
    lateinit var calendarUseCase: CalendarUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipPreferences

    /**
     * Registered as a property initializer so it exists before the activity starts. The callback
     * ignores the result map and re-checks every calendar permission itself.
     */
    private val permissionLauncher = registerForActivityResult(RequestMultiplePermissions()) { permissions ->
        val granted = PermissionHelper.arePermissionsGranted(this, PermissionHelper.calendarPermissions)
        if (granted) {
            openSelectCalendar()
        } else {
            // A denied request opens the calendar rationale, the permission that was asked for.
            PermissionHelper.showCalendarRationale(this)
            disableCalendarIfNeeded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.toolbar.setTitle(ResourceIds.setting_calendar)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        fetchCalendarInfo()
        render()

        // Writes the "key_calendar_popup" flag through ToolTipPreferences each time the screen is
        // created.
        toolTipUseCase.setFlag("key_calendar_popup")
    }

    private fun fetchCalendarInfo() {
        if (calendarUseCase.isCalendarEnabled) {
            calendar = calendarUseCase.getCalendarInfo(this)
        }
    }

    /**
     * Called after a denial or a cancelled picker, so the switch does not stay on without a chosen
     * calendar; an existing selection is left as it is.
     */
    private fun disableCalendarIfNeeded() {
        if (calendar == null) {
            binding.switchSecond.setChecked(false)
        }
    }

    /**
     * Only reached after the calendar permissions have been confirmed, either by
     * openSelectCalendarWithPermissionCheck or by the launcher callback.
     */
    @SuppressLint("MissingPermission")
    private fun openSelectCalendar() {
        val calendars = calendarUseCase.getEditableCalendarInfo(this)
        val adapter = SelectableCalendarAdapter(this, calendars, calendar)
        val view = RecyclerViewDialogView(this)
        view.setAdapter(adapter)

        MaterialDialog(this)
            .title(ResourceIds.setting_select_calendar)
            .customView(view = view, scrollable = false)
            .positiveButton(android.R.string.ok) {
                calendar = adapter.selectedCalendar
                // With no selection, Long.MIN_VALUE is stored as the identifier instead of a real
                // calendar id.
                calendarUseCase.setCalendarIdentifier(calendar?.id ?: Long.MIN_VALUE)
                binding.switchSecond.setChecked(calendar != null)
                render()
            }
            .negativeButton(android.R.string.cancel) {
                disableCalendarIfNeeded()
            }
            .show()
    }

    private fun openSelectCalendarWithPermissionCheck() {
        val granted = PermissionHelper.arePermissionsGranted(this, PermissionHelper.calendarPermissions)
        if (granted) {
            openSelectCalendar()
        } else {
            permissionLauncher.launch(PermissionHelper.calendarPermissions)
        }
    }

    private fun render() {
        // Both conditions are needed: a stored enabled flag with no loaded calendar, or a calendar
        // with the flag off, both count as disabled.
        val enabled = calendarUseCase.isCalendarEnabled && calendar != null
        setFormEditable(enabled)
        binding.switchSecond.setChecked(enabled)
        // The listener is replaced on every render. Checking with no calendar starts the picker
        // flow; any other change, including unchecking, just re-renders, which hides the form.
        binding.switchSecond.setOnCheckedChangeListener { _, checked ->
            calendarUseCase.setCalendarEnabled(checked)
            if (checked && calendar == null) {
                openSelectCalendarWithPermissionCheck()
            } else {
                render()
            }
        }
        // With no calendar, the icon is tinted the platform's darker gray and the label shows the
        // "not selected" text.
        val calendarColor = calendar?.color ?: ContextCompat.getColor(this, android.R.color.darker_gray)
        binding.imageIcon.setColorFilter(calendarColor, PorterDuff.Mode.MULTIPLY)
        val calendarName = calendar?.name ?: getString(ResourceIds.calendar_non_selected)
        binding.textLabelFirst.text = calendarName
        binding.layoutRow.setOnClickListener {
            openSelectCalendarWithPermissionCheck()
        }

        binding.switchFirst.setChecked(calendarUseCase.isCalendarPlanConfirmationEnabled)
        binding.switchFirst.setOnCheckedChangeListener { _, checked ->
            calendarUseCase.setCalendarPlanConfirmationEnabled(checked)
        }
    }

    /**
     * When enabled is true, the title text is hidden and the calendar row, second layout,
     * container and plan switch are shown; when false, the reverse.
     */
    private fun setFormEditable(enabled: Boolean) {
        binding.titleText.visibility = if (enabled) View.GONE else View.VISIBLE
        binding.layoutRow.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.layoutSecond.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.frameContainer.visibility = if (enabled) View.VISIBLE else View.GONE
        binding.switchFirst.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
