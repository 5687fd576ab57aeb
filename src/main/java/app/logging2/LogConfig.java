package app.logging2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Tree that writes each line at or above the log level to a file in the log directory, one file a
 * day named {@code <logFileName>-yyyy-MM-dd.log}. When a new file is started, the oldest files are
 * deleted so that at most maxFileCount remain, and files last written more than retentionDays ago
 * are deleted too (0 keeps them).
 */
public class LogConfig extends Timber.Tree {

    private static final String LEVELS = "??VDIWEA";

    private final File logDirectory;
    private final String logFileName;
    private final int logLevel;
    private final int maxFileCount;
    private final int retentionDays;

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    private File currentFile;

    private LogConfig(Builder builder) {
        logDirectory = new File(builder.logDirectory);
        logFileName = builder.logFileName;
        logLevel = builder.logLevel;
        maxFileCount = builder.maxFileCount;
        retentionDays = builder.retentionDays;
    }

    @Override
    protected boolean isLoggable(String tag, int priority) {
        return priority >= logLevel;
    }

    @Override
    protected synchronized void log(int priority, String tag, String message, Throwable t) {
        Date now = new Date();
        File file = new File(logDirectory, logFileName + "-" + dayFormat.format(now) + ".log");
        if (!file.equals(currentFile)) {
            currentFile = file;
            logDirectory.mkdirs();
            prune(file, now.getTime());
        }
        // Timber has already appended the throwable's stack trace to the message.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(timeFormat.format(now) + " " + LEVELS.charAt(priority)
                    + "/" + tag + ": " + message + "\n");
        } catch (IOException e) {
            // The line is lost: there is nowhere left to report it.
        }
    }

    /** Deletes this log's files beyond maxFileCount (oldest first, the current one counted) and past retention. */
    private void prune(File current, long now) {
        File[] files = logDirectory.listFiles((dir, name) -> name.startsWith(logFileName + "-")
                && name.endsWith(".log") && !name.equals(current.getName()));
        if (files == null) {
            return;
        }
        // The date in the names sorts them oldest first.
        Arrays.sort(files);
        int keep = Math.max(maxFileCount - 1, 0);
        for (int i = 0; i < files.length; i++) {
            boolean expired = retentionDays > 0
                    && now - files[i].lastModified() > TimeUnit.DAYS.toMillis(retentionDays);
            if (i < files.length - keep || expired) {
                files[i].delete();
            }
        }
    }

    public static class Builder {
        private String logDirectory;
        private String logFileName;
        private int logLevel;
        private int maxFileCount;
        private int retentionDays;

        public Builder setLogDirectory(String logDirectory) {
            this.logDirectory = logDirectory;
            return this;
        }

        public Builder setLogFileName(String logFileName) {
            this.logFileName = logFileName;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setRetentionDays(int retentionDays) {
            this.retentionDays = retentionDays;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
