/*
 * Implements Logger2 by forwarding each level call to the matching Timber method, with msg as the
 * format string and args as its arguments.
 */
package app.logging2;

import timber.log.Timber;

/**
 * The tag is fixed at construction; every method calls Timber.tag(tag) immediately before its level call.
 */
public class TaggedLogger implements Logger2 {

    private final String tag;

    public TaggedLogger(String tag){
        this.tag = tag;
    }

    @Override
    public void verbose(String msg, Object... args) {
        // Timber.tag applies only to the next log call, so every method sets it again right before
        // it logs.
        Timber.tag(tag);
        Timber.v(msg, args);
    }

    @Override
    public void debug(String msg, Object... args) {
        Timber.tag(tag);
        Timber.d( msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        Timber.tag(tag);
        Timber.i( msg, args);
    }

    @Override
    public void warn(String msg, Object... args) {
        Timber.tag(tag);
        Timber.w(msg, args);
    }

    @Override
    public void error(Throwable throwable, String msg, Object... args) {
        Timber.tag(tag);
        Timber.e(throwable, msg, args);

    }
}
