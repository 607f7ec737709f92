/*
 * Checks the module's behaviour through the stub runtime. setUp gives each test a fresh module
 * whose AppContext adds every sent event to a list, and it sets appContext before definition(), as
 * the runtime requires. Tests call functions by name and drive observing and destroy through the
 * definition. scan() turns one broadcast into the data strings of the events it caused. The cases
 * cover reading and writing the config, a receiver that follows observe, stop, destroy and
 * reconfigure, and which extra becomes the scan payload.
 */
package expo.modules.laserscanner

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.ModuleDefinition
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaserScannerModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<Pair<String, Bundle?>>()
    /**
     * JUnit builds a new instance for each test method, so the module and the events list start
     * empty every time.
     */
    private val module = LaserScannerModule()
    private lateinit var definition: ModuleDefinition

    @Before
    fun setUp() {
        module.appContext = AppContext(app) { name, body -> events += name to body }
        definition = module.definition()
    }

    /**
     * Each call reads the current state, because getConfig builds its map at call time.
     */
    private fun config() = definition.call("getConfig") as Map<*, *>

    // Broadcasts one intent and returns the data of each event that it yields.
    private fun scan(action: String, extras: Intent.() -> Unit = {}): List<String?> {
        // Clearing first keeps events from earlier scans out of the result.
        events.clear()
        app.sendBroadcast(Intent(action).apply(extras))
        // Robolectric queues the delivery on the main looper. Idling runs the receiver, so events
        // holds the result when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Every event must be onLaserScan, and a null body maps to null.
        return events.map { (name, body) -> assertEquals("onLaserScan", name); body?.getString("data") }
    }

    @Test
    fun readsConfiguration() {
        assertEquals(
            mapOf("actions" to LaserScannerModule.DEFAULT_ACTIONS, "extraKeys" to LaserScannerModule.DEFAULT_EXTRA_KEYS),
            definition.call("getDefaultConfig")
        )
        // Before startObserving no receiver is expected, so listening reads false. getConfig then
        // also carries listening, a key that getDefaultConfig lacks.
        assertEquals(false, config()["listening"])
        definition.startObserving("onLaserScan")
        assertEquals(
            mapOf(
                "actions" to LaserScannerModule.DEFAULT_ACTIONS,
                "extraKeys" to LaserScannerModule.DEFAULT_EXTRA_KEYS,
                "listening" to true
            ),
            config()
        )
    }

    @Test
    fun configureTrimsAndDropsBlankEntries() {
        // Worked example: [" my.SCAN ", " "] trims to [my.SCAN] with the blank dropped, and ["",
        // "code "] gives [code].
        definition.call("configure", listOf(" my.SCAN ", " "), listOf("", "code "))
        assertEquals(listOf("my.SCAN"), config()["actions"])
        assertEquals(listOf("code"), config()["extraKeys"])
    }

    @Test
    fun scanBroadcastBecomesEvent() {
        definition.startObserving("onLaserScan")
        assertEquals(listOf("4006381333931"), scan("com.symbol.datawedge.api.RESULT_ACTION") {
            putExtra("com.symbol.datawedge.data_string", "4006381333931")
            putExtra("com.symbol.datawedge.label_type", "LABEL-TYPE-EAN13")
        })
        // single() also checks that the broadcast gave exactly one event. The body carries the
        // action as source and the label type as symbology.
        val body = events.single().second!!
        assertEquals("com.symbol.datawedge.api.RESULT_ACTION", body.getString("source"))
        assertEquals("LABEL-TYPE-EAN13", body.getString("symbology"))
    }

    @Test
    fun noEventsAfterStopOrDestroy() {
        definition.startObserving("onLaserScan")
        definition.stopObserving("onLaserScan")
        // After a stop, and again after destroy while observing, a broadcast must give no event
        // and listening must read false, so both paths have to unregister.
        assertEquals(emptyList<String>(), scan("scan.rcv.message") { putExtra("barcode", "1") })
        assertEquals(false, config()["listening"])

        definition.startObserving("onLaserScan")
        definition.destroy()
        assertEquals(emptyList<String>(), scan("scan.rcv.message") { putExtra("barcode", "1") })
        assertEquals(false, config()["listening"])
    }

    @Test
    fun payloadRules() {
        definition.startObserving("onLaserScan")
        // The first configured key with a usable value wins over a longer unknown extra.
        assertEquals(listOf("B"), scan("com.scanner.broadcast") {
            putExtra("data", "  ")
            putExtra("barcode", "B")
            putExtra("unknown", "a much longer value")
        })
        // Without one, the longest extra outside the denylist and the symbology keys.
        assertEquals(listOf("1234567"), scan("com.scanner.broadcast") {
            putExtra("first", "12345")
            putExtra("second", "1234567")
            // timestamp is longer than 1234567 but is expected to be skipped. So is type, which
            // becomes the symbology instead.
            putExtra("timestamp", "1700000000000000")
            putExtra("type", "a-very-long-symbology-name")
        })
        assertEquals("a-very-long-symbology-name", events.single().second!!.getString("symbology"))
    }

    @Test
    fun readsBytesArraysAndLists() {
        definition.startObserving("onLaserScan")
        // Byte arrays, string arrays and lists of byte arrays are all read. Values are trimmed,
        // and a blank or empty entry gives way to the next one.
        assertEquals(listOf("BYTES"), scan("com.rfid.SCAN") { putExtra("data", " BYTES ".toByteArray()) })
        assertEquals(listOf("ARR"), scan("com.rfid.SCAN") { putExtra("barcode", arrayOf(" ", "ARR")) })
        assertEquals(listOf("LIST"), scan("com.rfid.SCAN") {
            putExtra("com.symbol.datawedge.decode_data", arrayListOf(ByteArray(0), "LIST".toByteArray()))
        })
    }

    @Test
    fun noEventWithoutUsableValue() {
        definition.startObserving("onLaserScan")
        // Neither a broadcast with no extras nor one with a blank data value and short version and
        // codeId values may give an event.
        assertEquals(emptyList<String>(), scan("com.rfid.SCAN"))
        assertEquals(emptyList<String>(), scan("com.rfid.SCAN") {
            putExtra("data", " ")
            putExtra("version", "6.7")
            putExtra("codeId", "j")
        })
    }

    @Test
    fun configureBlankFallsBackToDefaultsAndNullKeepsList() {
        definition.call("configure", listOf("my.SCAN"), listOf("code"))
        // Blank-only actions reset to DEFAULT_ACTIONS, while null extra keys keep [code] from the
        // previous call.
        definition.call("configure", listOf(" ", ""), null)
        assertEquals(LaserScannerModule.DEFAULT_ACTIONS, config()["actions"])
        assertEquals(listOf("code"), config()["extraKeys"])
    }

    @Test
    fun configureWhileListeningMovesReceiver() {
        definition.startObserving("onLaserScan")
        // com.rfid.SCAN is a default action, since it gave events under the defaults.
        // Reconfiguring while listening must move the receiver, so it goes silent and my.SCAN
        // fires.
        definition.call("configure", listOf("my.SCAN"), null)
        assertEquals(emptyList<String>(), scan("com.rfid.SCAN") { putExtra("data", "OLD") })
        assertEquals(listOf("NEW"), scan("my.SCAN") { putExtra("data", "NEW") })
    }
}
