/*
 * Lazily creates one shared AndroidHapticPlayer using double-checked locking; later calls return
 * that player and ignore their context.
 */
package com.norveren.pulsetime.wear.haptics

import android.content.Context

object HapticPlayerHolder {
    @Volatile
    private var instance: HapticPlayer? = null

    fun get(context: Context): HapticPlayer =
        instance ?: synchronized(this) {
            instance ?: AndroidHapticPlayer(context.applicationContext).also { instance = it }
        }
}
