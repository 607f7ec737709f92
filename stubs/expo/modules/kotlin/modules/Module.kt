// Stand-in for the Expo modules runtime's Module (expo-modules-core; no registry here
// serves it): the base class of a native module. The host sets appContext before it
// takes the module's definition.
package expo.modules.kotlin.modules

import android.os.Bundle
import expo.modules.kotlin.AppContext

abstract class Module {
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinition

    fun sendEvent(name: String, body: Bundle?) = appContext.onEvent(name, body)
}
