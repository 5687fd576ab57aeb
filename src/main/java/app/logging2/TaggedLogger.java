package app.logging2;

import s.a.a;

/**
 * The tag is fixed at construction; every method calls a.g(tag) immediately before its level call.
 */
public class TaggedLogger implements Logger2 {

    private final String tag;

    public TaggedLogger(String tag){
        this.tag = tag;
    }

    @Override
    public void verbose(String msg, Object... args) {
        a.g(tag);
        a.a(msg, args);
    }

    @Override
    public void debug(String msg, Object... args) {
        a.g(tag);
        a.b( msg, args);
    }

    @Override
    public void info(String msg, Object... args) {
        a.g(tag);
        a.h( msg, args);
    }

    @Override
    public void warn(String msg, Object... args) {
        a.g(tag);
        a.d(msg, args);
    }

    @Override
    public void error(Throwable throwable, String msg, Object... args) {
        a.g(tag);
        // The throwable goes first, then the message and its args.
        a.c(throwable, msg, args);

    }
}
