/*
 * Application subclass that starts Crashlytics crash reporting through Fabric at process start and
 * holds a notification counter in memory.
 */
package com.albeto.app.treecollage.Alarm;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class MyAlarm extends Application {

    public int notificationCount;

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        // The counter lives only in memory, so it starts again at zero with each new process.
        notificationCount = 0;
    }

    /**
     * Increment notification count.
     */
    public void incrementCount() {
        notificationCount++;
    }

    /**
     * Returns notification count.
     */
    public int getNotificationCount() {
        return notificationCount;
    }
}
