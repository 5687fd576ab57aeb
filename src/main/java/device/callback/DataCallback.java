/*
 * Callback that hands a typed Resource result to onResult.
 */
package device.callback;

import j.c.e.h.resource.Resource;

public interface DataCallback<DATA> {
    void onResult(final Resource<DATA> result);
}
