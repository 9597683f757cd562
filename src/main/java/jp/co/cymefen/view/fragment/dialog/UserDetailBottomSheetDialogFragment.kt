/*
 * Shows a user's profile in a bottom sheet that opens half-expanded, first in basic form and then
 * in fuller form once the view model's state marks the detail as loaded. onCreateView inflates the
 * layout, subscribes to the view model's UI state and error events, and then asks the view model
 * to load. render handles states that are not yet detail-loaded. renderDetailLoaded handles
 * detail-loaded states and adds the cover image, counts, up to three badges and the profile facts.
 * Error events become toasts. The binding exists from onCreateView until onDestroyView.
 */
package jp.co.cymefen.view.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.extension.showErrorToast
import app.res.ColorRes
import app.res.DrawableIds
import app.res.ResourceIdsQuaternary
import resource.ResourceIds
import app.ui.binding.RidgeDetailBinding
import helper.PremiumStatusFormatter
import app.viewmodel.UserDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import jp.co.cymefen.domain.entity.Badge
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.util.DateTextFormatter
import jp.co.cymefen.util.DisplayFormatter
import jp.co.cymefen.view.customview.ProfileBadgeView
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

@AndroidEntryPoint
class UserDetailBottomSheetDialogFragment : Hilt_UserDetailBottomSheetDialogFragment() {

    private val viewModel: UserDetailViewModel by viewModels()

    private var _binding: RidgeDetailBinding? = null
    private val binding: RidgeDetailBinding get() = _binding!!

    companion object {
        fun createInstance(user: User): UserDetailBottomSheetDialogFragment {
            return UserDetailBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("user", user)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return ResourceIdsQuaternary.bottomSheetTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        _binding = RidgeDetailBinding.inflate(LayoutInflater.from(context), null, false)
        // Observers are attached before load is requested. Both are tied to the view lifecycle, so
        // they stop delivering after onDestroyView.
        subscribeUi()

        viewModel.load()

        return binding.root
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (!state.isDetailLoaded) {
                render(state.user)
            } else {
                renderDetailLoaded(state.user)
            }
        }
        viewModel.errorToast.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UserDetailViewModel.ViewEvent.ShowErrorToast -> showErrorToast(
                    context = requireContext(), throwable = event.throwable
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Opens half-expanded. With skipCollapsed set, dragging down from there skips the
        // collapsed state and hides the sheet.
        dialog?.findViewById<View>(ResourceIds.bottomSheet)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_HALF_EXPANDED
                skipCollapsed = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun render(user: User) {
        binding.avatarView.setUser(user)
        binding.avatarView.drawAvatarBorder()
        binding.userNameView.setUser(user)
        binding.bodyText.setText(user.description)
        // The profile-facts block stays hidden in the basic state. renderProfileDetail sets its
        // visibility once the detail is loaded.
        binding.infoLayout.visibility = View.GONE
    }

    private fun renderDetailLoaded(user: User) {
        // Without a medium URL, the default cover is set directly. Otherwise Picasso shows a
        // placeholder color while loading and the default cover if loading fails.
        if (user.coverImage?.mediumUrl == null) {
            binding.coverImage.setImageResource(DrawableIds.defaultCoverImage)
        } else {
            Picasso.get().load(user.coverImage?.mediumUrl).placeholder(ColorRes.placeholder)
                .error(DrawableIds.defaultCoverImage).into(binding.coverImage)
        }
        // Each count shows a dash when it is null.
        binding.shareCountText.text = user.followCount?.toString() ?: "-"
        binding.descriptionText.text = user.followerCount?.toString() ?: "-"
        binding.dateText.text = user.summitCount?.toString() ?: "-"
        renderProfileBadges(user.badges)
        renderProfileDetail(user)
    }

    private fun renderProfileBadges(badges: List<Badge>?) {
        // The scroll container is hidden for a null or empty list. The badge row is cleared first
        // so that rendering again does not stack duplicate views.
        val visibility = if (badges.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.photoScroll.visibility = visibility
        binding.tagLayout.removeAllViews()
        // At most three badges are added, and the loop stops at the first missing index. The first
        // badge gets a 16 dp left margin and the rest get 8 dp, so two badges get margins of 16
        // and 8.
        for (i in 0 until 3) {
            val badge = badges?.getOrNull(i) ?: break
            ProfileBadgeView(requireContext()).also { badgeView ->
                badgeView.setImage(badge)
                badgeView.setLeftMarginDp(if (i == 0) 16 else 8)
                binding.tagLayout.addView(badgeView)
            }
        }
    }

    private fun renderProfileDetail(user: User) {
        // Render prefectures
        val areaVisible = !user.prefectures.isNullOrEmpty()
        binding.tagFlow.visibility = if (areaVisible) View.VISIBLE else View.GONE
        if (areaVisible) {
            binding.subtitleText.text = DisplayFormatter.joinPrefectureNames(user.prefectures)
        }
        // Render residential_prefecture
        val residentialVisible = user.residentialPrefecture != null
        binding.mediaFlow.visibility = if (residentialVisible) View.VISIBLE else View.GONE
        if (residentialVisible) {
            binding.viewCountText.text = user.residentialPrefecture?.name
        }
        // Render gender
        val genderVisible = user.gender != null && user.gender != "no_answer"
        binding.footerFlow.visibility = if (genderVisible) View.VISIBLE else View.GONE
        if (genderVisible) {
            binding.weatherText.text =
                PremiumStatusFormatter.genderText(user, this.requireContext())
        }
        // Render birth_date
        val birthYear = user.birthYear?.toInt()
        val birthMonth = user.birthMonth?.toInt()
        val birthDay = user.birthDay?.toInt()
        // The birth date is shown when the year is known, or when both month and day are known. A
        // month without a day and without a year keeps it hidden.
        val birthVisible = birthYear != null || (birthMonth != null && birthDay != null)
        binding.bottomFlow.visibility = if (birthVisible) View.VISIBLE else View.GONE
        if (birthVisible) {
            // Missing parts are filled with 2000, 1 and 1, and the start of that day in the device
            // time zone is converted to Unix seconds. For example, year 1990 alone gives 1 January
            // 1990. Because 2000 is a leap year, a 29 February with no year still forms a valid
            // date.
            val unixTime = Date.from(
                LocalDate.of(birthYear ?: 2000, birthMonth ?: 1, birthDay ?: 1)
                    .atStartOfDay(ZoneId.systemDefault()).toInstant()
            ).time / 1000
            // Only the known parts are shown: a missing month or day formats just the year, a
            // missing year formats month and day, and otherwise the full date is used.
            if (birthMonth == null || birthDay == null) {
                binding.commentCountText.text = DateTextFormatter.formatYear(unixTime)
            } else if (birthYear == null) {
                binding.commentCountText.text = DateTextFormatter.formatMonthDay(unixTime, true)
            } else {
                binding.commentCountText.text = DateTextFormatter.formatDateLong(unixTime)
            }
        }

        // Visibility adjustment
        binding.infoLayout.visibility =
            if (areaVisible || residentialVisible || genderVisible || birthVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
