/*
 * The app's start under Robolectric: the application from the manifest, then its launcher
 * activity with the Flutter stand-in; prints what is running. Run: mvn -B test -Dtest=AppStart
 */
package com.zenvavik.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FlutterEngine;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(main, launch).setup().get();
        FlutterEngine engine = activity.delegate.host.engine;
        System.out.println("activity: " + activity.getClass().getName() + ", resumed");
        System.out.println("plugins: " + engine.plugins);
        System.out.println("channels: " + engine.messenger.handlers.keySet());
    }
}
