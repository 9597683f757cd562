/*
 * An Android screen for editing the public visibility setting of either an activity post or a
 * journal, chosen by which companion factory built the launching intent. onCreate wires the
 * layout's controls to the ViewModel, subscribes to its LiveData and then calls load(). The
 * ViewModel drives everything afterwards: uiState and allowUsersListState re-render the controls,
 * and one-shot uiEffect values start loading, show toasts, open other screens, show the
 * prohibited-area warning or end the screen. Results go back to the caller through setResult
 * before finish(). Two launchers and the event bus reload the allow-users lists when a related
 * screen changes them.
 */
package jp.co.cymefen.presentation.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.R
import jp.co.cymefen.databinding.ActivityEditPublicTypeBinding
import jp.co.cymefen.databinding.ItemProhibitedAreaBinding
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.model.EditPublicTypeResult
import jp.co.cymefen.presentation.model.PublicType
import jp.co.cymefen.presentation.view.PublicTypeEditView
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.EditPublicTypeViewModel
import java.util.regex.Pattern
import U5.TimelineMode
import W5.ProgressController
import d6.DialogUtils
import d6.ToastUtils
import i6.EventFirst
import i6.EventSecond

@AndroidEntryPoint
class EditPublicTypeActivity : Hilt_EditPublicTypeActivity() {
    /**
     * Scoped to this activity by the viewModels() delegate, so the same instance outlives
     * configuration changes while the binding and views are recreated.
     */
    private val viewModel: EditPublicTypeViewModel by viewModels()
    private lateinit var binding: ActivityEditPublicTypeBinding
    /**
     * Assigned in onCreate before subscribeUi, because the ShowProgress and HideProgress effects
     * use it.
     */
    private lateinit var progressController: ProgressController

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires.
     */
    private val allowUsersListCreateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Cancelled or failed results leave the current lists as they are.
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        viewModel.loadAllowUsersLists()
    }

    /**
     * Handles the result of the checkable list picker and passes the chosen list id to the
     * ViewModel.
     */
    private val allowUsersListSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        // A missing result intent or a missing extra both become 0L, so the ViewModel must accept
        // 0L as a possible id.
        viewModel.onAllowUsersListSelectedResult(it.data?.getLongExtra("allow_users_list_id", 0L) ?: 0L)
    }

    /**
     * Shows the inline warning block and fills it with a notice and one numbered row per landmark
     * id, each row opening a landmark page.
     */
    @SuppressLint("SetTextI18n")
    private fun showProhibitedAreaWarning(landmarkIds: List<Long>) {
        binding.prohibitedAreaWarningContainerForEdit.visibility = View.VISIBLE

        // Names the same binding object again; the warning views are part of the main layout, not
        // a separate binding.
        val prohibitedAreaWarningLayoutBinding: ActivityEditPublicTypeBinding = binding

        // リンク文字列を生成
        val links = SpannableStringBuilder(getString(R.string.Fh))
        // The pattern comes from a string resource and matches regardless of case.
        val p = Pattern.compile(getString(R.string.Dh), Pattern.CASE_INSENSITIVE)
        val m = p.matcher(links)
        // Only the first match becomes clickable; if nothing matches, the text is shown with no
        // link.
        if (m.find()) {
            val adblobRuleClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    startActivity(WebViewActivity.createIntent(this@EditPublicTypeActivity, "https://r.app.example/7996"))
                }

                override fun updateDrawState(textPaint: TextPaint) {
                    textPaint.color = ContextCompat.getColor(this@EditPublicTypeActivity, R.color.e0)
                    textPaint.isUnderlineText = false
                }
            }
            // The span covers exactly the matched characters, from m.start() up to m.end().
            links.setSpan(adblobRuleClickableSpan, m.start(), m.end(), 0x21)
        }
        prohibitedAreaWarningLayoutBinding.prohibitedAreaWarningText.text = links
        // Without LinkMovementMethod the TextView never sends taps to the ClickableSpan.
        prohibitedAreaWarningLayoutBinding.prohibitedAreaWarningText.movementMethod = LinkMovementMethod.getInstance()

        // 禁止エリアのリスト表示
        prohibitedAreaWarningLayoutBinding.prohibitedAreaWarningList.removeAllViews()
        landmarkIds.forEachIndexed { index, landmarkId ->
            val itemBinding = DataBindingUtil.inflate<ItemProhibitedAreaBinding>(LayoutInflater.from(this), R.layout.C8, null, false)
            // The index is zero-based, so the first landmark reads "1." followed by the label, the
            // second "2.", and so on.
            itemBinding.text.text = (index + 1).toString() + "." + getString(R.string.u2)
            itemBinding.text.setOnClickListener {
                startActivity(WebViewActivity.createIntent(this, "https://app.example/landmarks/$landmarkId"))
            }
            // Each landmark adds one row to the list; an empty landmarkIds list adds none, but the
            // container is still made visible.
            prohibitedAreaWarningLayoutBinding.prohibitedAreaWarningList.addView(itemBinding.root)
        }
    }

    /**
     * Called once from onCreate; each observer is bound to this activity's lifecycle, so it only
     * delivers while the activity is started.
     */
    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            binding.publicTypeEditView.setPublicType(uiState.publicType)
            // Whether the private option is shown comes from the state, not from the layout.
            binding.publicTypeEditView.setPrivateVisibility(uiState.hasPrivatePublicType)

            binding.layoutLimitedSection.visibility = if (uiState.isLayoutLimitedSectionVisible) View.VISIBLE else View.GONE
            // The callback is replaced on every emission, so the view always reports edits to this
            // ViewModel.
            binding.publicTypeEditView.setCallback(object : PublicTypeEditView.Callback {
                override fun onEditPublicType(newPublicType: PublicType) {
                    viewModel.onEditPublicType(newPublicType)
                }
            })
            // A null allowComment leaves the switch in whatever state it already shows.
            uiState.allowComment?.let { binding.switchAllowComment.isChecked = it }
        }

        viewModel.allowUsersListState.observe(this) { allowUsersListState ->
            binding.layoutEditAllowUsersList.visibility = if (allowUsersListState.isLayoutEditAllowUsersListVisible) View.VISIBLE else View.GONE
            binding.buttonEditLimitedUsers.text = getString(allowUsersListState.buttonEditLimitedUsersTextResId)
            binding.allowUsersListName.text = allowUsersListState.allowUsersList?.name
            // Each emission installs new listeners, so taps run the callbacks of the most recent
            // state.
            binding.buttonEditLimitedUsers.setOnClickListener { allowUsersListState.editLimitedUsersButtonCallback() }
            binding.buttonChangeAllowUsers.setOnClickListener { allowUsersListState.changeButtonCallback() }
        }

        // Each effect is handled once per delivery; the branches below map each one to a single UI
        // action.
        viewModel.uiEffect.observe(this) { effect ->
            when (effect) {
                is EditPublicTypeViewModel.UiEffect.FinishLoading -> {
                    // StartLoading and FinishLoading use the inherited showProgress and
                    // hideProgress, while ShowProgress and HideProgress use progressController.
                    hideProgress()
                }

                is EditPublicTypeViewModel.UiEffect.ShowErrorToast -> {
                    ToastUtils.showError(this, effect.throwable)
                }

                is EditPublicTypeViewModel.UiEffect.StartLoading -> {
                    showProgress()
                }

                is EditPublicTypeViewModel.UiEffect.ShowToast -> {
                    ToastUtils.showText(this, effect.resId, Toast.LENGTH_SHORT)
                }

                is EditPublicTypeViewModel.UiEffect.SubmitActivitySuccess -> {
                    // The activity-edit path returns a share flag and the edited activity under
                    // the "share" and "activity" keys.
                    Intent()
                        .putExtra("share", effect.needSharePopUp)
                        .putExtra("activity", effect.activity)
                        .let { setResult(RESULT_OK, it) }
                    finish()
                }

                is EditPublicTypeViewModel.UiEffect.SubmitJournalSuccess -> {
                    // The journal-edit path returns an EditPublicTypeResult under
                    // EXTRA_EDIT_PUBLIC_TYPE_RESULT instead.
                    submitJournal(effect.editPublicTypeResult)
                }

                is EditPublicTypeViewModel.UiEffect.ShowProgress -> {
                    progressController.show()
                }

                is EditPublicTypeViewModel.UiEffect.HideProgress -> {
                    progressController.hide()
                }

                is EditPublicTypeViewModel.UiEffect.LoadError -> {
                    ToastUtils.showError(this, effect.throwable)
                    // A load failure shows the error and then closes the screen, since there is
                    // nothing to edit.
                    finish()
                }

                is EditPublicTypeViewModel.UiEffect.OpenAllowUsersListDetailActivity -> {
                    // Opened without a launcher, so this screen gets no result back from the
                    // detail screen.
                    startActivity(
                        AllowUsersListDetailActivity.createIntent(
                            this,
                            effect.allowUsersListId,
                            false
                        )
                    )
                }

                is EditPublicTypeViewModel.UiEffect.OpenAllowUsersListEditActivity -> {
                    // Opened through the create launcher, so a successful create reloads the
                    // lists.
                    allowUsersListCreateLauncher.launch(
                        AllowUsersListEditActivity.createIntentAsCreate(this)
                    )
                }

                is EditPublicTypeViewModel.UiEffect.OpenAllowUsersListsActivity -> {
                    // The current list id is passed on so the picker can mark it as selected.
                    allowUsersListSelectLauncher.launch(
                        AllowUsersListsActivity.createIntentAsCheckableMode(
                            this,
                            effect.allowUsersListId
                        )
                    )
                }

                is EditPublicTypeViewModel.UiEffect.ShowProhibitedAreaDialog -> {
                    showProhibitedAreaWarning(effect.landmarkIds)
                }

                is EditPublicTypeViewModel.UiEffect.HideProhibitedAreaDialog -> {
                    // Only hides the block; the list rows stay until the next
                    // showProhibitedAreaWarning clears them.
                    binding.prohibitedAreaWarningContainerForEdit.visibility = View.GONE
                }

                is EditPublicTypeViewModel.UiEffect.Finish -> {
                    finish()
                }

                is EditPublicTypeViewModel.UiEffect.ShowBackConfirmDialog -> {
                    // The screen closes only when the dialog is confirmed; dismissing it keeps the
                    // user here.
                    DialogUtils.showConfirm(RidgeDialog(this)) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Returns RESULT_OK with the result object and closes the screen.
     */
    private fun submitJournal(result: EditPublicTypeResult) {
        val intent = Intent().putExtra(EXTRA_EDIT_PUBLIC_TYPE_RESULT, result)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enabled from the start, so system back asks the ViewModel for confirmation instead of
        // closing the screen.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.showBackConfirmDialog()
                }
            }
        )
        // The binding must exist before the observers in subscribeUi run, because they all write
        // to it.
        binding = DataBindingUtil.setContentView(this, R.layout.G)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        progressController = ProgressController(binding.progressBar, binding.content, binding.button)
        binding.toolbar.title = getString(viewModel.titleTextResId)
        // The toolbar's navigation button goes through the same confirmation path as system back.
        binding.toolbar.setNavigationOnClickListener { viewModel.showBackConfirmDialog() }
        // The primary button both submits and is one of the views handed to progressController.
        binding.button.setOnClickListener { viewModel.submit() }
        binding.switchAllowComment.setIcon(R.drawable.u0)
        // Every change of the switch is reported to the ViewModel with the new checked value.
        binding.switchAllowComment.setOnCheckedChangeListener { _, checked ->
            viewModel.onAllowCommentSwitchChanged(checked)
        }
        subscribeBus()
        subscribeUi()
        // Runs last, so the observers are already registered when loading starts emitting state
        // and effects.
        viewModel.load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super.onSaveInstanceState and lets the ViewModel store its state for process
        // recreation.
        viewModel.saveState()
    }

    /**
     * Either bus event means the allow-users lists may have changed elsewhere, so they are
     * reloaded; other events are ignored.
     */
    override fun onSubscribeEventBus(event: Any) {
        when (event) {
            is EventFirst,
            is EventSecond -> {
                viewModel.loadAllowUsersLists()
            }
        }
    }

    companion object {
        const val KEY_PUBLIC_TYPE = "key_public_type"
        const val EXTRA_EDIT_PUBLIC_TYPE_RESULT = "extra_edit_public_type_result"

        /**
         * Builds an intent carrying the activity id under "id" and TimelineMode.ACTIVITY under
         * "timeline_mode".
         */
        fun createIntentForEditActivity(activity: Activity, id: Long): Intent {
            return Intent(activity, EditPublicTypeActivity::class.java).apply {
                putExtra("id", id)
                putExtra("timeline_mode", TimelineMode.ACTIVITY)
            }
        }

        /**
         * Builds an intent carrying the journal itself and TimelineMode.JOURNAL, so the screen
         * edits that journal instead of an activity.
         */
        fun createIntentForEditJournal(activity: Activity, journal: Journal): Intent {
            return Intent(activity, EditPublicTypeActivity::class.java).apply {
                putExtra("journal", journal)
                putExtra("timeline_mode", TimelineMode.JOURNAL)
            }
        }
    }
}
