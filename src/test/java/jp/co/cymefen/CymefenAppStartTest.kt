package jp.co.cymefen

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the program under Robolectric and prints what it started (README, "Run").
 */
@RunWith(RobolectricTestRunner::class)
class CymefenAppStartTest {
    @Test
    fun startsTheApplicationThatTheManifestNames() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CymefenApp)
        println("Started ${app.javaClass.name} (${app.packageName})")
    }
}
