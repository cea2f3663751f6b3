/*
 * Posts a reminder notification when its broadcast arrives. The text comes from the "text" extra
 * or a fixed default, and the id from the "id" extra, 0 if absent. Tapping the notification opens
 * AndroidLauncher. From API 26 it creates a channel and uses the platform builder; API 12 to 25
 * use the compat builder with a large icon only from 21; older versions use the launcher icon
 * alone. Exceptions and NoClassDefFoundError are printed and swallowed.
 */
package com.elneria.logo.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elneria.logo.AndroidLauncher;
import com.elneria.logo.R;

public class MyReceiver extends BroadcastReceiver {

    // 通知渠道ID
    String channelID = "my_channel_01";
    // 通知渠道名称
    String channelName = "HockyChannelName";

    String ColorStr="#53c95b";
    @Override
    public void onReceive(Context context, Intent intent) {
         try {
             String text;
             Log.i("Notification", "onReceive");
             NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
             String appName = context.getResources().getString(R.string.app_name);
             String message =  intent.getStringExtra("text");
             // A missing or empty extra falls back to the built-in text.
             if (message == null || message.equals("")) {
                 text = "Tap here to play Neon Hockey and have fun!";
             } else {
                 text = message;
             }
             if (Build.VERSION.SDK_INT >= 26) {
                 // Creating a channel that already exists with this id does not change its
                 // importance, so calling this on every broadcast is harmless.
                 notificationManager.createNotificationChannel(new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_DEFAULT));
                 Notification.Builder builder = new Notification.Builder(context,channelID);

                 Intent resultIntent = new Intent(context, AndroidLauncher.class);

                 PendingIntent resultPendingIntent;
                 if (Build.VERSION.SDK_INT >= 23) {
                     // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                     // PendingIntent, updated on each post.
                     resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                 } else {
                     resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                 }
                // Posting with an id already shown replaces that notification, so broadcasts
                // without an id keep overwriting notification 0.
                int id= intent.getIntExtra("id",0);
                 builder.setSmallIcon(R.drawable.icon_notification).
                         setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher)).
                         setContentIntent(resultPendingIntent).setContentTitle(appName)
                         .setContentText(text);
                 notificationManager.notify(id, builder.build());
                 Log.i("Notification", "onReceive" + text);

             } else if (Build.VERSION.SDK_INT > 11) {

                 // The single-argument compat builder takes no channel, which these pre-26
                 // versions do not need.
                 NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                 Intent resultIntent = new Intent(context, AndroidLauncher.class);

                 PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                int id=  intent.getIntExtra("id",0);
                 // The large icon and notification-specific small icon are set only from API 21;
                 // earlier versions use the launcher icon as the small icon.
                 if (Build.VERSION.SDK_INT >= 21) {
                     builder.setSmallIcon(R.drawable.icon_notification).
                             setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                             .setContentIntent(resultPendingIntent).setContentTitle(appName).setContentText(text);
                     notificationManager.notify(id, builder.build());
                 } else {
                     builder.setSmallIcon(R.drawable.ic_launcher)
                             .setContentIntent(resultPendingIntent).setContentTitle(appName).setContentText(text);
                     notificationManager.notify(id, builder.build());
                 }
                 Log.i("Notification", "onReceive" + text);
             } else {
                 // API 11 and below: the compat builder with the launcher icon only.
                 NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                 Intent resultIntent = new Intent(context, AndroidLauncher.class);
                 PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                 int id = intent.getIntExtra("id",0);
                 builder.setSmallIcon(R.drawable.ic_launcher)
                         .setContentIntent(resultPendingIntent).setContentTitle(appName).setContentText(text);
                 notificationManager.notify(id, builder.build());
                 Log.i("Notification", "onReceive" + text);
             }
         }catch (Exception e) {
             e.printStackTrace();
         }catch(NoClassDefFoundError e){
             e.printStackTrace();
         }
    }


}
