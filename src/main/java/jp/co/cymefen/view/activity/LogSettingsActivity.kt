/*
 * Builds a settings screen that shows the current map, model course, downloaded track, activity
 * type, plan and several feature states as detail text on rows. Each row tap opens another screen
 * and logs an analytics settings event. bindView builds the whole screen from preferences and use
 * cases, and it runs again whenever a plan, memo, other-track, group-sharing or log-update bus
 * event arrives. onResume refreshes five status rows on its own. A Bluetooth state receiver lives
 * from onCreate to onDestroy, and the layer and heatmap switches store visibility and then post
 * bus events. The two extras set by createIntent decide whether the activity-type dialog opens at
 * launch and whether the heatmap switch can appear.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ble.BleSharingManager
import bus.EventBus
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileSettingsBinding
import app.db2.DbLayer
import event.ActivityTypeChangedEvent
import event.GroupSharingChangedEvent
import event.HeatmapEvent
import event.LayerVisibilityChangedEvent
import event.LogUpdatedEvent
import event.MemoChangedEvent
import event.OtherTrackChangedEvent
import event.PlanChangedEvent
import app.extension.showErrorToast
import app.extension.showToast
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.data.repository.SafeWatchRepository
import jp.co.cymefen.domain.entity.Layer
import jp.co.cymefen.domain.usecase.ActivityRecordingUseCase
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.OtherActivityUseCase
import jp.co.cymefen.util.LocaleUtil
import jp.co.cymefen.view.customview.SwitchItemView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R.id
import res.R.layout
import res.R.string

@AndroidEntryPoint
class LogSettingsActivity : Hilt_LogSettingsActivity() {
    @Inject
    lateinit var otherTrackUseCase: OtherActivityUseCase

    @Inject
    lateinit var mapUseCase: MapUseCase

    @Inject
    lateinit var logUseCase: ActivityRecordingUseCase

    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var preferenceRepo: PreferenceRepository

    @Inject
    lateinit var safeWatchRepo: SafeWatchRepository

    /**
     * Inflated lazily on first access, which is setContentView in onCreate, so every later
     * bindView call reuses the same view tree.
     */
    private val binding: ProfileSettingsBinding by lazy { ProfileSettingsBinding.inflate(layoutInflater) }
    /**
     * Set in onCreate from the intent extra. It is cleared before the dialog opens and again when
     * the dialog is dismissed.
     */
    private var openActivityTypeDialog = false
    /**
     * Read once from the launch intent, defaulting to false. It only gates the heatmap switch in
     * showMapRelatedViews.
     */
    private val hasHeatmapLayer: Boolean by lazy { intent.getBooleanExtra(EXTRA_HAS_HEATMAP_LAYER, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        subscribeBus()

        // The saved-state check means a recreated activity does not reopen the dialog. For
        // example, the extra is true but a rotation supplies a saved Bundle, so the flag ends up
        // false.
        openActivityTypeDialog =
            intent.getBooleanExtra(EXTRA_OPEN_ACTIVITY_TYPE_DIALOG, false) && savedInstanceState == null

        // The receiver property is initialised when the object is constructed, so it is non-null
        // here even though it is declared below. It is unregistered in onDestroy.
        registerReceiver(
            blueToothBroadcastReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )

        // Runs after the flag is computed, because bindView reads it at its end to decide on the
        // dialog.
        bindView()
    }

    /**
     * Any adapter state change re-renders both the hello-communication row and the safe-watch row,
     * since renderHelloCommView updates both.
     */
    private val blueToothBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            renderHelloCommView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(blueToothBroadcastReceiver)

        // Reports the map, its layer names and the course id as they are when the screen closes,
        // so changes made here are included.
        AppAnalytics.getInstance(this).logViewLogSettingClose(
            preferenceRepo.shownMapId,
            mapUseCase.getLayerNames(preferenceRepo.shownMapId),
            preferenceRepo.courseId
        )
    }

    private fun bindView() {
        binding.toolbar.setTitle(string.log_settings)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A null result from getDbMap means no stored map for this id, and then every
        // map-dependent row is hidden.
        val shownMapId = preferenceRepo.shownMapId
        val shownMap = mapUseCase.getDbMap(shownMapId)
        val isShown = shownMap != null
        showMapRelatedViews(isShown)

        val mapName = shownMap?.name
        // The second argument passes whether a real value exists, which is false when there is no
        // map name.
        binding.emailItem.setDetailText(mapName ?: "", mapName != null)

        var courseName: String? = null
        // The course name is looked up only when the shown map has model courses. Otherwise the
        // row reads not_set even if a course id is stored.
        if (mapUseCase.getModelCourses(shownMapId).isNotEmpty()) {
            courseName = mapUseCase.getDbModelCourse(mapUseCase.courseId)?.name
        }
        binding.genderItem.setDetailText(courseName ?: getString(string.not_set), courseName != null)

        val otherTracks = otherTrackUseCase.getOtherTrack()
        // Only the first matching other activity supplies the title. Null falls back to not_set.
        val downloadTrackName = otherTrackUseCase.findFirstOtherActivity(otherTracks)?.title
        binding.termsItem.setDetailText(downloadTrackName ?: getString(string.not_set), downloadTrackName != null)
        binding.profileItem.setDetailText(logUseCase.currentActivityType.name.orEmpty())

        // The first child of the section is kept and later children are removed, so rerunning
        // bindView does not stack duplicate layer switches. For example, 4 children gives
        // removeViews(1, 3).
        val layoutCount = binding.accountSection.childCount
        if (layoutCount > 1) {
            binding.accountSection.removeViews(1, layoutCount - 1)
        }

        val layers = mapUseCase.getLayers(shownMapId)

        // The section is shown only with both a stored map and at least one layer.
        if (layers.isNotEmpty() && shownMap != null) {
            binding.accountSection.visibility = View.VISIBLE
            renderLayerSwitches(layers)
        } else {
            binding.accountSection.visibility = View.GONE
        }

        // On the first bind this runs before the listener below is attached, so restoring the
        // saved value neither logs nor posts.
        binding.pushSwitch.setChecked(preferenceRepo.isEnableHeatmapLayer)
        // The group-sharing row opens its own screen without an analytics log. Its detail text is
        // set in renderGroupLocationSharing from onResume.
        binding.languageItem.setOnClickListener {
            startActivity(
                GroupLocationSharingActivity.createIntent(
                    this@LogSettingsActivity,
                    "log_setting"
                )
            )
        }

        renderHelloCommView()
        renderPlan()

        // The two mountain-guide rows appear only for a Japanese locale. Their click handlers are
        // still attached either way.
        val isJapan = LocaleUtil.isJapanese()
        binding.aboutItem.visibility = if (isJapan) View.VISIBLE else View.GONE
        binding.helpItem.visibility = if (isJapan) View.VISIBLE else View.GONE

        binding.emailItem.setOnClickListener {
            log("map")
            startActivity(DownloadedMapListSelectActivity.createIntent(this))
        }

        binding.genderItem.setOnClickListener {
            log("model_course")
            startActivity(ModelCourseListActivity.createIntentForSelectCourseByMap(this, shownMapId))
        }

        binding.termsItem.setOnClickListener {
            log("downloaded_trajectory")
            startActivity(OtherTrackListActivity.createIntent(this))
        }

        binding.birthdayItem.setOnClickListener {
            log("course_departure_detection")
            startActivity(
                CourseDepartureSettingActivity.createIntent(
                    this@LogSettingsActivity,
                    "log_setting"
                )
            )
        }

        binding.profileItem.setOnClickListener {
            log("activity_type")
            showSelectActivityTypeDialog()
        }

        binding.pushSwitch.setOnCheckedChangeListener { _, isChecked ->
            log("heatmap")
            // The preference is written before the event is posted, so listeners reading
            // isEnableHeatmapLayer see the new value.
            preferenceRepo.isEnableHeatmapLayer = isChecked
            EventBus.getInstance().post(HeatmapEvent)
        }

        binding.deleteItem.setOnClickListener {
            log("memo_setting")
            startActivity(MemoSettingsActivity.createIntent(this))
        }

        binding.logoutItem.setOnClickListener {
            log("arrival_time_prediction")
            startActivity(ArrivalTimeSettingsActivity.createIntent(this))
        }

        binding.licenseItem.setOnClickListener {
            log("safe_watch")
            startActivity(SafeWatchSettingActivity.createIntent(this, "log_setting"))
        }

        binding.mailItem.setOnClickListener {
            log("hello_communication")
            startActivity(HelloCommSettingActivity.createIntent(this, "log_setting"))
        }

        binding.versionItem.setOnClickListener {
            startActivity(QrCodeActivity.createIntent(this))
        }

        binding.privacyItem.setOnClickListener {
            startActivity(HowToReadMapActivity.createIntent(this))
        }

        binding.passwordItem.setOnClickListener {
            log("help_trajectory")
            startActivity(
                WebViewActivity.createIntent(
                    this,
                    "file:///android_asset/location_settings.html"
                )
            )
        }

        binding.aboutItem.setOnClickListener {
            log("help_mountain_accident")
            startActivity(MountainEmergencyGuideActivity.createIntentForDistressGuide(this))
        }

        binding.helpItem.setOnClickListener {
            // Both guide rows log the same value, so analytics cannot tell them apart.
            log("help_mountain_accident")
            startActivity(MountainEmergencyGuideActivity.createIntentForEruptionGuide(this))
        }

        binding.phoneItem.setOnClickListener {
            log("help_battery")
            startActivity(BatteryInfoActivity.createIntent(this))
        }

        // bindView runs again on every bus event, so the flag is cleared before the dialog is
        // shown; it opens at most once.
        if (openActivityTypeDialog) {
            openActivityTypeDialog = false
            showSelectActivityTypeDialog()
        }
    }

    /**
     * Sends each settings interaction to analytics under a single event with a value naming the
     * row.
     */
    private fun log(value: String) {
        AppAnalytics.getInstance(this).logSettings(value)
    }

    private fun onLayerCheckedChanged(layerEntity: DbLayer, checked: Boolean) {
        val mapId = preferenceRepo.shownMapId
        // A layer with a null id is stored and posted as id 0.
        mapUseCase.updateLayerMapVisibility(mapId, layerEntity.id ?: 0, checked)
        EventBus.getInstance().post(LayerVisibilityChangedEvent(layerEntity.id ?: 0, checked))
    }

    private fun openPlanEdit() {
        // On failure the handler hides the progress indicator and shows an error toast. The
        // success path hides it itself before navigating, so every path ends with it dismissed.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            dismissProgress()
            showErrorToast(this@LogSettingsActivity, throwable)
        }
        showProgress()

        // Launched in lifecycleScope, so the work is cancelled if the activity is destroyed first.
        lifecycleScope.launch(coroutineExceptionHandler) {
            val map = mapUseCase.getMap(preferenceRepo.shownMapId)
            dismissProgress()
            startActivity(
                PlanEditActivity.createIntentForCreate(
                    this@LogSettingsActivity,
                    map,
                    true,
                    "log_setting_direct"
                )
            )
        }
    }

    private fun renderArrivalTime() {
        val isEnable = preferenceRepo.isArrivalTimePredictionEnable
        binding.logoutItem.setDetailText(
            getString(if (isEnable) string.arrival_time_on else string.arrival_time_off),
            isEnable
        )
    }

    private fun renderCourseDeparture() {
        val isActive = logUseCase.isCourseDepartureActive()
        val resid =
            if (isActive) logUseCase.getCourseDepartureMode().getLabelRes() else string.not_set
        binding.birthdayItem.setDetailText(getString(resid), isActive)
    }

    private fun renderGroupLocationSharing() {
        val hasGroup = logUseCase.hasLocationSharingGroup()
        binding.languageItem.setDetailText(
            getString(if (hasGroup) string.setting_on else string.not_set),
            hasGroup
        )
    }

    private fun renderHelloCommView() {
        // The row counts as on only when the stored switch is on and the Bluetooth state equals
        // 1001. Otherwise it shows not_set.
        val isBTEnabled = BleSharingManager.getBluetoothState(this) == 1001
        if (preferenceRepo.isHelloCommSwitchedOn && isBTEnabled) {
            binding.mailItem.setDetailText(getString(string.setting_on), true)
        } else {
            binding.mailItem.setDetailText(getString(string.not_set), false)
        }

        // Safe-watch state is rendered here too, so each Bluetooth broadcast and onResume
        // refreshes it along with hello-communication.
        if (safeWatchRepo.hasSafeWatchRecipient) {
            binding.licenseItem.setDetailText(getString(string.setting_on), true)
        } else {
            binding.licenseItem.setDetailText(getString(string.not_set), false)
        }
    }

    private fun renderLayerSwitches(layers: List<DbLayer>) {
        // Switches are added in ascending level order after the section's kept first child.
        for (layer in layers.sortedBy { it.level }) {
            val itemView =
                LayoutInflater.from(this).inflate(layout.list_item_layer_switch, binding.accountSection, false)
            val switchItemView = itemView.findViewById<SwitchItemView>(id.switch_item_view)
            switchItemView.setText(layer.name)
            switchItemView.setIcon(Layer.getIconResId(layer.id ?: 0))
            switchItemView.setChecked(layer.display ?: false)
            // The listener logs the layer name and new state, for example "Trails: true". It
            // updates the in-memory DbLayer so the object matches storage, then persists the
            // change.
            switchItemView.setOnCheckedChangeListener { _, checked ->
                log(layer.name + ": " + checked)
                layer.display = checked
                onLayerCheckedChanged(layer, checked)
            }
            binding.accountSection.addView(itemView)
        }
    }

    private fun renderMemo() {
        val isEnable = memoUseCase.memoVisibility.enabled
        binding.deleteItem.setDetailText(
            getString(if (isEnable) string.memo_visible else string.memo_hidden),
            isEnable
        )
    }

    private fun renderPlan() {
        // The plan is read at bind time and captured by the click listener below. A
        // PlanChangedEvent reruns bindView, which refreshes both the text and the captured plan.
        val plan = logUseCase.currentPlan
        binding.creditItem.setText(getString(string.plan))

        val planName = plan?.name ?: getString(string.not_set)
        binding.creditItem.setDetailText(planName, plan?.name != null)
        // The create-plan row is hidden while isSaving is true. The same flag, inverted, is passed
        // to the intro screen.
        binding.countryItem.visibility = if (preferenceRepo.isSaving) View.GONE else View.VISIBLE

        binding.creditItem.setOnClickListener {
            log("plan_select")
            startActivity(PlanDetailOfflineActivity.createIntent(this, plan))
        }

        binding.countryItem.setOnClickListener {
            log("plan_create")
            openPlanEdit()
        }

        binding.avatar.setOnClickListener {
            log("plan_about")
            startActivity(
                PlanIntroActivity.createIntent(
                    this,
                    !preferenceRepo.isSaving,
                    "log_setting_about"
                )
            )
        }
    }

    private fun showMapRelatedViews(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE

        binding.emailItem.visibility = visibility
        binding.genderItem.visibility = visibility
        binding.premiumSection.visibility = visibility

        // Unlike the other rows, the heatmap switch also needs the launch extra, so it stays
        // hidden with a map but no heatmap extra.
        binding.pushSwitch.visibility =
            if (show && hasHeatmapLayer) View.VISIBLE else View.GONE

        binding.deleteItem.visibility = visibility
        binding.logoutItem.visibility = visibility
    }

    @SuppressLint("CheckResult")
    private fun showSelectActivityTypeDialog() {
        val selectedType = logUseCase.currentActivityType
        val types = logUseCase.getActivityTypes()

        if (types.isEmpty()) {
            this.showToast(string.activity_type_empty)
            return
        }

        val items = types.map { it.name!! }
        // When the current type's id is not in the list, indexOfFirst returns -1, which is coerced
        // to 0, so the first item is preselected.
        val selectedIndex = types.indexOfFirst { it.id == selectedType.id }.coerceAtLeast(0)
        val dialog = MaterialDialog(this)
        dialog.title(string.select_activity_type)
        // Because waitForPositiveButton is true, the selection callback runs only when OK is
        // pressed, not on each tap.
        dialog.listItemsSingleChoice(
            items = items,
            initialSelection = selectedIndex,
            waitForPositiveButton = true,
            selection = { _, index, _ ->
                val selectedType = types[index]
                logUseCase.setActivityTypeId(selectedType.id)
                binding.profileItem.setDetailText(selectedType.name.orEmpty())
                EventBus.getInstance().post(ActivityTypeChangedEvent(selectedType))
            }
        )
        dialog.positiveButton(android.R.string.ok)
        dialog.negativeButton(android.R.string.cancel)
        // Clears the flag on any dismissal, whether by OK, Cancel or back.
        dialog.setOnDismissListener { openActivityTypeDialog = false }
        dialog.show()
    }

    /**
     * These rows reflect settings edited on the screens opened from here, so they are re-read each
     * time this screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        renderCourseDeparture()
        renderMemo()
        renderArrivalTime()
        renderHelloCommView()
        renderGroupLocationSharing()
    }

    override fun onSubscribeEventBus(event: Any?) {
        super.onSubscribeEventBus(event)

        // Only these five event types rebuild the screen. Other events are handled only by the
        // superclass call above.
        when (event) {
            is PlanChangedEvent,
            is MemoChangedEvent,
            is OtherTrackChangedEvent,
            is GroupSharingChangedEvent,
            is LogUpdatedEvent -> bindView()
        }
    }

    companion object {
        private const val EXTRA_OPEN_ACTIVITY_TYPE_DIALOG = "open_activity_type_dialog"
        private const val EXTRA_HAS_HEATMAP_LAYER = "has_heatmap_layer"

        /**
         * openActivityTypeDialog defaults to false, but visibleHeatmapLayer must always be given.
         * Both are read back through the private extra keys above.
         */
        fun createIntent(
            context: Context,
            openActivityTypeDialog: Boolean = false,
            visibleHeatmapLayer: Boolean
        ): Intent {
            return Intent(context, LogSettingsActivity::class.java).setAction(Intent.ACTION_VIEW)
                .putExtra(EXTRA_OPEN_ACTIVITY_TYPE_DIALOG, openActivityTypeDialog)
                .putExtra(EXTRA_HAS_HEATMAP_LAYER, visibleHeatmapLayer)
        }
    }
}
