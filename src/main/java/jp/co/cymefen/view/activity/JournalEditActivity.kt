/*
 * Runs the screen for creating or editing a journal entry, covering its text, attached images and
 * public type. The view model owns the journal being edited. The activity writes each user edit
 * straight into viewModel.journal and then refreshes the post button from journal.canPost. Image
 * picking and public-type editing run as child activities, and their results come back through the
 * two launchers into the journal or the view model. Back presses compare the journal's current
 * hash code with viewModel.preHashCode and ask for confirmation only when they differ.
 */
package jp.co.cymefen.view.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SearchBinding
import app.view.showConfirmDialog
import app.extension.requireArrayListExtra
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.extension.showToastRes
import mapping.PublicTypeResources
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.util.KeyboardHelper
import jp.co.cymefen.view.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.view.adapter.recyclerview.DeletableImageListAdapter
import jp.co.cymefen.view.customview.RidgeDialog
import jp.co.cymefen.view.listener.TextChangedWatcher
import jp.co.cymefen.view.model.EditPublicTypeResult
import app.res.DimenIds
import app.res.ResourceIds
import app.viewmodel.JournalEditViewModel
import app.viewmodel.JournalEditViewModel.ViewEvent

@AndroidEntryPoint
class JournalEditActivity : Hilt_JournalEditActivity(), DeletableImageListAdapter.DeleteImageListener {

    private lateinit var imageAdapter: DeletableImageListAdapter
    private val viewModel: JournalEditViewModel by viewModels()
    private val binding by lazy { SearchBinding.inflate(layoutInflater) }
    private val deepLinkText by lazy { intent.getStringExtra("deep_link_text") }
    /**
     * The whole image list is replaced by the "images" extra from the picker, or by an empty list
     * if it is absent. The adapter receives a toList copy, so later in-place removals on the
     * journal's list are not made on the submitted list.
     */
    private val photoChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            viewModel.journal.images = result.data?.requireArrayListExtra<Image>("images") ?: arrayListOf()
            imageAdapter.submitList(viewModel.journal.images.toList())
            updateSaveButton()
        }
    }
    /**
     * Only a RESULT_OK with a non-null EditPublicTypeResult reaches applyPublicType. A cancelled
     * or empty result leaves the public type as it was.
     */
    private val publicTypeChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            val editPublicTypeResult = result.data?.requireSerializableExtra<EditPublicTypeResult>("extra_edit_public_type_result")
            if (editPublicTypeResult != null) {
                viewModel.applyPublicType(editPublicTypeResult)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Toolbar navigation also calls onBackPressedDispatcher.onBackPressed, so both exits pass
        // through this change check.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Equal hashes mean the journal matches its state when preHashCode was taken, so
                // the screen closes without a dialog.
                if (viewModel.preHashCode == viewModel.journal.hashCode()) {
                    finish()
                    return
                }
                // finish runs only if the user confirms in the dialog.
                showConfirmDiscardChangesDialog() {
                    finish()
                }
            }
        })
        setContentView(binding.root, false, usePadding = true)
        bindView()
    }

    private fun bindImageAdapter() {
        imageAdapter = DeletableImageListAdapter(this, this)
        // Images are shown three per row.
        val layoutManager = GridLayoutManager(this, 3)
        binding.resultList.layoutManager = layoutManager
        binding.resultList.adapter = imageAdapter
        binding.resultList.addItemDecoration(ItemOffsetDecoration(this, DimenIds.grid_item_offset))
        imageAdapter.submitList(viewModel.journal.images.toList())
    }

    private fun bindPublicTypeView() {
        val publicType = viewModel.journal.publicType
        val allowUsersName = viewModel.journal.allowUsersList?.name
        // The label is built from the public type and the name of the allowed-users list, which
        // may be null. The lambda resolves string resource ids.
        val text = PublicTypeResources.label(publicType, allowUsersName) { getString(it) }
        binding.cancelButton.setIconResource(PublicTypeResources.iconRes(publicType))
        binding.cancelButton.text = text
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindView() {
        // An id of 0 marks a journal not yet stored. Such a journal gets the create title, the
        // post label and an open keyboard.
        val isCreate = viewModel.journal.id == 0L
        binding.toolbar.setTitle(if (isCreate) ResourceIds.journal_create_title else ResourceIds.journal_edit_title)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.confirmButton.setText(if (isCreate) ResourceIds.post_journal else ResourceIds.save_changes)
        // The watcher is attached before setText, so the initial text and any deep-link text also
        // pass through it, landing in journal.text and updating the button.
        binding.searchInput.addTextChangedListener(TextChangedWatcher {
            viewModel.journal.text = it
            updateSaveButton()
        })
        binding.searchInput.setText(viewModel.journal.text)
        binding.searchInput.setHint(viewModel.getHeaderResId())
        // Deep-link text overwrites the journal's text. The cursor reset is posted, so it runs
        // after the current setText call has finished.
        deepLinkText?.also {
            binding.searchInput.setText(it)
            binding.searchInput.post {
                binding.searchInput.setSelection(0)
            }
        }
        if (isCreate) KeyboardHelper.showKeyboard(binding.searchInput)
        binding.emptyView.setOnClickListener {
            photoChangeLauncher.launch(EditSelectImagesActivity.createIntentForJournalMode(this, viewModel.journal.images))
        }
        // Both the save button and the cancel button open the public-type editor with the current
        // journal.
        binding.saveButton.setOnClickListener {
            publicTypeChangeLauncher.launch(EditPublicTypeActivity.createIntentForEditJournal(this, viewModel.journal))
        }
        binding.cancelButton.setOnClickListener {
            publicTypeChangeLauncher.launch(EditPublicTypeActivity.createIntentForEditJournal(this, viewModel.journal))
        }
        binding.confirmButton.setOnClickListener {
            viewModel.postJournal()
        }
        // The adapter, the public-type label and the button state are bound first. subscribeUi is
        // called before updateUiState so that the observers already exist when the state is
        // requested.
        bindImageAdapter()
        bindPublicTypeView()
        updateSaveButton()
        subscribeUi()
        viewModel.updateUiState()
    }

    private fun showConfirmDiscardChangesDialog(action: () -> Unit) {
        RidgeDialog(this).showConfirmDialog {
            action()
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) {
            // A null icon id keeps whatever icon is already set, while the text is always
            // replaced.
            if (it.publicTypeButtonResId != null) {
                binding.cancelButton.setIconResource(it.publicTypeButtonResId)
            }
            binding.cancelButton.text = it.publicTypeText
            binding.saveButton.setIconResource(it.allowCommentButtonIconResId)
            binding.saveButton.setText(it.allowCommentTextResId)
        }
        viewModel.event.observe(this) {
            when (it) {
                ViewEvent.NotValidJournal -> showToastRes(ResourceIds.journal_invalid_message)

                ViewEvent.Finish -> finish()
                ViewEvent.ShowProgress -> showProgress()
                ViewEvent.HideProgress -> hideProgress()
                ViewEvent.JournalEditSuccess -> showToastRes(ResourceIds.journal_edit_success_message)
                is ViewEvent.ShowErrorToast -> showErrorToast(it.throwable)
            }
        }
    }

    /**
     * The pager opens at the clicked image's position in the journal's list. indexOf gives -1 if
     * the image is not in that list.
     */
    override fun onImageClick(image: Image) {
        startActivity(ImageViewPagerActivity.createIntentForImages(this, ArrayList(viewModel.journal.images), viewModel.journal.images.indexOf(image)))
    }

    override fun onDeleteClick(image: Image) {
        // Removal edits the journal's list directly; no new list is submitted to the adapter here.
        viewModel.journal.images.remove(image)
        updateSaveButton()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Called on every save-state pass, after the superclass has written its own state.
        viewModel.saveState()
    }

    private fun updateSaveButton() {
        binding.confirmButton.isEnabled = viewModel.journal.canPost
    }

    companion object {
        const val KEY_PRE_HASH_CODE = "key_pre_hash_code"

        /**
         * The deep-link extra is added only when the text is non-empty. The journal, possibly
         * null, is always put under "journal".
         */
        fun createIntent(context: Context, journal: Journal?, deepLinkText: String? = null) = Intent(context, JournalEditActivity::class.java).apply {
            if (!deepLinkText.isNullOrEmpty()) {
                putExtra("deep_link_text", deepLinkText)
            }
            putExtra("journal", journal)
        }
    }
}
