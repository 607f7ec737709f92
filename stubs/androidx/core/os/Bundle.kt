// Stand-in for androidx.core's bundleOf (an AAR that no registry here serves), for the
// String values that the module passes.
package androidx.core.os

import android.os.Bundle

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    // Non-String values throw here; androidx stores each by its type.
    pairs.forEach { (key, value) -> putString(key, value as String?) }
}
