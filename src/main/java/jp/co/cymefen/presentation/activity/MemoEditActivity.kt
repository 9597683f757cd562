/*
 * Edits one Memo passed in the launching intent and saves it through one of several paths: a local
 * record, a server update or a new post. Every editing path writes to the same `memo` field: the
 * text watcher, the image selection and camera results, the subcategory screen and the location
 * callback. `preHashCode` holds the memo's hash from when the screen first opened.
 * `updateSaveButton` and the back handler compare against it to decide whether anything changed.
 * Saving first needs a coordinate, so `saveMemo` may start a location request whose callback calls
 * `saveMemo` again once the memo has a location. `bindView` can run more than once, so it is
 * written to avoid stacking listeners and decorations.
 */
package jp.co.cymefen.presentation.activity

import N5.G_2
import N5.K_2
import N5.N_2

import R5.ActivityMemoEditBinding

import W5.H_2
import W5.g0_2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import b1.c_2

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.Gson

import d6.f_2
import d6.h_2
import d6.s_2
import d6.v_2

import dagger.hilt.android.AndroidEntryPoint

import i6.J_2
import i6.M_2

import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject

import jp.co.cymefen.domain.entity.GalleryImage
import jp.co.cymefen.domain.entity.Image
import jp.co.cymefen.domain.entity.Memo
import jp.co.cymefen.domain.usecase.ImageUseCase
import jp.co.cymefen.domain.usecase.MemoUseCase
import jp.co.cymefen.domain.usecase.ToolTipUseCase
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.presentation.adapter.decoration.ItemOffsetDecoration
import jp.co.cymefen.presentation.adapter.recyclerview.DeletableImageListAdapter
import jp.co.cymefen.presentation.listener.TextChangedWatcher
import jp.co.cymefen.presentation.view.PopupTextWindow
import jp.co.cymefen.presentation.view.RidgeDialog

import Q5.DbLocalMemo

/**
 * Implements DeletableImageListAdapter.DeleteImageListener, so the image grid's delete and tap
 * callbacks arrive at onDeleteClick and onImageClick below.
 */
@AndroidEntryPoint
class MemoEditActivity : Hilt_MemoEditActivity(), DeletableImageListAdapter.DeleteImageListener {
    @Inject
    lateinit var memoUseCase: MemoUseCase

    @Inject
    lateinit var imageUseCase: ImageUseCase

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var toolTipUseCase: ToolTipUseCase

    /**
     * The single mutable working copy that every callback writes to; it must be assigned in
     * onCreate before bindView runs, or the lateinit access throws.
     */
    private lateinit var memo: Memo
    /**
     * Snapshot of memo.hashCode() taken on first open and carried across recreation; the memo
     * counts as changed only when its current hash differs from this value.
     */
    private var preHashCode = 0
    private lateinit var binding: ActivityMemoEditBinding
    private lateinit var imageAdapter: DeletableImageListAdapter

    /**
     * 投稿後にアクティビティの追記をさせる場合のActivityId
     */
    private val laterPostActivityId: Long by lazy {
        // Falls back to 0 when the extra is missing; only the new, non-later-post branch of
        // saveMemo passes it on, to memoUseCase.L.
        intent.getLongExtra("later_post_activity_id", 0)
    }

    private val from: String by lazy {
        // Falls back to an empty string when absent, although createIntent always sets it, with
        // FROM_LOGGING as the default.
        intent.getStringExtra("from") ?: ""
    }

    /**
     * The MediaStore row created before the camera launches; it is not saved in
     * onSaveInstanceState, so after recreation it is null and the camera result is ignored.
     */
    private var captureUri: Uri? = null

    /**
     * Lazy so that one instance is kept, letting bindView remove and re-add exactly this watcher
     * each time it runs.
     */
    private val memoTextWatcher by lazy {
        TextChangedWatcher {
            memo.memo = it
            updateSaveButton()
        }
    }
    /**
     * All launchers are registered during field initialisation, because registerForActivityResult
     * must be called before the activity is started.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val captureUri = this.captureUri ?: return@registerForActivityResult

            if (result.resultCode != RESULT_OK) {
                // On cancel the row inserted by getUri is deleted, so no empty image entry stays
                // in MediaStore.
                contentResolver.delete(captureUri, null, null)
                this.captureUri = null
                return@registerForActivityResult
            }

            updateGallery(captureUri)

            // For memos based on a local record, the photo is kept as an unuploaded gallery image;
            // otherwise updateImage uploads it at once.
            if (memo.isBasedOnDbLocalMemo()) {
                val galleryImage = memoUseCase.H(captureUri)
                // If memoUseCase.H returns null, the row is deleted and the capture is dropped, as
                // on cancel.
                if (galleryImage == null) {
                    contentResolver.delete(captureUri, null, null)
                    this.captureUri = null
                    return@registerForActivityResult
                }
                memo.unUploadedGalleryImages = memo.unUploadedGalleryImages.plus(galleryImage)
                imageAdapter.submitList(memo.imagesDependsOnDataSource)
                updateSaveButton()
            } else {
                updateImage(captureUri)
            }
        }

    private val selectImagesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult

            // The returned list replaces the current images rather than being appended, so the
            // selection screen's result is the whole set.
            val images = v_2.f<Image>(data, "images")
            if (memo.isBasedOnDbLocalMemo()) {
                memo.unUploadedGalleryImages = images.map { it.toGalleryImage() }
            } else {
                memo.images = images
            }
            imageAdapter.submitList(memo.imagesDependsOnDataSource)
            updateSaveButton()
        }

    private val memoSubCategoryListLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult

            // The whole memo is replaced and the screen is rebound; preHashCode is kept, so a new
            // subcategory counts as a change.
            val responseMemo = v_2.c<Memo>(data, "memo") ?: return@registerForActivityResult
            memo = responseMemo

            bindView()
            updateSaveButton()
        }

    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
            if (g0_2.a.g(this, g0_2.a.d())) {
                loadLastLocation()
            } else {
                g0_2.a.n(this)
            }
        }

    private val storageCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { _ ->
            if (g0_2.a.g(this, g0_2.a.b())) {
                requestCameraApp()
            } else {
                g0_2.a.o(this)
            }
        }

    /**
     * Receives updates at the 3000 ms interval requested in loadLastLocation and accepts only
     * fixes with accuracy of 15 m or better. For example, fixes at 40 m and 12 m keep only the 12
     * m one. The first accepted fix stores the coordinate as [longitude, latitude] and postedAt in
     * seconds (12345678 ms becomes 12345). It then re-enters saveMemo, which now passes the
     * coordinate check, and stops further updates.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locations = locationResult.locations.filter { it.accuracy <= 15.0 }
            locations.firstOrNull()?.let {
                dismissProgress()
                memo.coord = listOf(it.longitude, it.latitude)
                memo.postedAt = System.currentTimeMillis() / 1000
                saveMemo()
                stopLocationRequest()
            }
        }
    }
    /**
     * Assigned in onCreate, but loadLastLocation and stopLocationRequest each fetch their own
     * client instead of using this field.
     */
    private lateinit var locationProviderClient: FusedLocationProviderClient

    /**
     * Lays images out in a three-column grid. The offset decoration is added only when none
     * exists, because bindView can run again and each extra decoration would add its offsets
     * again.
     */
    private fun bindImageAdapter() {
        imageAdapter = DeletableImageListAdapter(this, this)

        binding.L.layoutManager = GridLayoutManager(this, 3)
        binding.L.adapter = imageAdapter
        if (binding.L.itemDecorationCount == 0) {
            binding.L.addItemDecoration(ItemOffsetDecoration(this, G_2.a))
        }
        imageAdapter.submitList(memo.imagesDependsOnDataSource)
    }

    @SuppressLint("ClickableViewAccessibility", "InflateParams")
    private fun bindView() {
        binding.V.title = Memo.getCategoryTitle(memo.category)
        binding.V.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        binding.Q.setText(if (memo.isNew()) N_2.dh else N_2.Ij)
        binding.S.setText(if (memo.isTweet()) N_2.Eb else N_2.Db)
        // A finger lifted below the bottom edge of H, while the memo has no images, moves the
        // cursor to the end of G, passes G to H_2.a.c and consumes the event; any other touch
        // returns false so normal handling continues.
        binding.R.setOnTouchListener { _, me ->
            if (me.action == MotionEvent.ACTION_UP && memo.anyImagesSize() == 0 && me.y > binding.H.y + binding.H.height) {
                binding.G.setSelection(binding.G.text.length)
                H_2.a.c(binding.G)
                return@setOnTouchListener true
            }
            false
        }
        s_2.l(binding.C, userUseCase.p())
        binding.M.setImageResource(Memo.getSubCategoryIcon(memo.subCategory))
        binding.U.text = Memo.getSubCategoryTitle(memo.subCategory)
        // Removing before adding keeps exactly one watcher on G however many times bindView runs.
        binding.G.removeTextChangedListener(memoTextWatcher)
        binding.G.addTextChangedListener(memoTextWatcher)
        // setText fires the watcher, which writes the same text back into memo.memo and refreshes
        // the save button.
        binding.G.setText(memo.memo)
        binding.G.hint = Memo.getSubCategoryPlaceHolder(memo.subCategory)
        if (memo.isNew()) {
            H_2.a.c(binding.G)
        }
        binding.P.setOnClickListener {
            selectImagesLauncher.launch(EditSelectImagesActivity.createIntentForMemoMode(this, memo))
        }
        binding.O.setOnClickListener {
            if (binding.N.isVisible) {
                binding.N.visibility = View.GONE
            }

            // Only one image may be added by camera: with one or more images already present,
            // h_2.f is called with message N_2.k9 formatted with 1.
            if (memo.anyImagesSize() >= 1) {
                h_2.f(this, getString(N_2.k9, 1))
            } else {
                requestCameraAppWithPermissionCheck()
            }
        }
        binding.Q.setOnClickListener {
            saveMemo()
        }

        bindImageAdapter()
        updateSaveButton()

        binding.T.setOnClickListener {
            PopupTextWindow.showWithLinkText(this, it, N_2.Vb, N_2.Wb) {
                startActivity(WebViewActivity.createIntent(this, "https://help.app.example/hc/ja/articles/900002670366"))
            }
        }

        // A saved memo whose subcategory is "tweet" cannot change subcategory, so F is disabled
        // and E hidden. Otherwise F opens the subcategory list, which offers the tweet option only
        // to new memos that are not later posts.
        if (!memo.isNew() && memo.subCategory == "tweet") {
            binding.F.isEnabled = false
            binding.E.isGone = true
        } else {
            binding.F.setOnClickListener {
                val isSelectableTweet = memo.isNew() && !memo.isLaterPost()
                memoSubCategoryListLauncher.launch(MemoSubCategoryListActivity.createIntent(this, memo, 0, false, isSelectableTweet))
            }
        }

        // One-time hint: once toolTipUseCase.c reports the key unset, toolTipUseCase.b is called
        // with the same key and N appears after 500 ms; tapping N hides it.
        if (!toolTipUseCase.c("key_memo_camera_tips")) {
            toolTipUseCase.b("key_memo_camera_tips")
            Handler(Looper.getMainLooper()).postDelayed({
                binding.N.visibility = View.VISIBLE
            }, 500)
            binding.N.setOnClickListener {
                binding.N.visibility = View.GONE
            }
        }
    }

    private fun getUri(): Uri? {
        // The file name follows the pattern yyyyMMdd_HHmmss with a .jpg suffix, so two captures
        // within the same second get the same display name.
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val fileName = "$dateFormat.jpg"

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
        }

        // From Android Q on, the primary external volume is addressed explicitly; older versions
        // use the legacy external images URI.
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        // Inserts an empty row whose URI the camera app writes into; ContentResolver.insert may
        // return null, in which case the result callback ignores the capture.
        return this.contentResolver.insert(collection, contentValues)
    }

    @SuppressLint("MissingPermission")
    private fun loadLastLocation() {
        // The progress dialog's cancel action stops location updates and shows message N_2.ld
        // through h_2.c.
        showProgress(N_2.da) {
            dismissProgress()
            stopLocationRequest()
            h_2.c(this, N_2.ld, 0)
        }

        // High-accuracy updates every 3000 ms are delivered on the main looper, so the callback
        // runs on the thread that owns memo and the views.
        val request = LocationRequest.Builder(3000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    private fun loadLastLocationWithPermissionCheck() {
        if (g0_2.a.g(this, g0_2.a.d())) {
            loadLastLocation()
        } else {
            locationPermissionLauncher.launch(g0_2.a.d())
        }
    }

    private fun postLaterMemoToServer() {
        // When the memo already has uploaded activity images, the first one is fetched by id (0 if
        // it has none), marked not private and made the memo's only image before memoUseCase.J
        // runs.
        val single = if (memo.uploadedActivityImages.isNotEmpty()) {
            imageUseCase.d(memo.uploadedActivityImages.firstOrNull()?.id ?: 0L).flatMap {
                it.isPrivate = false
                memo.images = listOf(it)
                memoUseCase.J(memo)
            }
        } else {
            memoUseCase.J(memo)
        }

        disposables.add(
            single
                .subscribeOn(K5.a_2.c())
                .observeOn(o5.b_2.e())
                .subscribe({
                    // On success two events are posted, RESULT_OK is set and the screen closes; on
                    // failure the error goes to h_2.a and progress is hidden.
                    h6.b_2.a.a().a(J_2())
                    h6.b_2.a.a().a(i6.H_2())
                    setResult(RESULT_OK)
                    finish()
                }, {
                    h_2.a(this, it)
                    hideProgress()
                })
        )
    }

    private fun putMemoToServer() {
        e6.b_2.b.a(this).f("x_memo_edit_click")

        showProgress()

        // Server-based memos go straight to memoUseCase.K. Local-based ones first drop gallery
        // images that no longer exist, then upload the rest through imageUseCase.i. The returned
        // images replace memo.images only when the list is non-empty.
        val single = if (!memo.isBasedOnDbLocalMemo()) {
            memoUseCase.K(memo)
        } else {
            memo.removeNotExistImageFromUnUploadedGalleryImages(this)
            if (memo.unUploadedGalleryImages.isEmpty()) {
                memoUseCase.K(memo)
            } else {
                imageUseCase.i(memo.unUploadedGalleryImages).flatMap { images ->
                    if (images.isNotEmpty()) {
                        memo.images = images
                    }
                    memoUseCase.K(memo)
                }
            }
        }

        disposables.add(
            single
                .flatMap {
                    // The memo is reloaded by the id that the update returned, so newMemo below is
                    // that reloaded memo.
                    memoUseCase.w(it.id)
                }
                .subscribeOn(K5.a_2.c())
                .observeOn(o5.b_2.e())
                .subscribe({ newMemo ->
                    hideProgress()
                    // Writing the server id into the local record means a later save of this local
                    // memo finds a non-zero id and takes the putMemoToServer path.
                    updateLocalDataIfNeeded(newMemo.id)

                    h6.b_2.a.a().a(M_2(newMemo))
                    setResult(RESULT_OK)
                    finish()
                }, {
                    h_2.a(this, it)
                    hideProgress()
                })
        )
    }

    private fun requestCameraApp() {
        try {
            // The MediaStore row is created before launch so the camera can write the picture to
            // captureUri.
            captureUri = getUri()
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
            }.also {
                cameraLauncher.launch(it)
            }
        } catch (e: ActivityNotFoundException) {
            // When no app handles ACTION_IMAGE_CAPTURE, a c_2 dialog is shown with N_2.ud and
            // N_2.le.
            c_2(this).apply {
                p(N_2.ud)
                w(N_2.le)
            }.show()
        }
    }

    private fun requestCameraAppWithPermissionCheck() {
        if (g0_2.a.g(this, g0_2.a.b())) {
            requestCameraApp()
        } else {
            storageCameraPermissionLauncher.launch(g0_2.a.b())
        }
    }

    private fun saveMemo() {
        // With no coordinate yet, this call only starts location retrieval; the location callback
        // later sets coord and calls saveMemo again. For example, a new memo without coord first
        // triggers a location request and is saved through memoUseCase.L on the second pass.
        if (memo.coord == null) {
            loadLastLocationWithPermissionCheck()
            return
        }

        // A memo with a local id goes to the server only if its local record already holds a
        // server id; otherwise the local record is updated and the screen closes without any
        // network call.
        if (memo.hasLocalId) {
            val dbLocalMemo = memoUseCase.n(memo.localId!!)

            // A missing local record and a stored id of 0 are treated the same way, as not yet on
            // the server.
            val serverMemoId = dbLocalMemo?.i() ?: 0L
            if (serverMemoId != 0L) {
                memo.id = serverMemoId
                putMemoToServer()
            } else {
                updateLocalDataIfNeeded()
                h6.b_2.a.a().a(M_2(memo))
                memoUseCase.V(this)
                setResult(RESULT_OK)
                finish()
            }
        } else if (!memo.isNew()) {
            putMemoToServer()
        } else {
            e6.b_2.b.a(this).F0(from, memo.subCategory)
            // New later-post memos are sent to the server at once; other new memos are passed to
            // memoUseCase.L with laterPostActivityId, and the screen closes without waiting for a
            // server response.
            if (memo.isLaterPost()) {
                postLaterMemoToServer()
            } else {
                memoUseCase.L(memo, laterPostActivityId)
                memoUseCase.V(this)
                h6.b_2.a.a().a(i6.H_2())
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun showConfirmDiscardChangesDialog(onDiscard: () -> Unit) {
        d6.H_2.a(RidgeDialog(this)) { onDiscard() }
    }

    private fun stopLocationRequest() {
        // Removal matches by the locationCallback instance, so a fresh client here still stops
        // updates started on another client.
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
    }

    private fun updateGallery(captureUri: Uri) {
        // Only versions before Q get a media-scan broadcast; from Q on, the MediaStore insert in
        // getUri already registers the image.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, captureUri))
        }
    }

    private fun updateImage(captureUri: Uri) {
        showProgress()

        // The captured URI becomes a GalleryImage, which imageUseCase.g uploads; only the first
        // returned image is appended to memo.images.
        val galleryImage = GalleryImage(
            url = captureUri.toString()
        )
        disposables.add(
            imageUseCase.g(galleryImage)
                .subscribeOn(K5.a_2.c())
                .observeOn(o5.b_2.e())
                .subscribe({ images ->
                    hideProgress()
                    memo.images = memo.images.plus(images[0])
                    imageAdapter.submitList(memo.imagesDependsOnDataSource)
                    updateSaveButton()
                }, {
                    h_2.a(this, it)
                    hideProgress()
                })
        )
    }

    private fun updateLocalDataIfNeeded(memoId: Long? = null) {
        // Only memos based on a local record are written back; a missing record is ignored
        // silently.
        if (!memo.isBasedOnDbLocalMemo()) return

        val dbLocalMemo = memoUseCase.n(memo.localId!!) ?: return
        dbLocalMemo.n(memo.subCategory)
        dbLocalMemo.l(memo.memo)
        // Unuploaded gallery images are stored as their Gson JSON form, and the server id is
        // stored only when the caller provides one.
        dbLocalMemo.k(Gson().toJson(memo.unUploadedGalleryImages))
        if (memoId != null) {
            dbLocalMemo.m(memoId)
        }
        memoUseCase.O(dbLocalMemo)
    }

    private fun updateSaveButton() {
        // New memos need only canPost. Existing memos also need a hash different from the
        // snapshot, so an edit that restores the original hash leaves the button disabled.
        binding.Q.isEnabled =
            if (memo.isNew()) memo.canPost
            else memo.canPost && preHashCode != memo.hashCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back closes at once only when the hash matches the snapshot and the memo is not a later
        // post; later-post memos always ask before being discarded.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (preHashCode == memo.hashCode() && !memo.isLaterPost()) {
                    finish()
                } else {
                    showConfirmDiscardChangesDialog {
                        finish()
                    }
                }
            }
        })

        binding = DataBindingUtil.setContentView(this, K_2.m0)
        // After recreation the saved memo and the original snapshot are restored together, so
        // edits made before recreation still count as changes.
        if (savedInstanceState != null) {
            memo = f_2.g<Memo?>(savedInstanceState, Memo::class.java.simpleName)!!
            preHashCode = savedInstanceState.getInt(KEY_PRE_HASH_CODE)
        } else {
            // Starting the screen without a "memo" extra throws here.
            memo = v_2.c<Memo>(intent, "memo") ?: throw IllegalStateException("memo is required")
            preHashCode = memo.hashCode()
        }
        if (memo.isBasedOnDbLocalMemo()) {
            // Gallery images whose files no longer exist are dropped from the memo before the grid
            // is first bound.
            memo.removeNotExistImageFromUnUploadedGalleryImages(this)
        }

        locationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        bindView()
    }

    override fun onDeleteClick(image: Image) {
        memo.removeImage(image)
        updateSaveButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocationRequest()
    }

    override fun onImageClick(image: Image) {
        // An image that is no longer in the memo's current list is ignored; otherwise the viewer
        // opens at its position.
        val index = memo.imagesDependsOnDataSource.indexOf(image)
        if (index == -1) return

        startActivity(ImageViewPagerActivity.createIntentForImages(this, ArrayList(memo.imagesDependsOnDataSource), index))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same keys that onCreate reads back; captureUri is not part of the saved
        // state.
        outState.putSerializable(Memo::class.java.simpleName, memo)
        outState.putInt(KEY_PRE_HASH_CODE, preHashCode)
    }

    companion object {
        const val KEY_PRE_HASH_CODE = "key_pre_hash_code"
        const val FROM_ACTIVITY = "activity"
        const val FROM_LOGGING = "logging"

        fun createIntentForCreate(activity: Activity, memo: Memo, laterPostActivityId: Long, from: String): Intent {
            // Marks the memo passed by the caller as local-based before it is put into the intent.
            memo.setBasedOnDbLocalMemo(true)
            return createIntent(activity, memo, laterPostActivityId, from)
        }

        fun createIntentForEditBasedOnLocalMemo(activity: Activity, dbLocalMemo: DbLocalMemo): Intent {
            // Edit intents get a laterPostActivityId of 0 and a from value of FROM_LOGGING from
            // createIntent's defaults.
            return createIntent(activity, Memo.fromDbLocalMemo(dbLocalMemo))
        }

        fun createIntentForEditBasedOnServerMemo(activity: Activity, memo: Memo): Intent {
            return createIntent(activity, memo)
        }

        private fun createIntent(activity: Activity, memo: Memo, laterPostActivityId: Long = 0, from: String = FROM_LOGGING): Intent {
            return Intent(activity, MemoEditActivity::class.java).apply {
                putExtra("memo", memo)
                putExtra("later_post_activity_id", laterPostActivityId)
                putExtra("from", from)
            }
        }
    }
}
