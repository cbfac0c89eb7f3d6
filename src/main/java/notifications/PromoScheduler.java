/*
 * Unless promotions are switched off in preferences, schedules three promo-code notifications for
 * days 5, 10 and 20 after the stored first-launch time. Days are passed as 305, 310 and 320
 * against a base of 300, so each promo gets a distinct id. Dates already in the past are dropped
 * by NotificationHelper.
 */
package notifications;

import android.content.Context;
import android.os.Bundle;

import java.util.Calendar;

import prefs.AppPreferences;

public class PromoScheduler {
    public static void scheduleLaunchPromos(Context aContext) {
        // The builder is run before any static AppPreferences read in this class.
        new AppPreferences.Builder()
                .setContext(aContext)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(aContext.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        boolean promotionsDeactivated = AppPreferences.getBoolean("IsPromotionsDeactivated", false);
        if (!promotionsDeactivated) {
            scheduleDefaultPromos(aContext);
        }
    }

    // Schedules a promo at the given day, counted relative to the launch day offset
    private static void scheduleDayPromo(Context context, String title, String text, long installTime, int timeInDays, int launchTimeInDays, Bundle bundle) {
        Calendar dateCalendar = Calendar.getInstance();
        // The offset is computed in int before being added to the long, so it stays exact only for
        // day differences up to 24; 305 − 300 gives 5 × 86,400,000 = 432,000,000 ms.
        long startTime = installTime + 86400 * 1000 * (timeInDays - launchTimeInDays);
        dateCalendar.setTimeInMillis(startTime);
        // The day value is also the notification id and alarm request code.
        NotificationHelper.scheduleNotification(context, title, text, dateCalendar, timeInDays, bundle);
    }

    private static void scheduleDefaultPromos(Context context) {
        // With no stored first-launch time, promos count from now, so the day-5 promo fires five
        // days later.
        long installationTime = AppPreferences.getLong("FirstLaunchTime", System.currentTimeMillis());

        // Each promo gets its own bundle, whose event name identifies which of the three was
        // opened.
        Bundle notificationBundle = new Bundle();
        notificationBundle.putString("event", "open_notification_promocode_day_5");
        notificationBundle.putString("type", "promocode");
        scheduleDayPromo(context, "Special Offer -40% 🔥", "Tap here to get this coupon!", installationTime, 300 + 5, 300, notificationBundle);

        notificationBundle = new Bundle();
        notificationBundle.putString("event", "open_notification_promocode_day_10");
        notificationBundle.putString("type", "promocode");
        scheduleDayPromo(context, "-40% Coupon 🔥", "Get it now! 👌", installationTime, 300 + 10, 300, notificationBundle);

        notificationBundle = new Bundle();
        notificationBundle.putString("event", "open_notification_promocode_day_20");
        notificationBundle.putString("type", "promocode");
        scheduleDayPromo(context, "Limited 40%-off 🔥", "Tap here to get it now!", installationTime, 300 + 20, 300, notificationBundle);
    }

}
