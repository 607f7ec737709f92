// Stand-in for androidx.core's ContextCompat (an AAR that no registry here serves):
// registerReceiver only, on the Android API.
package androidx.core.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

object ContextCompat {
    const val RECEIVER_EXPORTED = Context.RECEIVER_EXPORTED

    // Android takes receiver flags from API 33 on; below it a receiver is always exported.
    fun registerReceiver(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, flags: Int): Intent? =
        if (Build.VERSION.SDK_INT >= 33) {
            // Flags pass unchecked; androidx throws unless exactly one export flag is set.
            context.registerReceiver(receiver, filter, flags)
        } else {
            context.registerReceiver(receiver, filter)
        }
}
