/*
 * Shows the images of one activity in a scrolling list, with a footer for bookmarking and
 * reactions. onCreate binds the views, observes the view model's UI state and one-shot events,
 * calls subscribeBus, and only then asks the view model to load. The adapter reports image taps,
 * domo actions and description links back through the Callback methods here, which forward them to
 * DomoSendManager, the URL router or other screens. Most handlers first read the view model's
 * current activity and do nothing while it is still null.
 */
package jp.co.cymefen.view.activity

import app.analytics.AppAnalytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import app.ui.binding.ActivityListBinding
import event.DomoEvent
import cymefen.wrapper.PointProvidedEvent
import app.extension.showErrorToast
import app.extension.showToast
import app.extension.startActivityWithTransition
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.view.adapter.recyclerview.ActivityDetailImageListAdapter
import jp.co.cymefen.view.customview.DomoBalloonView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.json.JSONException
import app.res.DimenIds
import app.res.ResourceIds
import app.res.ViewIds
import jp.co.cymefen.util.DensityUtils
import app.viewmodel.ActivityViewModel

class ActivityDetailImageListActivity :
    Hilt_ActivityDetailImageListActivity(),
    ActivityDetailImageListAdapter.Callback {
    companion object {
        /**
         * Logs an analytics event on every call, before the intent is built. The "position" extra
         * is the offset plus one, or 0 when the offset is null; for example, offset 2 is sent as
         * 3.
         */
        fun createIntent(context: Context, id: Long, offset: Int?): Intent {
            AppAnalytics.getInstance(context).logEvent("x_view_activity_detail_more")

            return Intent(context, ActivityDetailImageListActivity::class.java)
                .putExtra("activity_id", id)
                .putExtra("position", if (offset != null) offset + 1 else 0)
        }
    }

    private val viewModel: ActivityViewModel by viewModels()

    private val binding by lazy { ActivityListBinding.inflate(layoutInflater) }
    private lateinit var adapter: ActivityDetailImageListAdapter

    @Inject
    lateinit var domoSendManager: DomoSendManager

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var userUseCase: UserUseCase

    /**
     * Sum of the toolbar and status bar heights in pixels, used as the scroll threshold in
     * onScrolled. It is read only from the scroll callback, so lazy initialisation without
     * synchronisation is enough.
     */
    private val scrollOffset: Float by lazy(LazyThreadSafetyMode.NONE) {
        resources.getDimension(DimenIds.toolbarHeight) + resources.getDimension(DimenIds.statusBarHeight)
    }

    /**
     * Registered as a property initializer so that the launcher exists before the activity starts.
     * The result is ignored when it was cancelled, carries no data, or nothing has loaded. A
     * returned position of 0 scrolls the list to row 1.
     */
    private val imagePositionChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK || it.data == null) return@registerForActivityResult

        viewModel.activity ?: return@registerForActivityResult

        val position: Int = it.data?.getIntExtra("position", 0) ?: 0
        binding.listView.getRawRecyclerView().scrollToPosition(position + 1)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // canScrollVertically(-1) is false only when the list cannot move further up, so the
            // toolbar is flattened and left untitled at the very top.
            if (!recyclerView.canScrollVertically(-1)) {
                // スクロール可能位置の一番上にいるとき
                binding.toolbar.elevation = 0f
                binding.toolbar.title = ""
                return
            }
            val scrollOffset = recyclerView.computeVerticalScrollOffset()
            // Below the threshold the toolbar stays flat. For example, with a threshold of 200px,
            // an offset of 150 keeps it untitled, while 250 falls through and gives it elevation
            // and a title.
            if (scrollOffset < this@ActivityDetailImageListActivity.scrollOffset) {
                binding.toolbar.elevation = 0f
                binding.toolbar.title = ""
                return
            }
            binding.toolbar.elevation = resources.getDimension(
                DimenIds.toolbarElevation,
            )
            binding.toolbar.setTitle(ResourceIds.title)
        }
    }

    /**
     * Must run before subscribeUi, because the observers there write to the lateinit adapter,
     * which would throw if it were still unset.
     */
    private fun bindView() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.elevation = 0f
        adapter = ActivityDetailImageListAdapter()
        adapter.callback = this
        binding.listView.rawRecyclerViewAdapter = adapter
        binding.listView.getRawRecyclerView().addOnScrollListener(onScrollListener)
        // Turning off clipToPadding together with the 100dp bottom padding lets rows draw into the
        // padded area while the last rows can still scroll above it.
        binding.listView.getRawRecyclerView().clipToPadding = false
        binding.listView.getRawRecyclerView().setPadding(0, 0, 0, DensityUtils.dpToPx(100))
        // The footer receives the user id read at bind time, not a value that updates later.
        binding.footerView.bind(
            appActivity = this,
            disposables = disposables,
            coroutineScope = lifecycleScope,
            domoSendManager = domoSendManager,
            myUserId = viewModel.getUserId(),
            onBookmarkClick = { viewModel.toggleBookmark() },
        )
    }

    /**
     * 画面に表示されている範囲でループを回して、表示中のバルーンを非表示にする
     */
    private fun hideDomoBalloonIfShowing() {
        (binding.listView.getRawRecyclerView().layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                // On an empty list both visible positions are -1, so findViewByPosition finds no
                // view and the safe calls skip the hide.
                layoutManager.findViewByPosition(position)?.findViewById<DomoBalloonView>(ViewIds.domoBalloon)?.hide()
            }
        }
    }

    private fun subscribeUi() {
        // The progress bar follows isLoading. When the activity is null, the footer and adapter
        // keep whatever they showed before.
        viewModel.uiState.observe(this) { uiState ->
            binding.progressBar.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
            uiState.activity?.let {
                binding.footerView.update(it, uiState.hasBookmark)
                adapter.activity = it
            }
        }

        viewModel.events.observe(this) { event ->
            when (event) {
                is ActivityViewModel.Event.ScrollToImagePosition -> binding.listView.getRawRecyclerView().scrollToPosition(event.position)
                is ActivityViewModel.Event.ShowSuccessToast -> showToast(event.textResId)
                is ActivityViewModel.Event.ShowErrorToast -> showErrorToast(event.throwable)
                is ActivityViewModel.Event.Finish -> {
                    // A Finish event shows an error toast only when it carries a throwable, and
                    // closes the screen either way.
                    event.throwable?.let { showErrorToast(it) }
                    finish()
                }
            }
        }
    }

    /**
     * Domo is disabled until an activity has loaded, and also when its owner is the current user.
     * A missing user id is checked as 0.
     */
    override fun isDomoEnabled(): Boolean {
        val activity = viewModel.activity ?: return false
        return !userUseCase.isCurrentUserId(activity.user?.id ?: 0)
    }

    /**
     * setContentView must come before bindView, because bindView accesses the inflated binding's
     * views. load() runs last so that the observers are already attached when state arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindView()
        subscribeUi()
        subscribeBus()
        viewModel.load()
    }

    override fun onDescriptionUrlClick(url: String) {
        // The handler turns any failure from routing the URL into an error toast; without it the
        // exception would crash the app.
        lifecycleScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                this.showErrorToast(throwable)
            },
        ) {
            internalUrlUseCase.handleNotificationUrl(this@ActivityDetailImageListActivity, url)
        }
    }

    override fun onImageClick(position: Int) {
        val activity = viewModel.activity ?: return

        // Launched through imagePositionChangeLauncher, so that the position the viewer returns
        // scrolls this list.
        imagePositionChangeLauncher.launch(
            ImageViewPagerActivity.createIntentForActivityImagesUseImagesCacheIfNeeded(
                context = this,
                activity = activity,
                rawImages = activity.images.orEmpty(),
                localDbRepository = localDbRepository,
                position = position,
            ),
        )
    }

    override fun onImageDomoCancelClick(
        image: Image,
        button: MaterialButton,
        textView: TextView,
        position: Int,
    ) {
        domoSendManager.onOneTapDomoCancelClick(
            DomoSendManager.getFirebaseLogParameterFrom(this),
            image,
            position,
            button,
            textView,
        )
    }

    override fun onImageDomoClick(
        image: Image,
        button: MaterialButton,
        balloonView: DomoBalloonView,
        textView: TextView,
    ) {
        val activity = viewModel.activity ?: return
        // Tags the image with the owning activity's id before it is handed to the manager. This
        // mutates the Image object the adapter holds.
        image.domoTargetActivityId = activity.id
        // If the activity has no user, the `return` in the argument list leaves the method before
        // onOneTapDomoClick is called.
        domoSendManager.onOneTapDomoClick(
            coroutineScope = lifecycleScope,
            activity = this,
            target = image,
            loginUser = activity.user ?: return,
            submitButton = button,
            domoBalloonView = balloonView,
            domoTextView = textView,
        ) { intent ->
            startActivityWithTransition(intent)
        }
    }

    override fun onImageDomoCountClick(image: Image) {
        val activity = viewModel.activity ?: return
        // The analytics event is logged before the reaction list screen is opened.
        AppAnalytics.getInstance(this@ActivityDetailImageListActivity).logDomoCountOpen(
            image.id,
            DomoSendManager.getFirebaseLogParameterCategory(image),
            DomoSendManager.getFirebaseLogParameterFrom(this),
        )
        startActivity(
            ReactionDomoActivity.createIntent(
                context = this,
                image = image,
                userId = activity.user?.id,
                activityId = activity.id,
            ),
        )
    }

    override fun onImageDomoLongClick(
        image: Image,
        button: MaterialButton,
        textView: TextView,
    ) {
        val activity = viewModel.activity ?: return
        image.domoTargetActivityId = activity.id
        // A long click uses the ten-key domo flow instead of the one-tap flow. Like the tap path,
        // it tags the image first and returns early when there is no user.
        domoSendManager.onTenKeyDomoClick(
            firebaseLogFrom = DomoSendManager.getFirebaseLogParameterFrom(this),
            coroutineScope = lifecycleScope,
            activity = this,
            target = image,
            loginUser = activity.user ?: return,
            submitButton = button,
            domoTextView = textView,
            onIntentCreated = { intent ->
                startActivityWithTransition(intent)
            },
        )
    }

    override fun onStop() {
        super.onStop()
        // Balloons are hidden on stop so that none are still showing when the screen comes back.
        binding.footerView.onStop()
        hideDomoBalloonIfShowing()
    }

    @Throws(JSONException::class)
    override fun onSubscribeEventBus(associatedClickedLabelEvent: Any?) {
        // The superclass handles the event first, then the adapter, view model and footer react to
        // it.
        super.onSubscribeEventBus(associatedClickedLabelEvent)

        when (associatedClickedLabelEvent) {
            is DomoEvent -> {
                // Only domo events that target an Image are reverted in the adapter, by image id
                // and the image's earlier point-provided flag.
                if (associatedClickedLabelEvent.target is Image) {
                    adapter.revertDomoUiToBefore(
                        associatedClickedLabelEvent.target.id,
                        associatedClickedLabelEvent.target.isPointProvidedBefore,
                    )
                }
            }

            is PointProvidedEvent -> {
                if (associatedClickedLabelEvent.content is Image) {
                    // A point-provided event whose content is an Image switches that image's
                    // point-provided status on in the adapter.
                    adapter.turnOnPointProvidedStatus(associatedClickedLabelEvent)
                }
            }
        }

        // Every event reaches the view model and the footer, whether or not it matched a branch
        // above.
        viewModel.onEvent(associatedClickedLabelEvent)
        binding.footerView.onSubscribeEventBus(associatedClickedLabelEvent)
    }
}
