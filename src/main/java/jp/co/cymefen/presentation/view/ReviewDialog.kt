/*
 * A full-screen dialog asking for a one-to-five star rating. Tapping a star records the count and
 * redraws all five icons. The post button sends the count to analytics, opens the store page for
 * five stars or shows a toast otherwise, then closes. Both exits call onReviewAnswered: false for
 * the header dismiss, true for posting.
 */
package jp.co.cymefen.presentation.view

import N5.R
import R5.ReviewDialogBinding
import W5.AppStoreUtils
import W5.BindingUtils
import android.app.Dialog
import android.content.Context
import d6.ToastUtils
import e6.Analytics

class ReviewDialog(context: Context, private val onReviewAnswered: (Boolean) -> Unit) : Dialog(context, R.style.AppTheme_NoActionBar) {

    private var starNum: Int = 0
    private val binding: ReviewDialogBinding

    init {
        // Logged when the dialog is constructed, before show is called.
        Analytics.get(context).sendEvent("x_review_dialog_open")
        // The back key cannot cancel the dialog, so it closes through the header dismiss or the
        // post button.
        setCancelable(false)
        binding = BindingUtils.bind<ReviewDialogBinding>(this, R.layout.review_dialog)

        binding.header.setOnDismiss {
            dismiss()
            onReviewAnswered.invoke(false)
        }
        binding.star1.setOnClickListener {
            setStar(1)
        }
        binding.star2.setOnClickListener {
            setStar(2)
        }
        binding.star3.setOnClickListener {
            setStar(3)
        }
        binding.star4.setOnClickListener {
            setStar(4)
        }
        binding.star5.setOnClickListener {
            setStar(5)
        }
        binding.buttonPost.setOnClickListener {
            Analytics.get(context).setReviewStars(starNum)
            // Only a full five-star rating leads to the store.
            if (starNum == 5) {
                AppStoreUtils.openStore(context, context.packageName)
            } else {
                ToastUtils.show(context, R.string.review_request_end_comment)
            }
            dismiss()
            onReviewAnswered(true)
        }
    }

    private fun setStar(starNum: Int) {
        this.starNum = starNum
        val starFillIcon = R.drawable.ic_star_fill
        val starLineIcon = R.drawable.ic_star_line
        // Stars up to starNum are filled. For example, setStar(3) fills stars 1 to 3 and outlines
        // 4 and 5.
        binding.star1.setImageResource(if (starNum >= 1) starFillIcon else starLineIcon)
        binding.star2.setImageResource(if (starNum >= 2) starFillIcon else starLineIcon)
        binding.star3.setImageResource(if (starNum >= 3) starFillIcon else starLineIcon)
        binding.star4.setImageResource(if (starNum >= 4) starFillIcon else starLineIcon)
        binding.star5.setImageResource(if (starNum >= 5) starFillIcon else starLineIcon)
        // Callers here pass 1 to 5, so this is true and the button becomes usable after the first
        // star tap.
        binding.buttonPost.isEnabled = starNum > 0
    }
}
