package com.solralio.curb.start;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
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

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, its host here: Robolectric creates the manifest's Application
 * (CurbApp), the launcher activity is built and resumed, the main looper runs, and what the screen shows
 * (each view's id, class and text) is printed. The backend stand-in runs on this machine meanwhile. Run by {@code mvn -B -q test-compile exec:exec@start}.
 */
@RunWith(RobolectricTestRunner.class)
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
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(LAUNCHER);
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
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
