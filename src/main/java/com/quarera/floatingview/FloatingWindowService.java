package com.quarera.floatingview;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Bound service that shows views in a window over other apps. The views stay until the service is
 * unbound and destroyed.
 */
public class FloatingWindowService extends Service {

    private final IBinder binder = new LocalBinder();
    private final List<View> attachedViews = new ArrayList<>();

    public class LocalBinder extends Binder {
        public FloatingWindowService getService() {
            return FloatingWindowService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Adds the view over other apps at the given gravity, offset by x and y, with the given margin
     * in pixels around it.
     */
    public void attachView(View view, int gravity, int x, int y, int margin) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        view.setPadding(margin, margin, margin, margin);
        getWindowManager().addView(view, params);
        attachedViews.add(view);
    }

    public void detachAll() {
        WindowManager windowManager = getWindowManager();
        for (View view : attachedViews) {
            windowManager.removeViewImmediate(view);
        }
        attachedViews.clear();
    }

    @Override
    public void onDestroy() {
        detachAll();
        super.onDestroy();
    }

    private WindowManager getWindowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }
}
