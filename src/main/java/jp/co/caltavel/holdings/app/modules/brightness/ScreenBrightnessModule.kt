/*
 * Lets JavaScript read and set the brightness of the current activity's window through React
 * Native callbacks. Both methods first check for an attached activity and answer at once with a
 * failure value if there is none. Otherwise they move to the UI thread, touch the window
 * attributes there, and invoke the callback from that thread, so results arrive asynchronously.
 */
package jp.co.caltavel.holdings.app.modules.brightness

import android.provider.Settings
import android.util.Log
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ScreenBrightnessModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    override fun getName() = MODULE_NAME

    @ReactMethod
    fun getCurrentBrightness(callback: Callback) {
        val currentActivity = reactApplicationContext.currentActivity
        if (currentActivity == null) {
            Log.d(TAG, "++ current activity was lost...")
            Log.d(TAG, "++ get current activity brightness failed")
            // -1.0 lies outside the 0-1 range of real results, so it marks the missing activity.
            callback.invoke(-1.0F)
            return
        }
        /* br 取得 */
        currentActivity.runOnUiThread {
            // A missing setting reads as -1, which falls through to the 0.6 default below.
            val brInt = Settings.System.getInt(
                reactApplicationContext.contentResolver, Settings.System.SCREEN_BRIGHTNESS, -1
            )
            val brFloat = currentActivity.window.attributes.screenBrightness
            Log.d(TAG, "br from settins:[$brInt],[$brFloat]")

            // A negative window value means the window sets no brightness of its own, so the
            // 0-255 setting is returned instead, scaled to 0-1.
            if (brFloat < 0) {
                /* ウィンドウに値がなければシステム設定の br を使う */
                if (brInt > 0) {
                    // For example, a setting of 153 yields 153 / 255 = 0.6.
                    callback.invoke(brInt / 255F)
                } else {
                    callback.invoke(0.6F)
                }
            } else {
                callback.invoke(brFloat)
            }

        }
    }

    @ReactMethod
    fun setCurrentBrightness(br: Float, callback: Callback) {
        val currentActivity = reactApplicationContext.currentActivity
        if (currentActivity == null) {
            Log.d(TAG, "++ current activity was lost...")
            Log.d(TAG, "++ get current activity brightness failed")
            callback.invoke(false)
            return
        }

        currentActivity.runOnUiThread {
            val params = currentActivity.window.attributes
            params.screenBrightness = br
            // Assigning the attributes back is what makes the window apply the new brightness;
            // changing the field alone does not.
            currentActivity.window.attributes = params

            callback.invoke(true)
            Log.d(TAG, "++ get current activity brightness end")
        }

    }

    companion object {
        //region constants
        val TAG = "ScreenBrightnessModule"
        /**
         * Returned by getName, so this is the name JavaScript uses to reach the module.
         */
        val MODULE_NAME = "ScreenBrightnessModule"
        //endregion
    }
}
