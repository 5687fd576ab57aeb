package com.solralio.curb.start;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solralio.curb.config.BackendUrl;

import curb.backend.BackendServer;

import androidx.test.core.app.ActivityScenario;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host here: Robolectric creates the manifest's Application
 * (CurbApp), the launcher activity and each activity that it starts in turn are launched, the main looper
 * runs on its own thread as on a device, and what the last screen shows (each view's id, class and text) is
 * printed. The backend stand-in runs on this machine meanwhile. Run by {@code mvn -B -q test-compile exec:exec@start}.
 */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartProgram {
    static final String APPLICATION = "com.solralio.curb.CurbApp";
    static final String LAUNCHER = "com.quarera.onboarding.ui.auth.LauncherActivity";
    static final Pattern IMPORT = Pattern.compile("^import\\s+([\\w.]+?)\\s*;?\\s*$");

    public static void main(String[] args) {
        for (String name : new String[] {APPLICATION, LAUNCHER}) {
            if (!inBuild(name)) {
                System.out.println(name + " is not in the build yet. Files on the pom's stage.excludes list"
                        + " that keep it out (itself and the project classes it imports that are not built):");
                missingSources(name).forEach(f -> System.out.println("  " + f));
                System.exit(2);
            }
        }
        Result result;
        try (BackendServer backend = new BackendServer()) {
            // The app's backend base URLs all go through BackendUrl, which this property points at the stand-in.
            System.setProperty(BackendUrl.PROPERTY, backend.url());
            System.out.println("Backend stand-in: " + backend.url());
            result = JUnitCore.runClasses(StartProgram.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The class's own source file and those of the project classes it imports that are not in the build. */
    static List<String> missingSources(String name) {
        List<String> files = new ArrayList<>();
        for (String ext : new String[] {".java", ".kt"}) {
            Path source = Paths.get("src/main/java", name.replace('.', '/') + ext);
            if (!Files.exists(source)) {
                continue;
            }
            files.add(source.toString());
            try {
                for (String line : Files.readAllLines(source)) {
                    Matcher m = IMPORT.matcher(line);
                    if (m.find() && !inBuild(m.group(1))) {
                        Path imported = Paths.get("src/main/java", m.group(1).replace('.', '/'));
                        boolean found = false;
                        for (String e : new String[] {".java", ".kt"}) {
                            if (Files.exists(Paths.get(imported + e))) {
                                files.add(imported + e);
                                found = true;
                            }
                        }
                        if (!found && m.group(1).matches("(app|com\\.(solralio|quarera|cybevel))\\..*")) {
                            files.add(m.group(1) + " (no source file: a missing class)");
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files;
    }

    static boolean inBuild(String name) {
        try {
            Class.forName(name, false, StartProgram.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void start() throws Exception {
        Activity shown = launch();
        System.out.println("Application: " + shown.getApplication().getClass().getName());
        System.out.println("Screen: " + shown.getClass().getName());
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> print(shown.getWindow().getDecorView(), ""));
    }

    /**
     * Launches the launcher activity and then, as the system would, each activity of the app that the shown one
     * starts; returns the last one.
     */
    static Activity launch() throws ClassNotFoundException {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Application application = (Application) instrumentation.getTargetContext().getApplicationContext();
        // As on a phone, date, time and time zone are set automatically (the app asks for it otherwise).
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        Settings.Global.putInt(application.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
        Intent intent = new Intent(application, Class.forName(LAUNCHER));
        Activity[] shown = new Activity[1];
        for (int started = 0; intent != null && started < 5; started++) {
            System.out.println("Starts: " + intent);
            if (intent.resolveActivity(application.getPackageManager()) == null) {
                break;
            }
            ActivityScenario.launch(intent).onActivity(activity -> shown[0] = activity);
            instrumentation.waitForIdleSync();
            intent = shadowOf(application).getNextStartedActivity();
        }
        return shown[0];
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
