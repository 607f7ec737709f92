/*
 * Runs the scanner module end to end on Robolectric and prints what it does. The AppContext
 * callback prints each event body as a sorted map of keys to strings. The steps run in order: read
 * the defaults, configure the extra keys, start observing, send two vendor-style scan intents,
 * drain the main looper, then stop observing and read the config again.
 */
package expo.modules.laserscanner

import android.content.Intent
import android.os.Looper
import expo.modules.kotlin.AppContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The start: does the Expo host's part for the module, on Robolectric's application.
// Run it with `mvn test -Dtest=LaserScannerExample`.
@RunWith(RobolectricTestRunner::class)
class LaserScannerExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val module = LaserScannerModule()
        module.appContext = AppContext(app) { name, body ->
            println("event $name: " + body?.keySet()?.sorted()?.associateWith { body.getString(it) })
        }
        val definition = module.definition()
        println("module ${definition.name}, events ${definition.events}")

        println("getDefaultConfig: " + definition.call("getDefaultConfig"))
        // Null actions keep the current ones. The tests expect the keys to be trimmed and the
        // blank one dropped, which leaves two keys.
        definition.call("configure", null, listOf(" com.symbol.datawedge.data_string ", "data", ""))
        definition.startObserving("onLaserScan")
        println("getConfig: " + definition.call("getConfig"))

        app.sendBroadcast(Intent("com.symbol.datawedge.api.RESULT_ACTION")
            .putExtra("com.symbol.datawedge.data_string", "4006381333931")
            .putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-EAN13"))
        app.sendBroadcast(Intent("com.honeywell.decode.intent.action.EDIT_DATA").putExtra("data", "HON-0042"))
        // Robolectric queues broadcast delivery on the main looper. Idling it runs the receiver,
        // so both events print before observing stops.
        shadowOf(Looper.getMainLooper()).idle()

        definition.stopObserving("onLaserScan")
        println("getConfig: " + definition.call("getConfig"))
    }
}
