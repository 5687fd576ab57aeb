package com.solralio.curb.config;

import java.net.URI;

/**
 * The one setting that points the backend base URLs at another server: the system property
 * {@value #PROPERTY} (for example "http://127.0.0.1:8080"). When it is set, a URL's scheme, host and port are
 * replaced by it and the path is kept; when it is not, the URL is used as given.
 */
public final class BackendUrl {
    public static final String PROPERTY = "curb.backend.url";

    private BackendUrl() {
    }

    public static String of(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        URI uri = URI.create(url);
        String rest = url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
    }
}
