/*
 * Builds notifications that open MainActivity, posts them at once, or schedules them for later.
 * Scheduling registers the channel, then sets a wake-up alarm whose broadcast to
 * NotificationReceiver carries the id, title, body and extras bundle. Immediate display builds a
 * notification on the same channel id and posts it through NotificationManagerCompat.
 */
package notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.privedor.chordprogressionmaster.R;
import com.privedor.chordprogressionmaster.main.MainActivity;
import com.privedor.chordprogressionmaster.notifications.NotificationReceiver;

import java.util.Calendar;

public class NotificationHelper {

    private static Notification buildNotification(Context context, String aTitle, String aBody, Bundle aExtras) {

        // Tapping the notification starts MainActivity with the caller's extras.
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK clears any existing task before the activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(aExtras);
        // The action takes part in intent matching while extras do not, so with request code 0
        // notifications with different titles still get separate PendingIntents.
        intent.setAction(aTitle);

        // CANCEL_CURRENT drops an earlier matching PendingIntent so the new extras apply; an
        // explicit mutability flag is required from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // This channel id must equal the one createChannel registers, because from API 26 a
        // notification on an unregistered channel is not shown.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "chord_progression_master_channel")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setLargeIcon(largeIcon)
                .setContentTitle(aTitle)
                .setContentText(aBody)
                .setAutoCancel(true);

        // Before channels existed, sound and priority are set on the notification itself
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        return notificationBuilder.build();
    }

    private static void createChannel(Context context) {
        // Re-creating an existing channel with the same id does not reset the user's settings, so
        // calling this on every schedule is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("chord_progression_master_channel", "Chord Progression Master", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static void scheduleNotification(Context context, String aTitle, String aBody, Calendar aCalendar, int anId, Bundle aExtras) {
        long triggerTime = aCalendar.getTimeInMillis();

        // A trigger time in the past schedules nothing and gives no error; a time equal to now is
        // still scheduled.
        if (triggerTime < System.currentTimeMillis()) {
            return;
        }

        createChannel(context);

        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("notification_id", anId);
        notificationIntent.putExtra("notification_title", aTitle);
        notificationIntent.putExtra("notification_body", aBody);
        notificationIntent.putExtra("notification_extras_bundle", aExtras);

        // anId is the request code, so each id gets its own alarm, and scheduling the same id
        // again replaces the earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, anId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device; set() is inexact from API 19, so
        // delivery can be deferred.
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
    }

    public static void postNotification(Context context, Notification aNotification, int aNotificationId) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting again with an id already on screen replaces that notification.
        notificationManager.notify(aNotificationId, aNotification);
    }

    public static void showNotification(Context context, String aTitle, String aMessage, int aNotificationId, Bundle aBundle) {
        Notification notification = buildNotification(context, aTitle, aMessage, aBundle);
        postNotification(context, notification, aNotificationId);
    }

}
