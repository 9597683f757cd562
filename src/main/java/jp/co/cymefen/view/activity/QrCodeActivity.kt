package jp.co.cymefen.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.extension.showErrorToast
import app.extension.showToast
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.co.cymefen.data.repository.PreferenceRepository
import jp.co.cymefen.domain.usecase.NotificationUrlRouter
import jp.co.cymefen.domain.usecase.UserUseCase
import jp.co.cymefen.util.QrCodeGenerator
import jp.co.cymefen.util.dpToPx
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import res.R
import java.util.Locale

/**
 * The user's own QR code (the user page's address, for another user to read), and a reader of
 * others' codes: the address read is opened as the app opens its links.
 */
@AndroidEntryPoint
class QrCodeActivity : Hilt_QrCodeActivity() {

    @Inject
    lateinit var userUseCase: UserUseCase

    @Inject
    lateinit var internalUrlUseCase: NotificationUrlRouter

    @Inject
    lateinit var preferenceRepository: PreferenceRepository

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, QrCodeActivity::class.java)
    }

    private val qrCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val text = result.data?.getStringExtra("qr_code_text") ?: return@registerForActivityResult
            if (text.isEmpty()) {
                showToast(R.string.qrCodeEmptyError, Toast.LENGTH_SHORT)
                return@registerForActivityResult
            }
            lifecycleScope.launch(CoroutineExceptionHandler { _, tr -> showErrorToast(tr) }) {
                internalUrlUseCase.handleNotificationUrl(this@QrCodeActivity, text)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)

        findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val url = String.format(Locale.US, "https://app.example/users/%d", preferenceRepository.getUserId())
        findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(QrCodeGenerator.generate(url, 240.dpToPx(), 1))
        findViewById<TextView>(R.id.nameText).text = userUseCase.getUser()?.name
        findViewById<Button>(R.id.readButton).setOnClickListener {
            qrCodeLauncher.launch(Intent(this, QrCodeReaderActivity::class.java))
        }
    }
}
