/*
 * Creates one process-wide AnalyticsApi backed by AppMeasurement, using double-checked locking on
 * the class. For the default app, it passes the current data-collection default in a Bundle when
 * the measurement is created. It also subscribes to later changes of that setting and forwards
 * each new flag to the measurement.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import common.Preconditions;

import events.Subscriber;

import firebase.DataCollectionDefaultChange;
import firebase.FirebaseApp;

public class AnalyticsManager
        implements AnalyticsApi {
    /**
     * Volatile so the unsynchronized first null check sees a fully constructed instance once
     * another thread has published it.
     */
    private static volatile AnalyticsApi instance;
    private final AppMeasurement measurement;
    final Map<String, Object> values;

    private AnalyticsManager(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        measurement = appMeasurement;
        values = new ConcurrentHashMap<>();
    }

    public static AnalyticsApi getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (app.isDefaultApp()) {
                        // Runnable::run delivers each event on the publishing thread; the handler
                        // takes the class lock so an event arriving during creation waits until
                        // instance has been assigned.
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            synchronized (AnalyticsManager.class) {
                                ((AnalyticsManager) instance).measurement.c(enabled);
                                return;
                            }
                        });
                        // Passes the setting's current value, while the subscription above handles
                        // later changes.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsManager(AppMeasurement.a(context, bundle));
                }
            }
        }
        return instance;
    }
}
