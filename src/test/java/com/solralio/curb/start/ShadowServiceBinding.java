package com.solralio.curb.start;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host setup: a phone binds the app's own manifest services: it creates the service, hands its onBind result to
 * the connection and, when the connection is unbound, unbinds and destroys it. Robolectric hands a null binder
 * unless told; here each bind of a service the app declares creates it and hands its binder over.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowServiceBinding extends ShadowContextImpl {
    @RealObject private Context context;
    private final Map<ServiceConnection, ServiceController<? extends Service>> bound = new HashMap<>();

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ResolveInfo own = context.getPackageManager().resolveService(intent, 0);
        if (own != null && own.serviceInfo.packageName.equals(context.getPackageName())) {
            ServiceController<? extends Service> service;
            try {
                service = Robolectric.buildService(Class.forName(own.serviceInfo.name, true, context.getClassLoader())
                        .asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            bound.put(connection, service);
            ComponentName name = new ComponentName(own.serviceInfo.packageName, own.serviceInfo.name);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    intent, name, service.get().onBind(intent));
        }
        return super.bindService(intent, connection, flags);
    }

    @Override
    @Implementation
    protected void unbindService(ServiceConnection connection) {
        super.unbindService(connection);
        ServiceController<? extends Service> service = bound.remove(connection);
        if (service != null) {
            service.unbind().destroy();
        }
    }
}
