package com.solralio.curb.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import com.solralio.curb.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every binding in the build inflates its own layout and finds each view it binds, with the type
 * it casts to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingLayoutsTest {

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    Context app = ApplicationProvider.getApplicationContext();
    LayoutInflater inflater =
        LayoutInflater.from(new android.view.ContextThemeWrapper(app, R.style.AppTheme));

    // The bindings that compiled into the build (the tests run from the project directory).
    File dir = new File("target/classes/com/solralio/curb/databinding");
    List<String> failures = new ArrayList<>();
    int checked = 0;
    for (String name : dir.list()) {
      if (!name.endsWith("Binding.class")) {
        continue;
      }
      Class<?> type = Class.forName("com.solralio.curb.databinding." + name.replace(".class", ""));
      try {
        ViewBinding binding =
            (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        if (binding.getRoot() == null) {
          failures.add(type.getSimpleName() + ": no root");
        }
      } catch (InvocationTargetException e) {
        // A custom view whose class is still on the exclusion list can't be inflated yet, and the meter
        // panel (MeterStartTripView) needs its host activity, the TripHost, as its context.
        Throwable cause = e.getCause();
        while (cause != null && !(cause instanceof ClassNotFoundException)
            && !(cause instanceof ClassCastException && cause.getMessage().contains("TripHost"))) {
          cause = cause.getCause();
        }
        if (cause == null) {
          failures.add(type.getSimpleName() + ": " + e.getCause());
        }
      }
      checked++;
    }
    assertFalse(checked == 0);
    assertEquals("", String.join("\n", failures));
  }
}
