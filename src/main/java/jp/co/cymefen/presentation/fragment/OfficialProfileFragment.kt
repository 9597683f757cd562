/*
 * Shows the profile of an official account that arrives as a serialized User in the fragment
 * arguments. onCreateView renders that copy at once, and load refetches it through OfficialUseCase
 * on each pull-to-refresh and on onUserVisibleResume. The official field holds the latest User;
 * load and a confirmed follow or unfollow both replace it and call render again. Click handlers
 * read that field when tapped, so they always act on the newest data.
 */
package jp.co.cymefen.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.databinding.FragmentOfficialProfileBinding
import jp.co.cymefen.domain.entity.User
import jp.co.cymefen.domain.usecase.OfficialUseCase
import jp.co.cymefen.domain.usecase.UseCase
import jp.co.cymefen.presentation.activity.ActivityListActivity
import jp.co.cymefen.presentation.activity.JournalListActivity
import jp.co.cymefen.presentation.activity.MessageDetailActivity
import jp.co.cymefen.presentation.activity.UserListActivity
import jp.co.cymefen.presentation.extension.getSerializableArg
import jp.co.cymefen.presentation.extension.loadImage
import jp.co.cymefen.presentation.extension.setFollowState
import jp.co.cymefen.presentation.view.RidgeDialog
import jp.co.cymefen.util.CoverImageHelper

@AndroidEntryPoint
class OfficialProfileFragment : Hilt_OfficialProfileFragment(), SwipeRefreshLayout.OnRefreshListener {

    @Inject lateinit var officialUseCase: OfficialUseCase
    @Inject lateinit var useCase: UseCase

    private lateinit var official: User
    private lateinit var binding: FragmentOfficialProfileBinding

    companion object {
        /**
         * The User goes into the bundle as a Serializable under the key "official_account", which
         * onCreateView reads back.
         */
        fun createInstance(officialAccount: User): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("official_account", officialAccount)
            return OfficialProfileFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOfficialProfileBinding.inflate(inflater, container, false)

        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_indicator)
        binding.swipeRefresh.setOnRefreshListener(this)

        // Throws if the fragment was not built through createInstance, since there are no
        // arguments or the key is absent.
        official = arguments?.getSerializableArg("official_account") ?: throw IllegalStateException("Official is must be set.")
        // needFollowerCount is false here, so the follower count text is left as it is until data
        // comes from load or a follow action.
        render(official, needFollowerCount = false)
        return binding.root
    }

    override fun onRefresh() {
        load()
    }

    override fun onUserVisibleResume() {
        super.onUserVisibleResume()
        load()
    }

    private fun followOrUnfollow() {
        // Both the message and the action follow isFollow as it is when the dialog opens; the
        // observable is subscribed only when OK is pressed.
        val messageRes = if (official.isFollow) R.string.unfollow_confirm else R.string.follow_confirm
        val observable = if (official.isFollow) useCase.unfollow(official.id) else useCase.follow(official.id)
        RidgeDialog(requireContext()).apply {
            title(R.string.confirm)
            message(messageRes)
            positiveButton(android.R.string.ok) {
                subscribeFollowOrUnfollow(observable)
            }
            negativeButton(android.R.string.cancel)
        }.show()
    }

    /**
     * Subscriptions go into the inherited disposables; an error only shows a toast and keeps the
     * current official.
     */
    private fun load() {
        disposables.add(
            officialUseCase
                .getOfficial(official.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ official ->
                    binding.swipeRefresh.post { binding.swipeRefresh.isRefreshing = false }
                    // Replacing the field is needed because the click listeners and
                    // followOrUnfollow read this.official, not the render parameter.
                    this.official = official
                    render(official, needFollowerCount = true)
                }, {
                    binding.swipeRefresh.post { binding.swipeRefresh.isRefreshing = false }
                    showErrorToast(it)
                })
        )
    }

    fun render(official: User, needFollowerCount: Boolean) {
        binding.avatarView.setUser(official)
        binding.avatarView.drawAvatarBorder()
        binding.userInfoView.setUser(official)

        // The cover view's layout params are sized from official.coverImage before the image is
        // loaded into it.
        binding.coverImage.layoutParams = CoverImageHelper.setLayoutParams(requireContext(), binding.coverImage.layoutParams, official.coverImage)
        binding.coverImage.loadImage(official.coverImage)
        if (needFollowerCount) binding.followerCountText.text = official.followerCount.toString()
        binding.followButton.setFollowState(official.isFollow)
        binding.descriptionText.text = official.description
        binding.activityText.text = getString(R.string.official_activities_format, official.name)
        // A null journalCount counts as 0, so the journal button is hidden; a null
        // allowSendMessage hides the message button too.
        binding.journalButton.visibility = if ((official.journalCount ?: 0) > 0) View.VISIBLE else View.GONE
        binding.messageButton.visibility = if (official.allowSendMessage == true) View.VISIBLE else View.GONE

        // Each render sets these listeners again, replacing the earlier ones; they read
        // this.official when tapped.
        binding.followerButton.setOnClickListener { startActivity(UserListActivity.createIntentForFollowerUserList(requireActivity(), this.official.id)) }
        binding.activityText.setOnClickListener { startActivity(ActivityListActivity.createIntentForOfficialActivities(requireActivity(), this.official)) }
        binding.journalButton.setOnClickListener { startActivity(JournalListActivity.createIntentForUser(requireActivity(), this.official.id)) }
        binding.messageButton.setOnClickListener { startActivity(MessageDetailActivity.createIntent(requireActivity() ,this.official)) }
        binding.followButton.setOnClickListener { followOrUnfollow() }
    }

    /**
     * The User that the follow or unfollow call emits becomes the new official, so the follow
     * button and the follower count show its isFollow and followerCount.
     */
    private fun subscribeFollowOrUnfollow(observable: Observable<User>) {
        disposables.add(
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    official = it
                    render(official, needFollowerCount = true)
                }, { showErrorToast(it) })
        )
    }
}
