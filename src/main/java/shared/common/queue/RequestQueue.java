package shared.common.queue;

import com.quarera.persistence.db.RequestDatabase;
import com.quarera.persistence.db.dao.RequestDao;
import com.quarera.persistence.db.entity.RequestEntity;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.network.core.ResultCallback2;
import com.solralio.curb.pubnub.request.SessionEventUploadRequest;

import app.DispatchLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The persistent request queue: requests are stored in the request database and sent from there,
 * oldest first, one at a time. A request leaves the queue only when it succeeds; a failed one
 * stays for the next dispatch.
 */
public final class RequestQueue {

    /**
     * Type of the entities SessionEventUploadRequest builds.
     */
    public static final int TYPE_SESSION_EVENT = 1;

    private RequestQueue() {
    }

    public static void store(RequestEntity entity) {
        dao().insert(entity);
    }

    /**
     * Sends the user's stored requests in order and blocks until each has its result (up to one
     * minute per request). Entities of a type the queue cannot rebuild stay stored.
     */
    public static synchronized void dispatch(String userId) {
        for (final RequestEntity entity : dao().getByUserId(userId)) {
            if (entity.getType() != TYPE_SESSION_EVENT) {
                DispatchLog.debug(String.format("Request entity of type %s can't be dispatched", entity.getType()));
                continue;
            }
            final CountDownLatch latch = new CountDownLatch(1);
            final boolean[] sent = new boolean[1];
            RequestManager.getInstance().executeDirect(new SessionEventUploadRequest(entity), new ResultCallback2<Object>() {
                @Override
                public void onSuccess(Object result) {
                    sent[0] = true;
                    latch.countDown();
                }

                @Override
                public void onError(String message) {
                    DispatchLog.debug(String.format("Request[%s] stays queued: %s", entity.getId(), message));
                    latch.countDown();
                }
            });
            try {
                latch.await(1, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            // The database is written here, on the dispatching thread, since results may arrive on
            // the main thread.
            if (sent[0]) {
                dao().delete(entity);
            }
        }
    }

    private static RequestDao dao() {
        return RequestDatabase.getInstance().getRequestDao();
    }
}
