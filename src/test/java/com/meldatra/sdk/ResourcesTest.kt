/*
 * Smoke-tests the SDK's generated resources. Each view binding class found beside
 * FragmentLoginBinding is loaded and inflated. The three navigation graphs are then inflated with
 * a navigator provider built by hand. Binding failures are collected and reported together instead
 * of stopping at the first one.
 */
package com.meldatra.sdk

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.ActivityNavigator
import com.meldatra.app.AppTest
import com.meldatra.app.TestApp
import com.meldatra.sdk.databinding.FragmentLoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class ResourcesTest : AppTest() {

    /**
     * Lazy, so the app starts only when a test first needs it. The value serves as both the
     * Context and the fragment manager's host.
     */
    private val context by lazy { TestApp.start() }

    /** Every view binding inflates its layout and finds each view it binds, of the type it casts to. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // Bindings are listed from the directory of the compiled FragmentLoginBinding class, so
        // this works only when classes load from a folder and not from a jar.
        val folder = File(ClassLoader.getSystemResource("com/meldatra/sdk/databinding/FragmentLoginBinding.class").toURI()).parentFile
        val bindings = folder.list()!!.filter { it.endsWith("Binding.class") }.map {
            Class.forName("com.meldatra.sdk.databinding." + it.removeSuffix(".class"))
        }
        // The count is fixed, so any binding added or removed changes this number.
        assertEquals(198, bindings.size)
        val inflater = LayoutInflater.from(context)
        val failed = bindings.mapNotNull { binding ->
            try {
                // Bindings of ordinary layouts take an inflater, a parent and an attach flag.
                // Merge layouts have only an inflater and a parent, which the other branch calls.
                val withParent = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                if (withParent != null) withParent.invoke(null, inflater, FrameLayout(context), false)
                else binding.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(context))
                null
            } catch (e: Exception) {
                // Reflection wraps the binding's own error in an InvocationTargetException, so its
                // cause is reported when there is one.
                binding.simpleName + ": " + (e.cause ?: e)
            }
        }
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    @Test
    fun everyNavigationGraphInflates() {
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(ActivityNavigator(context))
            addNavigator(FragmentNavigator(context, context.supportFragmentManager, 1))
            addNavigator(DialogFragmentNavigator(context, context.supportFragmentManager))
        }
        for (graph in listOf(R.navigation.vchat_main_nav, R.navigation.vchat_auth_nav, R.navigation.call_navigation)) {
            // Each graph must inflate and hold at least one node.
            assertTrue(NavInflater(context, provider).inflate(graph).nodes.size() > 0)
        }
    }
}
