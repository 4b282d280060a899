/*
 * Runs a foreground service that shows a low-importance notification with a stop action and a tap
 * target that opens HomeActivity. Launcher.start sends the start action, then onStartCommand
 * clears any queued message and posts one at once; ServiceHandler handles it by calling
 * startForeground with the notification built in onCreate. onCreate must run before any other
 * callback, because it sets the notification, the handler and the notification manager and
 * registers the channel on API 26 and above. onDestroy cancels the notification under the same id
 * and drops queued messages.
 */
package com.ralvalor.android.metronome.metronome_feature.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message

import androidx.core.app.NotificationCompat

import com.ralvalor.android.apps.metronome.home.HomeActivity
import com.ralvalor.metronome.R

internal class MetronomeService : Service() {

    /**
     * Constants kept here are shared with the nested ServiceHandler, which reads them without a
     * service reference.
     */
    companion object Launcher {
        private const val NOTIFICATION_ID = 456
        /**
         * The message what-code sent by onStartCommand and the only one handleMessage accepts.
         */
        private const val METRONOME_TICK = 10

        /**
         * The action string must match the one onStartCommand checks, or the call is ignored. On
         * API 26 and above startForegroundService obliges the service to call startForeground soon
         * afterwards, which the posted handler message does.
         */
        fun start(context: Context) {
            val startServiceIntent = Intent(context, MetronomeService::class.java).apply {
                action = "MetronomeService.action.start"
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(startServiceIntent)
            } else {
                context.startService(startServiceIntent)
            }
        }
    }

    /**
     * Uses the no-argument Handler constructor, so it runs on the looper of the thread that builds
     * it in onCreate.
     */
    private class ServiceHandler(
        private val service: MetronomeService
    ) : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                METRONOME_TICK -> service.startForeground(
                    NOTIFICATION_ID,
                    service.notification
                )
                else -> throw IllegalArgumentException("Unsupported message. Found: $msg")
            }
        }
    }

    /**
     * The three lateinit fields are set only in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var notificationManager: NotificationManager

    private lateinit var notification: Notification

    private lateinit var handler: ServiceHandler

    override fun onCreate() {
        super.onCreate()
        val stopActionText = resources.getString(R.string.metronome_feature_metronome_notif_action_stop)
        val stopBroadcastIntent = Intent(applicationContext, MetronomeReceiver::class.java).apply {
            action = "metronome_receiver.action.stop"
        }
        // Request code 0 with FLAG_IMMUTABLE on API 23 and above; older versions pass no flags.
        val stopIntent = PendingIntent.getBroadcast(
            applicationContext,
            0,
            stopBroadcastIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val stopAction = NotificationCompat.Action.Builder(
            R.drawable.metronome_feature_ic_action_stop,
            stopActionText,
            stopIntent
        ).build()
        // Uses the same channel id resource as the channel registered below, so on API 26 and
        // above the notification lands in that channel.
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            resources.getString(R.string.metronome_feature_metronome_notif_channel_id)
        )
            .setSmallIcon(R.drawable.metronome_feature_metronome_notification_ic)
            .setAutoCancel(true)
            .setContentTitle(resources.getString(R.string.metronome_feature_metronome_notif_title))
            .setContentText(resources.getString(R.string.metronome_feature_metronome_notif_message))
            .setContentIntent(
                try {
                    val homeIntent = Intent(applicationContext, HomeActivity::class.java)
                    // NEW_TASK is required to start an activity from a service context; SINGLE_TOP
                    // reuses the activity if it is already on top.
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    PendingIntent.getActivity(
                        applicationContext,
                        0,
                        homeIntent,
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                } catch (e: ClassNotFoundException) {
                    // Turns a missing target class into an IllegalStateException, so onCreate
                    // fails instead of building a notification without a tap target.
                    throw IllegalStateException("The class linked by the content intent doesn't exist")
                }
            )
            .addAction(stopAction)

        val androidNotification = notificationBuilder.build()
        notification = androidNotification
        handler = ServiceHandler(this)
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. The channel is registered here, before startForeground
        // can run, because that call only happens later through the handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelId = resources.getString(R.string.metronome_feature_metronome_notif_channel_id)
            val notificationChannelName = resources.getString(R.string.metronome_feature_metronome_notif_channel_name)
            val notificationChannelDescription =
                resources.getString(R.string.metronome_feature_metronome_notif_channel_description)
            val notificationChannel = NotificationChannel(
                notificationChannelId,
                notificationChannelName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = notificationChannelDescription
                enableVibration(false)
                enableLights(false)
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * The service cannot be bound; clients only start it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // Cancels with the id that was passed to startForeground. Removing all messages with a
        // null token keeps a queued message from calling startForeground after the service is
        // destroyed.
        notificationManager.cancel(NOTIFICATION_ID)
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Do nothing on sticky intent
        if (intent == null) {
            return START_NOT_STICKY
        }
        // Intents with any other action return without doing anything.
        when (intent.action) {
            "MetronomeService.action.start" -> {
                // Clearing first leaves at most one queued message, so repeated start calls do not
                // stack up. A zero delay still defers startForeground until after onStartCommand
                // returns.
                handler.removeMessages(METRONOME_TICK)
                handler.sendEmptyMessageDelayed(METRONOME_TICK, 0L)
            }
        }

        // Service will stop on kill
        return START_NOT_STICKY
    }
}
