package jp.co.cymefen.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * The intents the web screens hand to other apps: a link, a browser, the store page of an app,
 * the share sheet and the system's "save as" picker.
 */
object IntentUtil {

    /** Opens the URL in the app that handles it; false when no app can. */
    fun openUrl(context: Context, url: String): Boolean = start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** Opens the URL in the given browser, or in the default app when the package is null. */
    fun openUrlInBrowser(context: Context, url: String, browserPackageName: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        browserPackageName?.let { intent.setPackage(it) }
        start(context, intent)
    }

    /** Opens the store page of the app, in the store app or else on the web. */
    fun openPlayStore(context: Context, packageName: String?) {
        if (start(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }

    /** Shares the page's address, with its title as the subject. */
    fun shareUrl(context: Context, url: String?, title: String?) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
            .putExtra(Intent.EXTRA_SUBJECT, title)
        start(context, Intent.createChooser(intent, null))
    }

    /** The system's picker for where to save a new file of the type, named fileName. */
    fun createSaveFileIntent(mimeType: String, fileName: String): Intent =
        Intent(Intent.ACTION_CREATE_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_TITLE, fileName)

    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
