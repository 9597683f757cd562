/*
 * Shows the expanded detail of one activity: a header detail view above a list of the activity's
 * images, both fed by ActivityDetailMoreViewModel. onCreate binds the views, observes uiState and
 * uiEffect and subscribes to the event bus, and only then calls viewModel.load(), so the adapter
 * and observers exist before the first state arrives. Image clicks and domo sends, long presses
 * and cancels reach this class through the adapter's Callback methods and go on to DomoSendManager
 * or to new screens. Bus events come back through onSubNext, which updates the adapter, the view
 * model and the detail view in turn.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import ed.dp
import ed.showErrorToast
import ed.showSuccessToast
import ed.startIntentSafely
import fd.AnalyticsTracker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jd.DomoSendEvent
import jd.PointProvidedEvent
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityDetailMoreAdapter
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewmodel.ActivityDetailMoreViewModel
import mc.R
import org.json.JSONException
import qc.ActivityActivityDetailMoreBinding
import uc.DomoSendManager
import vc.InternalUrlUseCase
import vc.UserUseCase

@AndroidEntryPoint
class ActivityDetailMoreActivity : BaseActivity(), ActivityDetailMoreAdapter.Callback {

    companion object {
        /**
         * Logs the analytics event on every call, whether or not the intent is started. A null
         * position becomes 0, and any other position is shifted up by one, so 2 becomes 3.
         */
        fun createIntent(context: Context, activityId: Long, position: Int?): Intent {
            AnalyticsTracker.getInstance(context).logEvent("x_view_activity_detail_more")
            return Intent(context, ActivityDetailMoreActivity::class.java)
                .putExtra("activity_id", activityId)
                .putExtra("position", if (position == null) 0 else position + 1)
        }
    }

    private lateinit var binding: ActivityActivityDetailMoreBinding
    private lateinit var adapter: ActivityDetailMoreAdapter

    private val viewModel: ActivityDetailMoreViewModel by viewModels()

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    @Inject
    lateinit var internalUrlUseCase: InternalUrlUseCase

    @Inject
    lateinit var domoSendManager: DomoSendManager

    /**
     * Computed once, on the first scroll, as the sum of two dimensions. This sum is the scroll
     * distance past which the toolbar shows its title and elevation.
     */
    private val scrollOffset by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimension(R.dimen.h) + resources.getDimension(R.dimen.H)
    }

    private val onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Both conditions must hold: the list is not at its top, and its offset has reached
            // the threshold. With a threshold of 120px and an offset of 50px, the title is cleared
            // and the elevation is set to 0.
            val isScrolled = recyclerView.canScrollVertically(-1) &&
                recyclerView.computeVerticalScrollOffset() >= scrollOffset
            if (isScrolled) {
                binding.toolbar.elevation = resources.getDimension(R.dimen.j)
                binding.toolbar.setTitle(R.string.y)
            } else {
                binding.toolbar.elevation = 0f
                binding.toolbar.title = ""
            }
        }
    }

    /**
     * Registered in a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The result is ignored unless it is RESULT_OK, carries
     * data, and the activity has been loaded.
     */
    private val imagePositionChangeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK && result.data != null && viewModel.activity != null) {
                // Shifts the pager's index up by one before scrolling, so a returned 2 scrolls to
                // row 3. A missing extra scrolls to row 1.
                val position = (result.data?.getIntExtra("position", 0) ?: 0) + 1
                binding.recyclerView.rawRecyclerView.scrollToPosition(position)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.e)

        bindView()
        subscribeUi()
        subscribeBus()

        viewModel.load()
    }

    private fun bindView() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.elevation = 0f

        // Created before subscribeUi runs, because the uiState observer calls adapter.setActivity.
        adapter = ActivityDetailMoreAdapter()
        adapter.setCallback(this@ActivityDetailMoreActivity)
        binding.recyclerView.setRawRecyclerViewAdapter(adapter)
        binding.recyclerView.rawRecyclerView.apply {
            addOnScrollListener(onScrollListener)
            // With clipping off and 100dp of bottom padding, the last rows can scroll clear of the
            // screen bottom while content still draws into the padding.
            clipToPadding = false
            setPadding(0, 0, 0, 100.dp)
        }

        // Receives the activity's disposables, so its subscriptions are cleared along with them.
        // The trailing lambda sends bookmark toggles to the view model.
        binding.detailView.bind(
            this@ActivityDetailMoreActivity,
            disposables,
            domoSendManager,
            viewModel.getMyUserId(),
        ) {
            viewModel.bookmarkOrUnbookmark()
        }
    }

    private fun hideDomoBalloonIfShowing() {
        (binding.recyclerView.rawRecyclerView.layoutManager as? LinearLayoutManager)?.apply {
            val firstPos = findFirstVisibleItemPosition()
            val lastPos = findLastVisibleItemPosition()
            for (i in firstPos..lastPos) {
                val v = findViewByPosition(i)
                v?.findViewById<DomoBalloonView>(R.id.Z6)?.hide()
            }
        }
    }

    private fun subscribeUi() {
        viewModel.uiState.observe(this) { uiState ->
            binding.progressBar.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
            // A state with no activity changes only the progress bar, so the content already shown
            // stays in place.
            val activity = uiState.activity
            if (activity != null) {
                binding.detailView.update(activity, uiState.isBookmark)
                adapter.setActivity(activity)
            }
        }
        viewModel.uiEffect.observe(this) { uiEffect ->
            when (uiEffect) {
                is ActivityDetailMoreViewModel.UiEffect.ScrollToImagePosition -> {
                    binding.recyclerView.rawRecyclerView.scrollToPosition(uiEffect.position)
                }
                is ActivityDetailMoreViewModel.UiEffect.ShowSuccessToast -> {
                    showSuccessToast(this@ActivityDetailMoreActivity, uiEffect.textResId)
                }
                is ActivityDetailMoreViewModel.UiEffect.ShowErrorToast -> {
                    showErrorToast(this@ActivityDetailMoreActivity, uiEffect.throwable)
                }
                is ActivityDetailMoreViewModel.UiEffect.Finish -> {
                    // Any throwable is shown as an error toast before the screen finishes. A
                    // Finish effect without a throwable just closes the screen.
                    uiEffect.throwable?.let {
                        showErrorToast(this, it)
                    }
                    finish()
                }
            }
        }
    }

    override fun isDomoEnabled(): Boolean {
        // Domo stays disabled until the activity has loaded. It is also off when the activity
        // belongs to the current user, and a missing owner id is checked as 0L.
        val activity = viewModel.activity ?: return false
        return !userUseCase.isMe(activity.user?.id ?: 0L)
    }

    @Throws(JSONException::class)
    override fun onSubNext(data: Any?) {
        super.onSubNext(data)
        // Both cases act only when the event targets an Image. A DomoSendEvent rolls the row back
        // to its isPointProvidedBefore state, and a PointProvidedEvent turns the provided status
        // on.
        when (data) {
            is DomoSendEvent -> {
                if (data.target is Image) {
                    val image = data.target as Image
                    adapter.revertDomoUiToBefore(image.id, image.isPointProvidedBefore)
                }
            }
            is PointProvidedEvent -> {
                if (data.target is Image) {
                    adapter.turnOnPointProvidedStatus(data)
                }
            }
        }

        // Every event, whether or not it matched above, is also passed on to the view model and
        // the detail view.
        viewModel.handleEvent(data)
        binding.detailView.onSubNext(data)
    }

    override fun onDescriptionUrlClick(url: String) {
        // Opens the URL on the io scheduler and handles the result on the main thread. Success is
        // ignored and a failure is shown as a toast; the disposable is added to disposables so it
        // is cleared with the activity.
        disposables.add(
            internalUrlUseCase
                .open(this, url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, { e: Throwable ->
                    showErrorToast(this, e)
                }),
        )
    }

    override fun onImageClick(position: Int) {
        val activity = viewModel.activity ?: return
        // Launched through imagePositionChangeLauncher so that the index returned by the pager
        // scrolls this list back into step. A null image list is passed as empty.
        imagePositionChangeLauncher.launch(
            ImageViewPagerActivity.createIntentForActivityImagesUseImagesCacheIfNeeded(
                this,
                activity,
                activity.images ?: emptyList(),
                localDbRepository,
                position,
            ),
        )
    }

    override fun onImageDomoClick(image: Image, button: MaterialButton, balloonView: DomoBalloonView, countView: TextView) {
        val activity = viewModel.activity ?: return
        // Set before the owner check, so the image carries the activity id even when no domo is
        // sent.
        image.domoTargetActivityId = activity.id
        // An activity loaded without an owner sends no image domo.
        val user = activity.user ?: return
        domoSendManager.sendDomo(disposables, this, image, user, button, balloonView, countView) { intent ->
            startIntentSafely(this, intent)
        }
    }

    override fun onImageDomoLongClick(image: Image, button: MaterialButton, countView: TextView) {
        val activity = viewModel.activity ?: return
        image.domoTargetActivityId = activity.id
        val user = activity.user ?: return
        domoSendManager.sendDomoByLongClick(
            DomoSendManager.getFrom(this),
            disposables,
            this,
            image,
            user,
            button,
            countView,
        ) { intent ->
            startIntentSafely(this, intent)
        }
    }

    override fun onImageDomoCancelClick(image: Image, button: MaterialButton, countView: TextView, position: Int) {
        // Unlike the other domo callbacks, cancelling does not require a loaded activity.
        domoSendManager.cancelDomo(
            DomoSendManager.getFrom(this),
            image,
            position,
            button,
            countView,
        )
    }

    override fun onImageDomoCountClick(image: Image) {
        val activity = viewModel.activity ?: return
        // The click is logged before ReactionDomoActivity opens. The owner id passed along may be
        // null.
        AnalyticsTracker.getInstance(this).logDomoCountClick(
            image.id,
            DomoSendManager.getTargetType(image),
            DomoSendManager.getFrom(this),
        )
        startActivity(
            ReactionDomoActivity.createIntent(this@ActivityDetailMoreActivity, image, activity.user?.id, activity.id),
        )
    }

    override fun onStop() {
        super.onStop()
        // Stops the detail view and hides any visible domo balloons, so none are left showing when
        // the screen returns.
        binding.detailView.onStop()
        hideDomoBalloonIfShowing()
    }
}
