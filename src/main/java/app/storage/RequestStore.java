package app.storage;

import com.quarera.persistence.db.RequestDatabase;
import com.quarera.persistence.db.entity.RequestEntity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes a queued request back to the request database, where it stays until it is sent. The
 * write runs on its own thread, as callers may be on the main thread.
 */
public final class RequestStore {

    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private RequestStore() {
    }

    public static void update(final RequestEntity entity) {
        executor.execute(() -> RequestDatabase.getInstance().getRequestDao().update(entity));
    }
}
