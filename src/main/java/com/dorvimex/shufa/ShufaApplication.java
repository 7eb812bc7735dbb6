/*
 * Process-wide setup: onCreate starts xUtils (x.Ext), LitePal and Umeng's DeviceConfig with the
 * application context, then copies the screen size in pixels into Constant so other classes can
 * read it without a Context. It also keeps lists of activities and services that callers add and
 * remove themselves.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.util.DisplayMetrics;

import com.dorvimex.shufa.global.Constant;
import com.umeng.socialize.utils.DeviceConfig;

import org.litepal.LitePal;
import org.xutils.x;

import java.util.LinkedList;
import java.util.List;

public class ShufaApplication extends Application {
    /**
     * Changed only through addActivity and removeActivity; remove drops the first equal entry, so
     * an activity added twice needs two removes.
     */
    private final List<Activity> activities = new LinkedList<>();
    private final List<Service> services = new LinkedList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        LitePal.initialize(this);
        DeviceConfig.context = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Constant.SCREEN_WIDTH = dm.widthPixels;
        Constant.SCREEN_HEIGHT = dm.heightPixels;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addService(Service service) {
        services.add(service);
    }

    public void removeService(Service service) {
        services.remove(service);
    }
}
