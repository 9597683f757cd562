/*
 * Edits a single journal entry, new or existing, passed in through the "journal" extra, with its
 * text, attached images, visibility and comment settings. Edits go straight into
 * viewModel.journal, and each change calls updateSaveButton so the save button follows
 * journal.canPost. Image and visibility changes come back through two activity-result launchers.
 * Posting, progress, errors and finishing arrive as view-model effects handled in subscribeUi. On
 * back, the journal's hash is compared with viewModel.preHashCode to decide whether to confirm
 * discarding changes.
 */
package jp.co.cymefen.presentation.activity

import N5.K_2
import N5.N_2

import R5.X0_2

import W5.H_2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import d6.h_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import f.d_2

import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Journal
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.DeletableImageListAdapter
import jp.co.cymefen.presentation.listener.TextChangedWatcher
import jp.co.cymefen.presentation.model.EditPublicTypeResult
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.presentation.viewmodel.JournalEditViewModel

/**
 * Registers itself as the adapter's DeleteImageListener, so taps on a tile come back to
 * onDeleteClick and onImageClick below.
 */
@AndroidEntryPoint
class JournalEditActivity : Hilt_JournalEditActivity(), DeletableImageListAdapter.DeleteImageListener {
    private lateinit var binding: X0_2
    private val viewModel by viewModels<JournalEditViewModel>()
    private lateinit var imageAdapter: DeletableImageListAdapter

    /**
     * Works only on an OK result that carries data. The returned "images" list replaces the
     * journal's images outright, and a missing extra yields an empty list, which clears them.
     */
    private val photoChangeLauncher = registerForActivityResult(d_2()) {
        if (it.b() != Activity.RESULT_OK) return@registerForActivityResult
        it.a() ?: return@registerForActivityResult
        val imageList: ArrayList<Image> = it.a()?.let { data -> v_2.f(data, "images") } ?: ArrayList()
        viewModel.journal.images = imageList
        imageAdapter.submitList(o6.p_2.H0(viewModel.journal.images))
        updateSaveButton()
    }

    /**
     * Only an OK result carrying a parsed EditPublicTypeResult reaches the view model, which then
     * refreshes the buttons through uiState.
     */
    private val publicTypeChangeLauncher = registerForActivityResult(d_2()) {
        if (it.b() != Activity.RESULT_OK) return@registerForActivityResult
        val data = it.a() ?: return@registerForActivityResult
        val result = v_2.e<EditPublicTypeResult>(data, "extra_edit_public_type_result") ?: return@registerForActivityResult
        viewModel.onReceiveActivityResult(result)
    }

    companion object {
        const val KEY_PRE_HASH_CODE = "key_pre_hash_code"

        /**
         * The journal may be null and is put under the "journal" extra as is.
         */
        fun createIntent(context: Context, journal: Journal?): Intent {
            return Intent(context, JournalEditActivity::class.java).apply {
                putExtra("journal", journal)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks before leaving when the journal was changed since it was opened
        onBackPressedDispatcher.h(this, object : androidx.activity.p_2(true) {
            override fun handleOnBackPressed() {
                // Matching hashes count as unchanged, so the screen closes with no dialog.
                if (viewModel.preHashCode == viewModel.journal.hashCode()) {
                    finish()
                } else {
                    showConfirmDiscardChangesDialog {
                        finish()
                    }
                }
            }
        })
        // The binding must exist before bindView, which reads it throughout.
        binding = androidx.databinding.g_2.j(this, K_2.b0)
        bindView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super on every state save, so the view model stores its state alongside the
        // activity's.
        viewModel.saveState()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindView() {
        binding.b0(viewModel)
        binding.Q(this)

        // An id of 0 marks an unsaved journal. It chooses the toolbar title and the save label,
        // and below it also triggers focusing the text input at once.
        val isNewJournal = viewModel.journal.id == 0L
        binding.M.setTitle(if (isNewJournal) N_2.i3 else N_2.K5)
        // Routes the toolbar's navigation button through the same back callback, so it also gets
        // the discard check.
        binding.M.setNavigationOnClickListener { onBackPressedDispatcher.k() }
        binding.K.setText(if (isNewJournal) N_2.dh else N_2.Ij)
        // Tapping the empty area focuses the text field while no images are attached
        binding.L.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && viewModel.journal.images.size == 0) {
                binding.E.setSelection(binding.E.text.length)
                H_2.c(binding.E)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // Keeps journal.text in step with every edit and re-evaluates whether posting is allowed.
        binding.E.addTextChangedListener(TextChangedWatcher {
            viewModel.journal.text = it
            updateSaveButton()
        })
        binding.E.setText(viewModel.journal.text)
        binding.E.setHint(viewModel.randomHitResId)
        if (isNewJournal) {
            H_2.c(binding.E)
        }

        binding.F.setOnClickListener {
            photoChangeLauncher.a(
                EditSelectImagesActivity.createIntentForJournalMode(
                    this,
                    viewModel.journal.images
                )
            )
        }
        binding.B.setOnClickListener {
            publicTypeChangeLauncher.a(
                EditPublicTypeActivity.createIntentForEditJournal(this, viewModel.journal)
            )
        }
        // Both buttons open the same visibility screen, and their results share
        // publicTypeChangeLauncher.
        binding.J.setOnClickListener {
            publicTypeChangeLauncher.a(
                EditPublicTypeActivity.createIntentForEditJournal(this, viewModel.journal)
            )
        }
        binding.K.setOnClickListener {
            // Success, validation failure or error comes back asynchronously as a UiEffect.
            viewModel.postJournal()
        }

        bindImageAdapter()
        bindPublicTypeView()
        updateSaveButton()

        subscribeUi()
        // Called after subscribeUi, so the observers are already registered when the button state
        // is set.
        viewModel.setPrivacyButtonsState()
    }

    private fun bindImageAdapter() {
        imageAdapter = DeletableImageListAdapter(this, this)
        // Lays out the attached images three per row.
        val gridLayoutManager = GridLayoutManager(this, 3)
        binding.G.layoutManager = gridLayoutManager
        binding.G.adapter = imageAdapter
        binding.G.addItemDecoration(ItemOffsetDecoration(this, N5.G_2.a))
        imageAdapter.submitList(o6.p_2.H0(viewModel.journal.images))
    }

    /**
     * Sets the initial visibility icon and text from the journal; later uiState updates overwrite
     * them.
     */
    private fun bindPublicTypeView() {
        val publicType = viewModel.journal.publicType
        val allowedUserName = viewModel.journal.allowUsersList?.name
        val publicTypeText = publicType.getTitleText(allowedUserName, ::getString)

        binding.J.setIconResource(publicType.getIconResId())
        binding.J.setText(publicTypeText)
    }

    private fun subscribeUi() {
        viewModel.uiState.j(this) {
            // The icon is replaced only when a resource id is given, while the text is set every
            // time.
            it.publicTypeButtonResId?.let { resourceId ->
                binding.J.setIconResource(resourceId)
            }
            binding.J.setText(it.publicTypeText)
            binding.B.setIconResource(it.allowCommentButtonIconResId)
            binding.B.setText(it.allowCommentTextResId)
        }
        viewModel.uiEffect.j(this) {
            when (it) {
                // A NotValidJournal or JournalEditSuccess effect shows a fixed message, Finish
                // closes the screen, and ShowErrorToast passes its throwable on.
                JournalEditViewModel.UiEffect.NotValidJournal -> h_2.e(this, N_2.e9)
                JournalEditViewModel.UiEffect.Finish -> finish()
                JournalEditViewModel.UiEffect.ShowProgress -> showProgress()
                JournalEditViewModel.UiEffect.HideProgress -> hideProgress()
                JournalEditViewModel.UiEffect.JournalEditSuccess -> h_2.e(this, N_2.d9)
                is JournalEditViewModel.UiEffect.ShowErrorToast -> {
                    h_2.a(this, it.throwable)
                }
            }
        }
    }

    private fun updateSaveButton() {
        // The journal decides, through canPost, when saving is allowed.
        binding.K.isEnabled = viewModel.journal.canPost
    }

    override fun onDeleteClick(image: Image) {
        // Removes the image from the journal's own list in place; only the save button is
        // refreshed here.
        viewModel.journal.images.remove(image)
        updateSaveButton()
    }

    override fun onImageClick(image: Image) {
        // The viewer gets a new list and the tapped image's index; indexOf gives -1 for an image
        // no longer in the list.
        startActivity(ImageViewPagerActivity.createIntentForImages(this, ArrayList(viewModel.journal.images), viewModel.journal.images.indexOf(image)))
    }

    private fun showConfirmDiscardChangesDialog(onPositiveClick: () -> Unit) {
        // The callback runs only on the dialog's positive choice; otherwise the screen stays open.
        d6.H_2.a(RidgeDialog(this)) { onPositiveClick() }
    }
}
