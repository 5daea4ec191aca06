/*
 * Tracks whether the app as a whole is in the foreground by counting started activities, and sends
 * a local-style broadcast through the shared BroadcastSender when that count crosses zero. A stop
 * that leaves no started activity sends the background intent, and the next start from zero sends
 * the foreground intent. Restarts caused by configuration changes and the very first launch send
 * nothing. The same instance also attaches a fragment callback to each e_2 activity, which keeps a
 * list of currently resumed fragments up to date.
 */
package app.savior;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.e_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.t_2;

import util.DebugLog;

import java.util.ArrayList;

import page.FragmentRecord;
import event.EventRecord;
import filter.ActivityWhitelist;
import core.SaviorManager;
import dump.ObjectDumper;
import broadcast.BroadcastSender;

public final class SaviorLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped; zero means no activity is visible.
     */
    public int activityCount;
    /**
     * Stays true only until the first onActivityStarted, so a cold launch does not count as a
     * return from the background.
     */
    public boolean firstStart = true;
    /**
     * Entries are added on resume and removed on pause. Removal uses a name-only FragmentRecord,
     * so it depends on FragmentRecord equality matching it against the entry added here.
     */
    public final ArrayList<FragmentRecord> resumedFragments = new ArrayList<>();
    /**
     * A single instance is shared by every activity, and the same object is passed when attaching
     * in onActivityCreated and in onActivityDestroyed.
     */
    public final FragmentLifecycleCallback fragmentCallback = new FragmentLifecycleCallback();
    /**
     * Set in onActivityStopped when the stopped activity is being recreated for a configuration
     * change, so the stop and the following start are not treated as app-wide switches.
     */
    private boolean changingConfigurations;


    private final class FragmentLifecycleCallback extends FragmentManager.k_2 {
        FragmentLifecycleCallback() {
        }

        // called when a fragment is resumed
        @Override
        public void b(Fragment fragment) {
            DebugLog.logLong("SaviorLifecycleCallback", "onFragmentResumed : " + fragment.getClass().getName() + " isHidden " + fragment.isHidden());
            FragmentRecord fragmentRecord = new FragmentRecord(fragment.getClass().getName(), fragment.isHidden());
            resumedFragments.add(fragmentRecord);
        }

        // called when a fragment is paused
        @Override
        public void a(Fragment fragment) {
            DebugLog.logLong("SaviorLifecycleCallback", "onFragmentPaused : ".concat(fragment.getClass().getName()));
            FragmentRecord fragmentRecord = new FragmentRecord(fragment.getClass().getName());
            resumedFragments.remove(fragmentRecord);
        }
    }

    /**
     * Yields the "url" extra only for the named Flutter host activity. Any other class, a missing
     * intent, or a null or empty extra gives null.
     */
    public static String getBoostUrl(Activity activity) {
        String name = activity.getClass().getName();
        if (name.equals("com.elong.android.flutter.ELongBoostActivity")) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Activities that are not e_2 have no support fragment manager here, so their fragments
        // are never recorded.
        if (activity instanceof e_2) {
            ((e_2) activity).getSupportFragmentManager().m.a.add(new t_2.a_2(fragmentCallback, true));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For example, after A stops the count goes 1 to 0 and the background intent is sent. When
        // A starts again the count is 0 and firstStart is false, so the foreground intent is sent
        // before the count returns to 1.
        if (activityCount == 0) {
            // During rotation the old activity stops with the flag set, so the count reaching 0
            // sends nothing. The recreated activity then starts at 0 and is suppressed by the same
            // flag.
            if (!firstStart && !changingConfigurations) {
                final String methodName = "recordEvent";
                EventRecord event = new EventRecord();
                int state = SaviorManager.initState;
                // built but never thrown
                new Exception(methodName + " 异常， 请先初始化 savior : " + ObjectDumper.dump(event));
                DebugLog.error("SaviorLifecycleCallback", "---------后台切前台");
                BroadcastSender sender;
                // The shared sender is created lazily under its lock so that it is built at most
                // once. It is given the application context so it does not hold on to this
                // activity.
                synchronized (BroadcastSender.lock) {
                    if (BroadcastSender.instance == null) {
                        BroadcastSender.instance = new BroadcastSender(activity.getApplicationContext());
                    }
                    sender = BroadcastSender.instance;
                }
                sender.send(new Intent("com.te.savior.broadcast.foreground"));
            }
        }
        firstStart = false;
        activityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String name = activity.getClass().getName();
        // Whitelisted classes and any activity under the debug package are ignored.
        boolean whitelisted = ActivityWhitelist.whitelist.contains(name) || name.startsWith("com.elong.android_tedebug.activity");
        if (!whitelisted) {
            SaviorManager.getInstance();
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        boolean whitelisted = ActivityWhitelist.whitelist.contains(name) || name.startsWith("com.elong.android_tedebug.activity");
        if (whitelisted) {
            return;
        }
        String url = getBoostUrl(activity);
        if (url == null) {
            String pageName = activity.getClass().getName();
        } else {
            getBoostUrl(activity);
        }
        SaviorManager.getInstance();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Stored before the check so that the following onActivityStarted can read it; it keeps
        // its value until the next stop.
        changingConfigurations = activity.isChangingConfigurations();
        if (activityCount == 0 && !changingConfigurations) {
            final String methodName = "recordEvent";
            EventRecord event = new EventRecord();
            int state = SaviorManager.initState;
            // built but never thrown
            new Exception(methodName + " 异常， 请先初始化 savior : " + ObjectDumper.dump(event));
            DebugLog.error("SaviorLifecycleCallback", "---------前台切后台");
            BroadcastSender sender;
            synchronized (BroadcastSender.lock) {
                if (BroadcastSender.instance == null) {
                    BroadcastSender.instance = new BroadcastSender(activity.getApplicationContext());
                }
                sender = BroadcastSender.instance;
            }
            sender.send(new Intent("com.te.savior.broadcast.background"));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof e_2) {
            ((e_2) activity).getSupportFragmentManager().e0(fragmentCallback);
        }
    }
}
