/*
 * Builds and posts notifications from a NotificationBean and a caller-supplied PendingIntent, and
 * checks or opens the app's notification settings. On Android O and later, both create methods
 * first register a channel under the given id, with default importance and vibration off, and then
 * build against that id. Older versions use the builder without a channel. Both methods post under
 * the fixed id 1, so a notification from either replaces the previous one. checkNotificationIsOpen
 * and openCurrentAppSettingActivity can be paired to send the user to settings when notifications
 * are off.
 */
package com.zalsalix.parent

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.widget.RemoteViews

object NotificationHelper {

    /**
     * 普通通知
     */
    fun createSimpleNotification(context: Context, notificationBean: NotificationBean, pendingIntent: PendingIntent, channelId: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering an existing channel id again only updates its name and description, so
            // the importance and vibration choice from the first registration stay in force.
            val channel = NotificationChannel(channelId, "云消息", NotificationManager.IMPORTANCE_DEFAULT)
            //通知默认行为
            channel.enableVibration(false)

            manager?.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, channelId)
        } else {
            builder = NotificationCompat.Builder(context)
        }

        builder?.setSmallIcon(notificationBean.smallIcon)
                ?.setContentTitle(notificationBean.title)
                ?.setContentText(notificationBean.content)
                ?.setWhen(System.currentTimeMillis())
                ?.setLargeIcon(BitmapFactory.decodeResource(context.resources,R.mipmap.ic_launcher))
                ?.setContentIntent(pendingIntent)
                ?.setAutoCancel(true)
        val notification = builder.build()

        // The fixed id 1 means a new call replaces any notification still shown from an earlier
        // call of either create method.
        manager?.notify(1, notification)
    }

    /**
     * 自定义通知
     */
    fun createCustomViewNotification(context: Context, notificationBean: NotificationBean,
                                     pendingIntent: PendingIntent, channelId: String,
                                     remoteViews: RemoteViews) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "云消息",
                    NotificationManager.IMPORTANCE_DEFAULT)
                    .apply {
                        //通知默认行为
                        enableVibration(false)
                    }

            manager?.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, channelId)
        } else {
            builder = NotificationCompat.Builder(context)
        }

        // Unlike the simple version, this builder sets no timestamp and no large icon.
        builder?.setSmallIcon(notificationBean.smallIcon)
                ?.setContentTitle(notificationBean.title)
                ?.setContentText(notificationBean.content)


        builder?.setContentIntent(pendingIntent)
        builder?.setAutoCancel(true)
        // The RemoteViews become the notification's content view, and pendingIntent fires when it
        // is tapped.
        builder?.setContent(remoteViews)
        val notification = builder.build()

        manager?.notify(1, notification)
    }



    /**
     * 检测是否开启通知
     */
    fun checkNotificationIsOpen(context:Context):Boolean{
        val notificationManagerCompat = NotificationManagerCompat.from(context)
       // Reflects the app-wide switch; returns false when the user has blocked notifications for
       // this app.
       return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * 打开当前应用的系统设置页面
     */
    fun openCurrentAppSettingActivity(context: Context){
        var intent = Intent()
        // Both branches set the same action, so the result does not depend on the SDK level.
        if (Build.VERSION.SDK_INT >= 22) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        }
        // The package: URI picks this app's details page rather than the general settings list.
        intent.data = Uri.fromParts("package", context.applicationContext.packageName, null)

        // No new-task flag is added, so the context passed in should be an Activity.
        context.startActivity(intent)
    }





}
