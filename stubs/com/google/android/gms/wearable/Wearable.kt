// Stand-in for the Wearable data layer of Google Play services, which can't run here. It models
// this phone and one paired watch in the same process, with only the members PulseTime calls.
// A test can set watchReachable to false to model a watch that is out of reach.
package com.google.android.gms.wearable

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

object Wearable {
    internal val phone = Node("phone", "Phone", true)
    internal val watch = Node("watch", "Paired watch", true)
    internal val listeners = CopyOnWriteArraySet<MessageClient.OnMessageReceivedListener>()
    internal val requestIds = AtomicInteger()
    internal var watchReachable = true

    @JvmStatic
    fun getMessageClient(context: Context) = MessageClient(context.applicationContext)

    @JvmStatic
    fun getCapabilityClient(context: Context) = CapabilityClient(context.applicationContext)
}

class Node internal constructor(val id: String, val displayName: String, val isNearby: Boolean)

class MessageEvent internal constructor(val path: String, val data: ByteArray, val sourceNodeId: String)

class CapabilityInfo internal constructor(val nodes: Set<Node>)

/** The watch advertises the names in the app's string-array android_wear_capabilities. */
class CapabilityClient internal constructor(private val context: Context) {
    fun getCapability(capability: String, filter: Int): Task<CapabilityInfo> {
        val id = context.resources.getIdentifier("android_wear_capabilities", "array", context.packageName)
        val advertised = Wearable.watchReachable && id != 0 && capability in context.resources.getStringArray(id)
        return Tasks.forResult(CapabilityInfo(if (advertised) setOf(Wearable.watch) else emptySet()))
    }

    companion object {
        const val FILTER_REACHABLE = 1
    }
}

/**
 * A message to the watch goes to the WearableListenerService that the manifest declares; one to
 * the phone goes to the added listeners. Delivery is posted to the main looper.
 */
class MessageClient internal constructor(private val context: Context) {
    interface OnMessageReceivedListener {
        fun onMessageReceived(event: MessageEvent)
    }

    fun addListener(listener: OnMessageReceivedListener): Task<Void> {
        Wearable.listeners += listener
        return Tasks.forResult(null)
    }

    fun removeListener(listener: OnMessageReceivedListener): Task<Boolean> =
        Tasks.forResult(Wearable.listeners.remove(listener))

    fun sendMessage(nodeId: String, path: String, data: ByteArray): Task<Int> {
        val source = when (nodeId) {
            Wearable.watch.id -> if (Wearable.watchReachable) Wearable.phone else return Tasks.forException(IOException("Watch not reachable"))
            Wearable.phone.id -> Wearable.watch
            else -> return Tasks.forException(IllegalArgumentException("Unknown node $nodeId"))
        }
        val event = MessageEvent(path, data, source.id)
        Handler(Looper.getMainLooper()).post {
            if (source == Wearable.phone) toWatch(event) else Wearable.listeners.forEach { it.onMessageReceived(event) }
        }
        return Tasks.forResult(Wearable.requestIds.incrementAndGet())
    }

    private fun toWatch(event: MessageEvent) {
        val intent = Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://${event.sourceNodeId}${event.path}"))
            .setPackage(context.packageName)
        for (info in context.packageManager.queryIntentServices(intent, 0)) {
            val service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance() as WearableListenerService
            service.deliver(context, event)
        }
    }
}

/** Created on the application context for each message, then destroyed. */
abstract class WearableListenerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(event: MessageEvent) {}

    internal fun deliver(context: Context, event: MessageEvent) {
        attachBaseContext(context)
        onCreate()
        onMessageReceived(event)
        onDestroy()
    }
}
