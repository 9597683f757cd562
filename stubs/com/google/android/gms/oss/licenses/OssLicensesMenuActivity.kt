package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in for Google Play Services' open-source licenses screen (`play-services-oss-licenses`,
 * not served; its Gradle plugin, which collects the licenses at build time, does not run here):
 * a plain screen titled by the "title" extra, with an empty list, as no license list is collected.
 */
class OssLicensesMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ListView(this))
        intent.getStringExtra("title")?.let { title = it }
    }
}
