// Stand-in for the Expo modules runtime's module definition DSL (expo-modules-core; no
// registry here serves it). It keeps what a module declares, and gives the host's side
// what Expo does for JavaScript: call a function by name, start and stop observing an
// event (its first listener added, its last one removed), destroy the module. Functions,
// async ones too, run at once on the caller's thread.
package expo.modules.kotlin.modules

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
    var name: String? = null
        private set
    val events = mutableListOf<String>()
    private val functions = mutableMapOf<String, (Array<out Any?>) -> Any?>()
    private val onStartObserving = mutableMapOf<String, () -> Unit>()
    private val onStopObserving = mutableMapOf<String, () -> Unit>()
    private var onDestroy: (() -> Unit)? = null

    init {
        block()
    }

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events += names
    }

    fun <R> Function(name: String, body: () -> R) {
        functions[name] = { body() }
    }

    fun <R, P0, P1> AsyncFunction(name: String, body: (P0, P1) -> R) {
        // Missing arguments become null and types go unchecked here. Expo rejects a call with too
        // few arguments or with arguments of the wrong types.
        functions[name] = { args -> body(args.getOrNull(0) as P0, args.getOrNull(1) as P1) }
    }

    fun OnStartObserving(event: String, body: () -> Unit) {
        onStartObserving[event] = body
    }

    fun OnStopObserving(event: String, body: () -> Unit) {
        onStopObserving[event] = body
    }

    fun OnDestroy(body: () -> Unit) {
        onDestroy = body
    }

    fun call(function: String, vararg args: Any?): Any? = functions.getValue(function)(args)

    fun startObserving(event: String) = onStartObserving[event]?.invoke()

    fun stopObserving(event: String) = onStopObserving[event]?.invoke()

    fun destroy() = onDestroy?.invoke()
}
