package com.belvorix.hive.app.onboard

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * Fragment results passed through a FragmentManager by request key, as the onboarding dialogs use
 * them (fragment 1.2.5, the version on the class path, has no result API; newer versions declare
 * these as members, which then take precedence over these extensions).
 *
 * A listener gets a result only while its owner is at least STARTED; a result set before that is
 * kept (the latest one per key) and delivered on the owner's next start. A listener is dropped when
 * its owner is destroyed, and a new listener for a key replaces the old one.
 */
private class FragmentResultEntry(val owner: LifecycleOwner, val listener: (String, Bundle) -> Unit)

/**
 * Keyed weakly so these maps do not keep a gone FragmentManager alive. Each manager has its own
 * request keys.
 */
private val resultListeners = WeakHashMap<FragmentManager, MutableMap<String, FragmentResultEntry>>()
/**
 * At most one pending result per key. A newer one replaces an older one.
 */
private val pendingResults = WeakHashMap<FragmentManager, MutableMap<String, Bundle>>()

fun FragmentManager.setFragmentResultListener(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    listener: (String, Bundle) -> Unit
) {
    val lifecycle = lifecycleOwner.lifecycle
    /**
     * A destroyed owner never starts again, so nothing is registered for it.
     */
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        return
    }
    val manager = this
    val entry = FragmentResultEntry(lifecycleOwner, listener)
    /**
     * Replaces any earlier listener for this key.
     */
    resultListeners.getOrPut(manager) { HashMap() }[requestKey] = entry
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // The identity check means a replaced listener gets nothing. Removing the pending
            // result delivers it once only.
            if (event == Lifecycle.Event.ON_START && resultListeners[manager]?.get(requestKey) === entry) {
                pendingResults[manager]?.remove(requestKey)?.let { listener(requestKey, it) }
            }
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                val listeners = resultListeners[manager]
                // Removed only while still this entry, so a newer listener for the key outlives
                // the old owner.
                if (listeners?.get(requestKey) === entry) {
                    listeners.remove(requestKey)
                }
            }
        }
    })
}

fun FragmentManager.setFragmentResult(requestKey: String, result: Bundle) {
    val entry = resultListeners[this]?.get(requestKey)
    // Delivered at once only to a started owner. Otherwise it waits for the owner's next ON_START.
    if (entry != null && entry.owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
        entry.listener(requestKey, result)
    } else {
        pendingResults.getOrPut(this) { HashMap() }[requestKey] = result
    }
}
