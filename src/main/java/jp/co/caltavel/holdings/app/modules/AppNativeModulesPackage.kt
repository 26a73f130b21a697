/*
 * Registers native code with React Native: it contributes no view managers and one native module,
 * the screen brightness module, built with the given context each time React asks for the modules.
 */
package jp.co.caltavel.holdings.app.modules

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import jp.co.caltavel.holdings.app.modules.brightness.ScreenBrightnessModule

class AppNativeModulesPackage : ReactPackage {

    /**
     * An empty list means this package adds no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        return mutableListOf(
            ScreenBrightnessModule(reactContext), /* Screen brightness control */
        )
    }
}
