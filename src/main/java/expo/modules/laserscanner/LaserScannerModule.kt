/*
 * Listens for barcode-scanner broadcast intents and emits each decoded value to JavaScript as an
 * onLaserScan event. A BroadcastReceiver is registered for the configured actions when JavaScript
 * starts observing, and unregistered on stop or destroy. configure swaps the lists and
 * re-registers the receiver if one is live. For each intent, the payload comes from the configured
 * extra keys in order, or else from a sweep of all extras, and the symbology from the first
 * symbology key. The shared fields are guarded by lock, but registering and unregistering happen
 * outside it.
 */
package expo.modules.laserscanner

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class LaserScannerModule : Module() {
    companion object {
        /**
         * These actions feed the IntentFilter, and configure falls back to this list when it is
         * given only blank entries.
         */
        val DEFAULT_ACTIONS = listOf(
            "com.symbol.datawedge.api.RESULT_ACTION",
            "com.symbol.datawedge.api.ACTION",
            "com.zebra.datawedge.SCAN",
            "ACTION_BAR_SCAN",
            "com.example.administrator.nfcdemo",
            "com.honeywell.decode.intent.action.EDIT_DATA",
            "com.honeywell.intent.action.SCAN_RESULT",
            "android.intent.ACTION_DECODE_DATA",
            "com.datalogic.decode.action.DECODE_WEDGE",
            "com.datalogic.decodewedge.decode_action",
            "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED",
            "nlscan.action.SCANNER_RESULT",
            "android.intent.ACTION_DECODE_DATA_RESULT",
            "scan.rcv.message",
            "com.rfid.SCAN",
            "com.scanner.broadcast"
        )

        /**
         * The keys are tried in list order and the first usable value is taken, so list position
         * sets priority when several keys are present.
         */
        val DEFAULT_EXTRA_KEYS = listOf(
            "com.symbol.datawedge.data_string",
            "com.symbol.datawedge.decode_data",
            "data",
            "barcode_string",
            "com.datalogic.decode.intent.extra.BARCODE_STRING",
            "com.datalogic.decode.intent.extra.BARCODE_DATA",
            "SCAN_BARCODE1",
            "barcode",
            "barocode",
            "scannerdata",
            "scanner_data",
            "value",
            "text"
        )

        // Keys carrying symbology/format names. The first one present is
        // forwarded as 'symbology' of onLaserScan, and the generic key sweep
        // never mistakes them for the barcode payload.
        val SYMBOLOGY_KEYS = listOf(
            "com.symbol.datawedge.label_type",
            "com.honeywell.decode.intent.extra.CHARSET",
            "codeId",
            "com.datalogic.decode.intent.extra.BARCODE_TYPE",
            "SCAN_BARCODE_TYPE",
            "barcodeType",
            "symbology",
            "typeName",
            "type"
        )

        // Metadata keys that must never be mistaken for the payload when the
        // generic fallback sweeps every extra in the intent.
        private val GENERIC_SWEEP_DENYLIST = (SYMBOLOGY_KEYS + listOf(
            "com.symbol.datawedge.source",
            "com.symbol.datawedge.decoded_mode",
            "com.symbol.datawedge.api.RESULT_GET_VERSION_INFO",
            "version",
            "source",
            "profile",
            "length",
            "timestamp",
            "time",
            "COMMAND",
            "COMMAND_IDENTIFIER",
            "RESULT",
            "RESULT_INFO"
        )).map { it.lowercase() }.toSet()
    }

    /**
     * This may be null, in which case startReceiver registers nothing and stopReceiver still
     * clears the field but skips the unregister call.
     */
    private val context
        get() = appContext.reactContext

    /**
     * This is true between OnStartObserving and OnStopObserving or OnDestroy, even if no receiver
     * could be registered, and configure reads it to decide on a restart.
     */
    private var observing = false

    /**
     * The lock guards observing, actions, extraKeys and receiver, and is held only for brief reads
     * and writes, never across registerReceiver or unregisterReceiver.
     */
    private val lock = Any()

    /**
     * Both lists are replaced whole and never mutated, so a reference read under the lock stays
     * consistent after the lock is released.
     */
    private var actions = DEFAULT_ACTIONS
    private var extraKeys = DEFAULT_EXTRA_KEYS
    /**
     * This is non-null only while the module owns a registered receiver.
     */
    private var receiver: BroadcastReceiver? = null

    override fun definition() = ModuleDefinition {
        Name("LaserScanner")

        Events("onLaserScan")

        // listening reports the observing flag, not whether a receiver is actually registered.
        Function("getConfig") {
            synchronized(lock) {
                mapOf(
                    "actions" to actions,
                    "extraKeys" to extraKeys,
                    "listening" to observing
                )
            }
        }

        Function("getDefaultConfig") {
            mapOf(
                "actions" to DEFAULT_ACTIONS,
                "extraKeys" to DEFAULT_EXTRA_KEYS
            )
        }

        // A null argument leaves that list unchanged. Entries are trimmed and blanks dropped: ["
        // a ", ""] becomes ["a"], while ["", " "] resets to the defaults.
        AsyncFunction("configure") { newActions: List<String>?, newExtraKeys: List<String>? ->
            val shouldRestart = synchronized(lock) {
                newActions?.let {
                    actions = it.map(String::trim).filter(String::isNotEmpty).ifEmpty { DEFAULT_ACTIONS }
                }

                newExtraKeys?.let {
                    extraKeys = it.map(String::trim).filter(String::isNotEmpty).ifEmpty { DEFAULT_EXTRA_KEYS }
                }

                observing
            }

            // The IntentFilter is built from actions only at registration, so new actions take
            // effect only through this stop and start.
            if (shouldRestart) {
                stopReceiver()
                startReceiver()
            }
        }

        OnStartObserving("onLaserScan") {
            synchronized(lock) { observing = true }

            startReceiver()
        }

        OnStopObserving("onLaserScan") {
            synchronized(lock) { observing = false }

            stopReceiver()
        }

        OnDestroy {
            synchronized(lock) { observing = false }

            stopReceiver()
        }
    }

    private fun startReceiver() {
        val ctx = context ?: return
        val currentActions: List<String>

        synchronized(lock) {
            // An existing receiver is kept as is, so a caller needing new actions must stop first,
            // as configure does.
            if (receiver != null) return

            currentActions = actions
        }

        val intentFilter = IntentFilter().apply {
            currentActions.forEach { addAction(it) }
        }

        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleIntent(intent)
            }
        }

        // The receiver is exported so that broadcasts sent by other apps, such as the scanner
        // service, are delivered.
        ContextCompat.registerReceiver(
            ctx,
            newReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )

        // Registration ran without the lock, so a concurrent start may have stored its receiver
        // first; only the first one stored is kept.
        synchronized(lock) {
            if (receiver == null) {
                receiver = newReceiver
                return
            }
        }

        // Another start registered its receiver meanwhile; keep that one.
        ctx.unregisterReceiver(newReceiver)
    }

    private fun stopReceiver() {
        // The field is cleared under the lock before unregistering, so a concurrent start can
        // register a fresh receiver without hitting the early return.
        val currentReceiver = synchronized(lock) {
            val current = receiver

            receiver = null
            current
        } ?: return

        try {
            context?.unregisterReceiver(currentReceiver)
        } catch (_: IllegalArgumentException) {
            // The receiver was already unregistered.
        }
    }

    /**
     * Intents with no extras are dropped, and a missing action is reported as source "unknown".
     */
    private fun handleIntent(intent: Intent) {
        val extras = intent.extras ?: return
        val source = intent.action ?: "unknown"
        val currentExtraKeys = synchronized(lock) { extraKeys }

        // When no usable payload is found, no event is sent.
        val payload = extractPayload(extras, currentExtraKeys) ?: return
        // Symbology (label_type, codeId, ...) is forwarded verbatim as 'symbology'.
        val symbology = SYMBOLOGY_KEYS.firstNotNullOfOrNull { key ->
            stringify(extras.get(key))
        }

        // The symbology key is added only when one of SYMBOLOGY_KEYS gave a usable value.
        sendEvent("onLaserScan", bundleOf(
            "data" to payload,
            "source" to source
        ).apply {
            if (symbology != null) {
                putString("symbology", symbology)
            }
        })
    }

    /**
     * In the sweep, with extras {"foo":"12", "bar":"ABC123", "Timestamp":"99999999"} and no
     * configured key matching, Timestamp is skipped because the denylist match is
     * case-insensitive, and "ABC123" wins as the longest value. On a tie, the first key in keySet
     * order wins.
     */
    private fun extractPayload(extras: Bundle, keys: List<String>): String? {
        for (key in keys) {
            stringify(extras.get(key))?.let { return it }
        }

        // Fallback: unknown payload key. Sweep every extra whose key is not
        // in the metadata denylist; the longest usable value wins.
        return extras.keySet()
            .asSequence()
            .filterNot { GENERIC_SWEEP_DENYLIST.contains(it.lowercase()) }
            .mapNotNull { key -> stringify(extras.get(key)) }
            .maxByOrNull { it.length }
    }

    // Arrays and lists yield their first usable element.
    private fun stringify(value: Any?): String? = when (value) {
        // Results are trimmed and blanks become null, so a whitespace-only extra falls through to
        // the next key. Byte arrays are decoded as UTF-8, and numbers and other types yield null,
        // so they never become the payload.
        null -> null
        is String -> value
        is CharSequence -> value.toString()
        is ByteArray -> String(value, Charsets.UTF_8)
        is Array<*> -> value.firstNotNullOfOrNull(::stringify)
        is ArrayList<*> -> value.firstNotNullOfOrNull(::stringify)
        else -> null
    }?.trim()?.takeIf(String::isNotEmpty)
}
