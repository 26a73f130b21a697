// Stands in for the React Native host, whose JavaScript runtime can't run here: it joins the
// package to a React context as the host does and makes JavaScript's calls. Robolectric is Android.
package jp.co.caltavel.holdings.app.modules

import android.app.Activity
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import jp.co.caltavel.holdings.app.modules.brightness.ScreenBrightnessModule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactHostExample {

    @Test
    fun run() {
        // Joins the package to a context as the host does, mapping modules by name for lookup;
        // onHostResume gives the context its current activity, without which both calls fail.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = BridgeReactContext(activity)
        val modules = AppNativeModulesPackage().createNativeModules(context).associateBy { it.name }
        context.onHostResume(activity)

        val brightness = modules["ScreenBrightnessModule"] as ScreenBrightnessModule
        // Prints each callback's arguments comma-joined, so the output shows the read before and
        // after the set.
        val print = Callback { args -> println(args.joinToString()) }
        brightness.getCurrentBrightness(print)
        // The value comes from the brightness system property, default 0.5; a non-numeric value
        // makes toFloat throw.
        brightness.setCurrentBrightness(System.getProperty("brightness", "0.5").toFloat(), print)
        brightness.getCurrentBrightness(print)
    }
}
