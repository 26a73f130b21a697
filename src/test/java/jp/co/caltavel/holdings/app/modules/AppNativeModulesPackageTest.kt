/*
 * Checks with Robolectric that AppNativeModulesPackage yields only a ScreenBrightnessModule and no
 * view managers, and how that module reads and sets brightness; answer turns each callback call
 * into a return value.
 */
package jp.co.caltavel.holdings.app.modules

import android.app.Activity
import android.provider.Settings
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import jp.co.caltavel.holdings.app.modules.brightness.ScreenBrightnessModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNativeModulesPackageTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = BridgeReactContext(activity)
    /**
     * single() throws unless exactly one module is created, so this line also checks the count.
     */
    private val module = AppNativeModulesPackage().createNativeModules(context).single() as ScreenBrightnessModule

    /**
     * Returns the sole callback argument, or null if the callback was not called synchronously;
     * single() throws if it gets several.
     */
    private fun answer(call: (Callback) -> Unit): Any? {
        var got: Any? = null
        call(Callback { args -> got = args.single() })
        return got
    }

    private fun read() = answer(module::getCurrentBrightness)

    @Test
    fun registersTheBrightnessModuleAndNoViews() {
        assertEquals("ScreenBrightnessModule", module.name)
        assertEquals(0, AppNativeModulesPackage().createViewManagers(context).size)
    }

    @Test
    fun withoutAnActivityBothCallsFail() {
        // With no resumed activity, reading gives -1 and setting gives false.
        assertEquals(-1.0F, read())
        assertEquals(false, answer { module.setCurrentBrightness(0.5F, it) })
    }

    @Test
    fun readingFallsBackFromWindowToSettingToDefault() {
        context.onHostResume(activity)
        // With nothing set, 0.6 is expected; the setting 200 then reads as 200/255, about 0.78; a
        // window value then wins over both.
        assertEquals(0.6F, read())
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 200)
        assertEquals(200 / 255F, read())
        // Assigning the params back is what applies the change to the window.
        activity.window.attributes = activity.window.attributes.apply { screenBrightness = 0.25F }
        assertEquals(0.25F, read())
    }

    @Test
    fun settingAppliesTheValueToTheWindow() {
        context.onHostResume(activity)
        assertEquals(true, answer { module.setCurrentBrightness(0.3F, it) })
        assertEquals(0.3F, activity.window.attributes.screenBrightness)
        assertEquals(0.3F, read())
    }
}
