// Stand-in for the Expo modules runtime's app context (expo-modules-core, hosted by
// React Native's JavaScript runtime; no registry here serves it): what the host hands a
// module, its Android context, and where the events that the module sends go.
package expo.modules.kotlin

import android.content.Context
import android.os.Bundle

class AppContext(
    val reactContext: Context?,
    internal val onEvent: (name: String, body: Bundle?) -> Unit
)
