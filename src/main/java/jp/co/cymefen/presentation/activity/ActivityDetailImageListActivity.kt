/*
 * Shows the images of one activity as a scrolling list with a bottom bar for bookmarking and domo
 * actions. The view model loads the activity and publishes UI state and one-off effects. The
 * adapter renders the images and reports taps back through its Callback, which this class forwards
 * to DomoSendManager or to other screens. Event bus items update the adapter, the view model and
 * the bottom bar in turn.
 */
package jp.co.cymefen.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import jp.co.cymefen.R
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.databinding.ActivityDetailImageListBinding
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.module.DomoSendManager
import jp.co.cymefen.domain.usecase.InternalUrlUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.recyclerview.ActivityDetailImageListAdapter
import jp.co.cymefen.presentation.view.DomoBalloonView
import jp.co.cymefen.presentation.viewmodel.ActivityDetailImageListViewModel
import jp.co.cymefen.domain.event.DomoResultEvent
import jp.co.cymefen.domain.event.PointProvidedEvent
import jp.co.cymefen.util.ActivityUtils
import jp.co.cymefen.util.ToastUtils
import jp.co.cymefen.util.ViewUtils
import jp.co.cymefen.data.analytics.Analytics

@AndroidEntryPoint
class ActivityDetailImageListActivity : Hilt_ActivityDetailImageListActivity(), ActivityDetailImageListAdapter.Callback {
  private lateinit var binding: ActivityDetailImageListBinding
  private lateinit var adapter: ActivityDetailImageListAdapter
  private val viewModel: ActivityDetailImageListViewModel by viewModels()

  @Inject
  lateinit var userUseCase: UserUseCase

  @Inject
  lateinit var internalUrlUseCase: InternalUrlUseCase

  @Inject
  lateinit var domoSendManager: DomoSendManager

  @Inject
  lateinit var localDbRepository: LocalDbRepository

  /**
   * Receives the position that the image pager returns and scrolls to that row plus one, the same
   * offset createIntent applies; a missing extra yields row 1. Results are ignored until the view
   * model holds an activity.
   */
  private val imagePositionChangeLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
  ) { result ->
    if (result.resultCode == RESULT_OK && result.data != null && viewModel.activity != null) {
      val position = result.data?.getIntExtra("position", 0) ?: 0
      binding.recyclerView.rawRecyclerView.scrollToPosition(position + 1)
    }
  }

  /**
   * Lazy because resources cannot be read before the activity is attached. NONE is enough since it
   * is only read from scroll callbacks on the main thread.
   */
  private val scrollOffset by lazy(LazyThreadSafetyMode.NONE) {
    resources.getDimension(R.dimen.toolbar_height) + resources.getDimension(R.dimen.activity_detail_header_height)
  }

  private val onScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)
      val toolbar = binding.toolbar
      // canScrollVertically(-1) is false at the very top, so the title and elevation appear only
      // once the list has moved past the toolbar plus header height and clear again when scrolled
      // back.
      if (recyclerView.canScrollVertically(-1) && recyclerView.computeVerticalScrollOffset() >= scrollOffset) {
        toolbar.elevation = resources.getDimension(R.dimen.toolbar_elevation)
        toolbar.setTitle(R.string.activity_images_title)
      } else {
        toolbar.elevation = 0f
        toolbar.title = ""
      }
    }
  }

  companion object {
    /**
     * Logs an analytics event on every call. A null position becomes 0, and any other is shifted
     * by one (2 becomes 3), so the extra already points at the adapter row.
     */
    fun createIntent(context: Context, activityId: Long, position: Int?): Intent {
      Analytics.getInstance(context).logEvent("x_view_activity_detail_more")
      return Intent(context, ActivityDetailImageListActivity::class.java)
        .putExtra("activity_id", activityId)
        .putExtra("position", position?.plus(1) ?: 0)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The binding must exist before bindView, and the adapter must exist before subscribeUi,
    // because the observers write to both; load runs last so its first state reaches ready views.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_image_list)
    bindView()
    subscribeUi()
    subscribeBus()
    viewModel.load()
  }

  private fun bindView() {
    binding.toolbar.setNavigationOnClickListener {
      finish()
    }
    binding.toolbar.elevation = 0f
    adapter = ActivityDetailImageListAdapter().also { it.setCallback(this) }
    binding.recyclerView.setRawRecyclerViewAdapter(adapter)
    // The 100dp bottom padding, with clipToPadding off, lets the last image scroll up from under
    // the bottom view while rows still draw inside the padding.
    binding.recyclerView.rawRecyclerView.apply {
      addOnScrollListener(onScrollListener)
      clipToPadding = false
      setPadding(0, 0, 0, ViewUtils.dpToPx(100))
    }

    // The bottom view shares this activity's disposables, and its bookmark action goes through the
    // view model so the state observer later refreshes it.
    binding.bottomView.bind(
      activity = this,
      disposables = disposables,
      domoSendManager = domoSendManager,
      myUserId = viewModel.getMyUserId(),
      bookmarkOrUnbookmark = { viewModel.bookmarkOrUnbookmark() },
    )
  }

  /**
   * Only rows between the first and last visible positions are checked, and rows without a balloon
   * view are skipped.
   */
  private fun hideDomoBalloonIfShowing() {
    val lm = binding.recyclerView.rawRecyclerView.layoutManager as? LinearLayoutManager ?: return
    val firstPosition = lm.findFirstVisibleItemPosition()
    val lastPosition = lm.findLastVisibleItemPosition()
    for (i in firstPosition..lastPosition) {
      lm.findViewByPosition(i)?.findViewById<DomoBalloonView>(R.id.domoBalloonView)?.hide()
    }
  }

  private fun subscribeUi() {
    // While state.activity is null, only the progress bar changes; the bottom bar and adapter keep
    // their previous content.
    viewModel.uiState.observe(this, Observer { state ->
      binding.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
      state.activity?.let { activity ->
        binding.bottomView.update(activity, state.isBookmark)
        adapter.setActivity(activity)
      }
    })
    viewModel.uiEffect.observe(this, Observer { effect ->
      when (effect) {
        is ActivityDetailImageListViewModel.UiEffect.ScrollToImagePosition -> {
          binding.recyclerView.rawRecyclerView.scrollToPosition(effect.position)
        }
        is ActivityDetailImageListViewModel.UiEffect.ShowSuccessToast -> {
          ToastUtils.showSuccessToast(this, effect.textResId)
        }
        is ActivityDetailImageListViewModel.UiEffect.ShowErrorToast -> {
          ToastUtils.showErrorToast(this, effect.throwable)
        }
        is ActivityDetailImageListViewModel.UiEffect.Finish -> {
          effect.throwable?.let { ToastUtils.showErrorToast(this, it) }
          finish()
        }
      }
    })
  }

  /**
   * Domo is off before the activity loads and on the owner's own activity; a missing user id is
   * checked as 0.
   */
  override fun isDomoEnabled(): Boolean {
    val activity = viewModel.activity ?: return false
    return !userUseCase.isMe(activity.user?.id ?: 0L)
  }

  override fun onImageDomoClick(image: Image, positionTextView: MaterialButton, domoBalloonView: DomoBalloonView, domoCountTextView: TextView) {
    val activity = viewModel.activity ?: return
    // The target activity id is written onto the image before it is sent, so the send is tied to
    // this activity; the owner user must be non-null here.
    image.domoTargetActivityId = activity.id
    domoSendManager.onClickOneTapDomo(disposables, this, image, activity.user!!, positionTextView, domoBalloonView, domoCountTextView) { intent ->
      ActivityUtils.startActivitySafely(this, intent)
    }
  }

  override fun onImageDomoLongClick(image: Image, positionTextView: MaterialButton, domoCountTextView: TextView) {
    val activity = viewModel.activity ?: return
    image.domoTargetActivityId = activity.id
    domoSendManager.onClickTenKeyDomo(DomoSendManager.getFirebaseLogParameterFrom(this), disposables, this, image, activity.user!!, positionTextView, domoCountTextView) { intent ->
      ActivityUtils.startActivitySafely(this, intent)
    }
  }

  /**
   * Logs the count tap with the image's category and the screen source, then opens the reaction
   * list for this image.
   */
  override fun onImageDomoCountClick(image: Image) {
    val activity = viewModel.activity ?: return
    Analytics.getInstance(this).logDomoCount(image.id, DomoSendManager.getFirebaseLogParameterCategory(image), DomoSendManager.getFirebaseLogParameterFrom(this))
    startActivity(ReactionDomoActivity.createIntent(this, image, activity.user?.id, activity.id))
  }

  override fun onImageClick(position: Int) {
    val activity = viewModel.activity ?: return
    // A null image list is passed on as empty, so the pager still opens.
    val images = activity.images ?: emptyList()
    val intent =
      ImageViewPagerActivity.createIntentForActivityImagesUseImagesCacheIfNeeded(
        context = this,
        activity = activity,
        images = images,
        localDbRepository = localDbRepository,
        position = position,
      )
    imagePositionChangeLauncher.launch(intent)
  }

  override fun onImageDomoCancelClick(image: Image, positionTextView: MaterialButton, domoBalloonView: TextView, position: Int) {
    domoSendManager.onClickOneTapDomoCancel(DomoSendManager.getFirebaseLogParameterFrom(this), image, position, positionTextView, domoBalloonView)
  }

  override fun onDescriptionUrlClick(url: String) {
    // The URL is handled on the io scheduler and only failures are reported, as an error toast on
    // the main thread; the subscription joins the shared disposables.
    disposables.add(
      internalUrlUseCase.handleUrl(this, url)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({}, { e -> ToastUtils.showErrorToast(this, e) }),
    )
  }

  override fun onStop() {
    // The bottom view is stopped first, then any open balloons on visible rows are hidden so none
    // stays open when the screen returns.
    super.onStop()
    binding.bottomView.onStop()
    hideDomoBalloonIfShowing()
  }

  override fun onSubscribeEventBus(item: Any?) {
    super.onSubscribeEventBus(item)
    // Only Image payloads change the adapter: a domo result reverts that image's UI to its earlier
    // point state, and a point event marks it provided.
    when (item) {
      is DomoResultEvent<*> -> {
        if (item.payload is Image) {
          adapter.revertDomoUiToBefore(item.payload.id, item.payload.isPointProvidedBefore())
        }
      }
      is PointProvidedEvent<*> -> {
        if (item.payload is Image) {
          adapter.turnOnPointProvidedStatus(item)
        }
      }
    }
    // Every item reaches the view model and the bottom view, whatever its type.
    viewModel.handleEvent(item)
    binding.bottomView.onSubscribeEventBus(item)
  }
}
