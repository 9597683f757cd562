/*
 * Lets the user change the visibility setting of an activity or a journal, together with a comment
 * switch and an allowed-users list. The activity stays thin: it forwards taps to
 * PublicTypeViewModel and redraws from its uiState and allowUserListState LiveData. It also reacts
 * to one-shot events that toggle loading, show toasts or dialogs, open other screens or finish
 * with a result. onCreate must build progressController and attach observers before calling
 * viewModel.load(). Events about allowed-user lists arriving from the event bus trigger a reload
 * of those lists.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.ui.binding.EditScreenBinding
import app.ui.binding.SimpleTextBinding4
import timeline.TimelineMode
import dagger.hilt.android.AndroidEntryPoint
import event.AllowUsersListDeleteEvent
import event.AllowUsersListUpdateEvent
import app.extension.showErrorToast
import app.extension.showFormattedToast
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.domain.entity.PublicType
import jp.co.cymefen.util.ProgressBarController
import jp.co.cymefen.view.customview.PublicTypeEditView
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.model.EditPublicTypeResult
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIds
import app.view.showConfirmDialog
import app.view.setLinkText
import app.viewmodel.PublicTypeViewModel
import app.viewmodel.PublicTypeViewModel.PublicTypeEvent
import java.util.regex.Pattern

/**
 * Hilt entry point, so the by viewModels() delegate below can obtain an injected
 * PublicTypeViewModel.
 */
@AndroidEntryPoint
class EditPublicTypeActivity : Hilt_EditPublicTypeActivity() {

    companion object {
        /**
         * Key of the EditPublicTypeResult returned to the caller after a journal is submitted.
         */
        const val EXTRA_EDIT_PUBLIC_TYPE_RESULT = "extra_edit_public_type_result"
        const val KEY_PUBLIC_TYPE = "key_public_type"

        /**
         * Launch intent for editing an activity by id; the mode extra distinguishes it from the
         * journal variant below.
         */
        fun createIntentForEditActivity(activity: Activity, activityId: Long): Intent = Intent(activity, EditPublicTypeActivity::class.java).apply {
            putExtra("id", activityId)
            putExtra("timeline_mode", TimelineMode.ACTIVITY)
        }

        /**
         * The whole Journal travels as an extra, so it has to match one of putExtra's parcelable
         * or serializable overloads.
         */
        fun createIntentForEditJournal(activity: Activity, journal: Journal): Intent = Intent(activity, EditPublicTypeActivity::class.java).apply {
            putExtra("journal", journal)
            putExtra("timeline_mode", TimelineMode.JOURNAL)
        }
    }

    /**
     * Assigned in onCreate before subscribeUi runs; an event that reached it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressController: ProgressBarController

    private val viewModel: PublicTypeViewModel by viewModels()

    /**
     * Lazy, so inflation waits until onCreate first touches binding and layoutInflater is usable.
     */
    private val binding by lazy { EditScreenBinding.inflate(layoutInflater) }

    /**
     * Launchers are registered as property initializers because registration must happen before
     * the activity is started. A cancelled result is ignored; on RESULT_OK the lists are reloaded
     * so a newly created list shows up.
     */
    private val allowUsersListCreateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.loadAllowUsersLists()
        }
    }

    private val allowUsersListSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing result intent or missing extra both become 0L, and that value is still
            // passed to the view model.
            val allowUsersListId = result.data?.getLongExtra("allow_users_list_id", 0L) ?: 0L
            viewModel.setAllowUsersListId(allowUsersListId)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showProhibitedAreaWarning(landmarkIds: List<Long>) = with(binding) {
        infoLayout.visibility = View.VISIBLE
        val text = getString(ResourceIds.prohibitedAreaWarningText)
        val linkText = getString(ResourceIds.prohibitedAreaLinkText)
        val spannable = SpannableStringBuilder(text)
        // The first match of the link text opens the prohibited area info page
        val matcher = Pattern.compile(linkText, Pattern.CASE_INSENSITIVE).matcher(spannable)
        if (matcher.find()) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(WebViewActivity.createIntent(this@EditPublicTypeActivity, "https://r.mountain-app.example/7996"))
                }

                // Link colour comes from a colour resource and the underline is turned off.
                override fun updateDrawState(ds: TextPaint) = ds.run {
                    color = ContextCompat.getColor(this@EditPublicTypeActivity, ColorRes.linkColor)
                    isUnderlineText = false
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        labelText.text = spannable
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        labelText.movementMethod = LinkMovementMethod.getInstance()

        // One numbered link per landmark inside the prohibited area
        buttonLayout.removeAllViews()
        for ((index, landmarkId) in landmarkIds.withIndex()) {
            val buttonBinding = SimpleTextBinding4.inflate(LayoutInflater.from(this@EditPublicTypeActivity), null, false)
            // Numbering starts at 1: with landmarkIds [42, 7], the entries read "1." and "2."
            // followed by the label, opening landmarks 42 and 7.
            buttonBinding.messageText.text = "${index + 1}.${getString(ResourceIds.landmarkNumberLabel)}"
            buttonBinding.messageText.setOnClickListener {
                startActivity(WebViewActivity.createIntent(this@EditPublicTypeActivity, "https://mountain-app.example/landmarks/$landmarkId"))
            }
            buttonLayout.addView(buttonBinding.root)
        }
    }

    /**
     * Journal edits end by returning RESULT_OK with the view model's result, instead of the
     * share/activity extras used for activities.
     */
    private fun submitJournal(result: EditPublicTypeResult) {
        val intent = Intent().putExtra(EXTRA_EDIT_PUBLIC_TYPE_RESULT, result);
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun subscribeUi() = with(binding) {
        // Every emission reassigns the edit view's state and reinstalls its callback. A null
        // allowComment leaves the switch as it is.
        viewModel.uiState.observe(this@EditPublicTypeActivity) { uiState ->
            binding.publicTypeEdit.publicType = uiState.publicType
            binding.publicTypeEdit.setPrivateVisibility(uiState.hasPrivatePublicType)
            listLayout.visibility = if (uiState.isLayoutLimitedSectionVisible) View.VISIBLE else View.GONE
            binding.publicTypeEdit.setCallback(object : PublicTypeEditView.Callback {
                override fun onEditPublicType(publicType: PublicType) {
                    viewModel.setPublicType(publicType)
                }
            })
            uiState.allowComment?.let { switchItem.setChecked(it) }
        }

        // Button handlers come from the state object itself, so each emission replaces them and
        // what a tap does can differ between states.
        viewModel.allowUserListState.observe(this@EditPublicTypeActivity) { allowUserListState ->
            formLayout.visibility = if (allowUserListState.isLayoutEditAllowUsersListVisible) View.VISIBLE else View.GONE
            cancelButton.setText(allowUserListState.buttonEditLimitedUsersTextResId)
            errorText.text = allowUserListState.allowUsersList?.name
            cancelButton.setOnClickListener { allowUserListState.editLimitedUsersButtonCallback() }
            saveButton.setOnClickListener { allowUserListState.changeButtonCallback() }
        }

        // StartLoading and FinishLoading switch progressController between the progress bar and
        // the content. LoadError shows the error and closes the screen. ShowBackConfirmDialog
        // finishes only when the dialog is confirmed.
        viewModel.events.observe(this@EditPublicTypeActivity) { event ->
            when (event) {
                PublicTypeEvent.FinishLoading -> progressController.showContent()
                PublicTypeEvent.StartLoading -> progressController.showLoading()
                PublicTypeEvent.ShowProgress -> showProgress()
                PublicTypeEvent.HideProgress -> hideProgress()
                PublicTypeEvent.Finish -> finish()
                PublicTypeEvent.ShowBackConfirmDialog -> RidgeDialog(this@EditPublicTypeActivity).showConfirmDialog { finish() }
                is PublicTypeEvent.ShowErrorToast -> showErrorToast(this@EditPublicTypeActivity, event.throwable)
                is PublicTypeEvent.LoadError -> {
                    showErrorToast(this@EditPublicTypeActivity, event.throwable)
                    finish()
                }
                is PublicTypeEvent.SubmitActivitySuccess -> {
                    // Activity edits return the share flag and the activity under the keys "share"
                    // and "activity".
                    val intent = Intent().putExtra("share", event.needSharePopUp).putExtra("activity", event.activity)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                is PublicTypeEvent.SubmitJournalSuccess -> submitJournal(event.editPublicTypeResult)
                PublicTypeEvent.HideProhibitedAreaDialog -> infoLayout.visibility = View.GONE
                is PublicTypeEvent.ShowProhibitedAreaDialog -> {
                    showProhibitedAreaWarning(event.landmarkIds)
                    // While the prohibited-area warning is shown, the footer is hidden as well.
                    footerLayout.visibility = View.GONE
                }
                is PublicTypeEvent.ShowToast -> this@EditPublicTypeActivity.showFormattedToast(event.resId, 0)
                PublicTypeEvent.OpenAllowUsersListEditActivity -> {
                    allowUsersListCreateLauncher.launch(AllowUsersListEditActivity.createIntentAsCreate(this@EditPublicTypeActivity))
                }
                is PublicTypeEvent.OpenAllowUsersListDetailActivity -> {
                    startActivity(AllowUsersListDetailActivity.createIntent(this@EditPublicTypeActivity, event.allowUsersListId, false))
                }
                is PublicTypeEvent.OpenAllowUsersListsActivity -> {
                    // Passes the current list id. The chosen id comes back through
                    // allowUsersListSelectLauncher.
                    allowUsersListSelectLauncher.launch(AllowUsersListsActivity.createIntentAsCheckableMode(this@EditPublicTypeActivity, event.allowUsersListId))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An enabled callback replaces the default back behaviour. System back and toolbar
        // navigation therefore both go through checkPublicTypeChanged, and the screen closes only
        // on the Finish event or a confirmed dialog.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.checkPublicTypeChanged()
            }
        })

        setContentView(binding.root)

        // The progress bar, scroll view and deleteButton are handed to ProgressBarController,
        // which switches between them on the loading events.
        progressController = ProgressBarController(binding.progressBar, binding.scrollView, binding.deleteButton)

        binding.toolbar.setTitle(viewModel.timelineModeId)
        binding.toolbar.setNavigationOnClickListener { viewModel.checkPublicTypeChanged() }
        // Tapping the view bound as deleteButton submits the current settings.
        binding.deleteButton.setOnClickListener { viewModel.submit() }
        binding.switchItem.apply {
            setIcon(DrawableIds.switchIcon)
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.setAllowComment(isChecked)
            }
        }
        // Both views follow the same flagEnabled value.
        binding.constraintLayout.visibility = if (viewModel.flagEnabled) View.VISIBLE else View.GONE
        binding.titleText.visibility = if (viewModel.flagEnabled) View.VISIBLE else View.GONE
        // The footer is visible only in ACTIVITY mode; a later prohibited-area event can still
        // hide it.
        binding.footerLayout.visibility = if (viewModel.timelineMode == TimelineMode.ACTIVITY) View.VISIBLE else View.GONE

        binding.hintText.setLinkText(
            ResourceIds.rarePlantCautionDescription1,
            ResourceIds.rarePlantCautionLink1,
            {
                startActivity(WebViewActivity.createIntent(this@EditPublicTypeActivity, "https://info.mountain-app.example/archives/3726"))
            }
        )
        binding.noteText.setLinkText(
            ResourceIds.rarePlantCautionDescription2,
            ResourceIds.rarePlantCautionLink2,
            {
                startActivity(WebViewActivity.createIntent(this@EditPublicTypeActivity, "https://help.mountain-app.example/hc/ja/articles/900000939066#list"))
            }
        )

        // Subscribing before load() means the screen is already listening when loading events
        // start.
        subscribeBus()
        subscribeUi()

        viewModel.load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The view model is asked to save its public type whenever the system saves instance
        // state; nothing is written into outState here.
        viewModel.savePublicType()
    }

    /**
     * An update or a deletion of an allowed-users list reloads the lists; every other bus event is
     * ignored.
     */
    override fun onSubscribeEventBus(event: Any?) {
        when (event) {
            is AllowUsersListUpdateEvent,
            is AllowUsersListDeleteEvent -> {
                viewModel.loadAllowUsersLists()
            }
            else -> {}
        }
    }
}
