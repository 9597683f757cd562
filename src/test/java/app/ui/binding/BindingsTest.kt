/*
 * Checks the ViewBinding classes in app.ui.binding under Robolectric. The first test finds the
 * binding classes on disk beside WebPageBinding.class. It calls each class's three-argument static
 * inflate into a parent attached to a live activity, then requires a root and a value in every
 * public instance field. Inflate errors are collected, so one run lists every failing class. The
 * second test detaches the web view from an inflated page and checks the error that bind then
 * reports.
 */
package app.ui.binding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.res.ViewIds
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The view bindings inflate their layouts and bind each view that they name. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * AppTheme is applied through a wrapper because MaterialButton-style widgets in the layouts
     * need a Material Components theme to inflate.
     */
    private val app = ContextThemeWrapper(RuntimeEnvironment.getApplication(), jp.co.cymefen.R.style.AppTheme)

    private fun bindingClasses(): List<Class<*>> {
        // The classes are found by listing a directory. File needs a file: URL here, so the scan
        // works only when the test classes are loaded from a directory, not from a jar.
        val dir = File(ViewBinding::class.java.classLoader!!.getResource("app/ui/binding/WebPageBinding.class")!!.toURI()).parentFile
        // Names such as FooBinding.class pass the first check, and names such as FooBinding2.class
        // pass the regex. Nested or helper classes that do not implement ViewBinding are dropped
        // after loading.
        return dir.list()!!.filter { it.endsWith("Binding.class") || Regex("Binding\\d+\\.class").containsMatchIn(it) }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
    }

    @Test
    fun everyBindingWithALayoutInflatesItAndBindsEachView() {
        // An activity's inflater, as a layout's <fragment> needs: its fragment is added to the activity, in the parent that the activity shows.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(jp.co.cymefen.R.style.AppTheme) }.setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        var inflated = 0
        val failures = mutableListOf<String>()
        for (cls in bindingClasses()) {
            // Classes with no static three-parameter inflate are skipped and not counted.
            val inflate = cls.methods.firstOrNull { it.name.startsWith("inflate") && Modifier.isStatic(it.modifiers) && it.parameterTypes.size == 3 }
                ?: continue
            val binding = try {
                // attachToParent is false, so the parent only supplies layout params and the
                // activity context, and the views are not added to it.
                inflate.invoke(null, activity.layoutInflater, parent, false) as ViewBinding
            } catch (e: InvocationTargetException) {
                // The failure is recorded and the loop moves on, so the single assertion after the
                // loop reports every class that failed to inflate.
                failures += "${cls.simpleName}: ${e.targetException}"
                continue
            }
            assertNotNull(cls.simpleName, binding.root)
            // Every public instance field is taken to be a bound view, and each must be non-null
            // after inflation.
            for (field in cls.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                assertNotNull("${cls.simpleName}.${field.name}", field.get(binding))
            }
            inflated++
        }
        assertEquals(emptyList<String>(), failures)
        // Requiring more than 100 inflations keeps the test from passing when the scan finds few
        // or no classes.
        assertTrue("bindings inflated: $inflated", inflated > 100)
    }

    @Test
    fun aMissingViewThrowsTheBindingsOwnError() {
        // The single-argument inflate has no parent, so the page's root is a detached tree.
        val page = WebPageBinding.inflate(LayoutInflater.from(app))
        assertSame(page.webView, page.root.findViewById<View>(ViewIds.WI))
        (page.webView.parent as android.view.ViewGroup).removeView(page.webView)
        // After the view is removed, bind fails its lookup. runCatching turns the throw into a
        // value so that its message and type can be checked.
        val error = runCatching { WebPageBinding.bind(page.root) }.exceptionOrNull()
        assertEquals("Missing required view with ID: jp.co.cymefen:id/WI", error?.message)
        assertTrue(error is NullPointerException)
    }
}
