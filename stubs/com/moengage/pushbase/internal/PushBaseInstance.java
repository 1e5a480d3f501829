// Stands in for MoEngage's push helper (com.moengage.pushbase.internal, not served by the
// registry): the shared instance and the notification channel set-up it does once push permission
// is granted.
package com.moengage.pushbase.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class PushBaseInstance {
    public static volatile PushBaseInstance instance;

    public void setUpNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel("moe_default_channel") == null) {
            manager.createNotificationChannel(new NotificationChannel(
                    "moe_default_channel", "General", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
