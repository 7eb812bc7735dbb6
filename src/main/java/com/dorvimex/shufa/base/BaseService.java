/*
 * Registers each service instance with the application object when it is created and removes it
 * when it is destroyed, keeping the application's service bookkeeping current.
 */
package com.dorvimex.shufa.base;

import android.app.Service;

import com.dorvimex.shufa.ShufaApplication;

public abstract class BaseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        ShufaApplication hjApplication = (ShufaApplication) getApplication();
        hjApplication.addService(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShufaApplication hjApplication = (ShufaApplication) getApplication();
        hjApplication.removeService(this);
    }

}
