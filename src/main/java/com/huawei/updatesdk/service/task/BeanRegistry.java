package com.huawei.updatesdk.service.task;

import com.huawei.updatesdk.framework.bean.startup.StartupResponse;
import com.huawei.updatesdk.sdk.service.storekit.StoreKit;
import com.huawei.updatesdk.service.appmgr.bean.UpgradeResponse;

public class BeanRegistry {
    public static final String TAG = "a";

    // Maps each store method name to the response class it is parsed into.
    public static void registerBeans() {
        // Each key must be the exact store method name; putting the same key again replaces the
        // class registered earlier.
        StoreKit.responseClasses.put("client.front2", StartupResponse.class);

        StoreKit.responseClasses.put("client.diffUpgrade2", UpgradeResponse.class);
    }
}
