/*
 * Plants a file-writing Timber tree in a temporary folder, adds a masking interceptor to
 * DispatchLog, logs one line and reads the file back to check that the secret never reached the
 * file.
 */
package app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.logging2.LogConfig;
import timber.log.Timber;

public class LogMaskingTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void uproot() {
        // Removes the planted tree so later tests do not log into a folder that has been deleted.
        Timber.uprootAll();
    }

    @Test
    public void maskedLineIsWrittenMasked() throws Exception {
        Timber.plant(new LogConfig.Builder().setLogDirectory(dir.getRoot().getPath()).setLogFileName("taxi-driver")
                .setLogLevel(3).setMaxFileCount(10).build());
        // The interceptor CurbApp adds in release builds.
        DispatchLog.addInterceptor(str -> Pattern.compile("(APIKey: .+)|(Token: .+)|(\"token\":.+)|(Authorization: Bearer .+)").matcher(str).replaceAll("***"));

        // The Token pattern matches from "Token: " to the end of the line, so "refresh, Token:
        // abc123" becomes "refresh, ***".
        DispatchLog.debug("refresh, Token: abc123");

        File[] files = dir.getRoot().listFiles();
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("DISPATCH-SDK: refresh, ***"));
        assertFalse(text, text.contains("abc123"));
    }
}
