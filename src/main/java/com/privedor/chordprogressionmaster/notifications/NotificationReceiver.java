/*
 * When the broadcast arrives, this passes the intent's title, body, id and extras bundle to
 * NotificationHelper.showNotification, so these extra keys must match the ones the sending intent
 * used.
 */
package com.privedor.chordprogressionmaster.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notifications.NotificationHelper;

/**
 * Shows a notification that NotificationHelper scheduled, from the alarm's extras.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id extra falls back to 0, and a missing title, body or bundle arrives as null.
        NotificationHelper.showNotification(context,
                intent.getStringExtra("notification_title"),
                intent.getStringExtra("notification_body"),
                intent.getIntExtra("notification_id", 0),
                intent.getBundleExtra("notification_extras_bundle"));
    }
}
