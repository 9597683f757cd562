package jp.co.cymefen.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res.ResourceIdsQuaternary
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.view.activity.MemoSubCategoryListActivity
import res.R

/**
 * The recording screen's memo sheet (written: the first commit has its injectors only): the two memo
 * categories, each opening its sub-categories for a new memo of the recording, which lead on to the
 * memo editor, as the photo's category screen (`MemoCategorySelectActivity`) does for a later memo.
 */
@AndroidEntryPoint
class LogMemoCategoryBottomSheetDialogFragment : Hilt_LogMemoCategoryBottomSheetDialogFragment() {
    @Inject
    lateinit var memoUseCase: MemoUseCase

    override fun getTheme(): Int {
        return ResourceIdsQuaternary.bottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.log_memo_category_sheet, container, false)
        // These keys are passed to Memo.empty, so they must match the category values it expects.
        view.findViewById<View>(R.id.logMemoCautionButton).setOnClickListener { startMemoSubCategoryList("caution") }
        view.findViewById<View>(R.id.logMemoReviewButton).setOnClickListener { startMemoSubCategoryList("review_and_tweet") }
        return view
    }

    private fun startMemoSubCategoryList(category: String) {
        // A new memo of the recording: the editor takes the current location as its coordinates.
        startActivity(MemoSubCategoryListActivity.createIntent(requireActivity(), Memo.empty(category)))
        dismiss()
    }
}
