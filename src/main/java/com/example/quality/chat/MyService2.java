/*
 * Service that, on Android 8.0 and later, creates a notification channel and pins a notification
 * so it runs in the foreground; it cannot be bound.
 */
package com.example.quality.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.example.quality.R;

public class MyService2 extends Service {

    /**
     * Any bind attempt throws, so the service can only be started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26; older versions skip the whole block and
        // show no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager)
                    getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("通知id","通知分类名称",NotificationManager.IMPORTANCE_DEFAULT));
            // The builder's channel id must match the channel just created, or the notification is
            // not shown.
            Notification notification = new NotificationCompat.Builder(this, "通知id")
                    .setContentTitle("易名助手")
                    .setContentText("易名助手颜文字")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .build();
            startForeground(1,notification);
            manager.notify(1,notification);
        }

    }

}
