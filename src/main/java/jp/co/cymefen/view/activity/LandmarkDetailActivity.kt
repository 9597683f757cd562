package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import app.ui.binding.ToolbarHeaderBinding
import app.extension.requireSerializableExtra
import app.extension.showErrorToast
import app.res.ResourceIds
import app.imagecache.isCached
import app.imagecache.loadBitmap
import image.LandmarkTypeImageStore
import androidx.lifecycle.lifecycleScope
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.LocalDbRepository
import jp.co.cymefen.domain.entity.Landmark
import jp.co.cymefen.domain.usecase.MapUseCase
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.util.ClickableLinkHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LandmarkDetailActivity : Hilt_LandmarkDetailActivity() {

    companion object {
        /**
         * The extra key must match the one read in onCreate, or requireSerializableExtra will not
         * find the landmark.
         */
        fun createIntent(context: Context, landmark: Landmark): Intent {
            return Intent(context, LandmarkDetailActivity::class.java)
                .putExtra(Landmark::class.java.simpleName, landmark)
                .setAction(Intent.ACTION_SEND)
        }
    }

    @Inject
    lateinit var localDbRepository: LocalDbRepository

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var mapUseCase: MapUseCase

    private val binding by lazy { ToolbarHeaderBinding.inflate(layoutInflater) }

    /**
     * Runs NotificationUrlRouter in lifecycleScope, so the work is cancelled with the activity;
     * any exception goes to the handler, which shows a toast and dismisses progress.
     */
    private fun openUrl(url: String?) {
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            showErrorToast(this, throwable)
            dismissProgress()
        }
        lifecycleScope.launch(errorHandler) {
            internalUrlUseCase.handleNotificationUrl(this@LandmarkDetailActivity, url.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        val landmark = intent.requireSerializableExtra(Landmark::class.java.simpleName) as Landmark
        render(landmark)
    }

    fun render(landmark: Landmark) {
        binding.toolbar.title = landmark.name

        // If the type is not found, the toolbar icon and label keep their layout defaults.
        val landmarkType = localDbRepository.getDbLandmarkType(landmark.landmarkTypeId)

        if (landmarkType != null) {
            binding.toolbarInclude.iconImage.setImageBitmap(LandmarkTypeImageStore.loadBitmap(landmarkType, this))
            binding.toolbarInclude.titleText.text = landmarkType.name
        }
        binding.dateText.text = landmark.name
        // toInt truncates, so an altitude of 1234.7 shows as "1234m".
        binding.titleText.text = "${landmark.altitude.toInt()}m"
        // The view is hidden when there is no description, but its text is still set, with null
        // treated as empty.
        binding.counterText.visibility = if (landmark.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.counterText.text = ClickableLinkHelper.setAutoLinkText(this, landmark.description ?: ""
        ) {
            openUrl(it)
        }
        binding.counterText.movementMethod = LinkMovementMethod.getInstance()
        // Only the container's visibility depends on the URL; the button listener is attached
        // either way.
        binding.bodyLayout.visibility = if (landmark.url.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.actionButton.setOnClickListener {
            openUrl(landmark.url)
        }
        val dbLandmark = mapUseCase.getDbLandmark(landmark.id)

        // The returns inside let exit render itself, because let is inline; this keeps the final
        // hide from running once an image path is chosen.
        dbLandmark?.let { l ->
            if (!l.isCached(this) && l.imageUrl.isNullOrEmpty()) {
                binding.iconImage.visibility = View.GONE
                return
            }

            // A cached bitmap is used first, and Picasso loads from the network only when there is
            // none.
            if (l.isCached(this)) {
                binding.iconImage.setImageBitmap(l.loadBitmap(this))
            } else {
                Picasso.get().load(l.imageUrl).into(binding.iconImage)
            }
            if (!l.imageCopyrightName.isNullOrEmpty()) {
                binding.subtitleText.text = getString(ResourceIds.imageCopyright, l.imageCopyrightName)
                binding.subtitleText.visibility = View.VISIBLE
            }
            // The click handler is added even when no name was set, in which case the credit view
            // stays as the layout left it.
            if (!l.imageCopyrightUrl.isNullOrEmpty()) {
                binding.subtitleText.setOnClickListener {
                    openUrl(l.imageCopyrightUrl)
                }
            }
            return
        }
        // This is reached only when no stored landmark exists for this id.
        binding.iconImage.visibility = View.GONE
    }
}
