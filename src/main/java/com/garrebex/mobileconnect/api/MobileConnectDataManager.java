/*
 * Builds a data-access controller whose class map extends the inherited one with this package's
 * service bindings, computed once in a static initializer and handed to the superclass on every
 * construction.
 */
package com.garrebex.mobileconnect.api;

import android.app.Application;

import com.garrebex.mobileconnect.auth.AuthService;
import com.garrebex.mobileconnect.auth.AuthServiceImpl;
import jp.selrerex.android.data.DataAccessController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MobileConnectDataManager extends DataAccessController
{
    /**
     * Interface-to-implementation map shared by all instances; it is read-only after class
     * initialization.
     */
    private static final Map<Class<?>, Class<?>> sMap;

    static {
        Map<Class<?>, Class<?>> commonMap = DataAccessController.getMap();
        // Copying keeps the inherited map untouched by the puts below.
        Map<Class<?>, Class<?>> map = new HashMap<Class<?>, Class<?>>(commonMap);

        map.put(MobileConnectService.class, MobileConnectServiceImpl.class);
        map.put(AuthService.class, AuthServiceImpl.class);

        sMap = Collections.unmodifiableMap(map);
    }

    public MobileConnectDataManager(Application app, String url, String serviceName, String clientCode,
                          String aid, boolean limitAdTracking, String devId) {
        super(app, url, serviceName, clientCode, aid, limitAdTracking, devId, sMap);

    }

}
