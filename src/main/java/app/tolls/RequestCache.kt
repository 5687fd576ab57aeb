/*
 * Deduplicates and retries API requests by keeping a companion map, shared by every instance, from
 * a request's class simple name to the market it was last submitted for. A second submit of the
 * same class for the same market is dropped while the entry exists. A failed call is rescheduled
 * on one shared scheduler thread and counted by a per-instance counter. Success, or running out of
 * retries, removes the entry and resets that counter.
 */
package app.tolls

import com.solralio.curb.network.core.RequestManager
import com.solralio.curb.network.core.ResultCallback2
import com.solralio.curb.pubnub.request.AbstractApiRequest
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sends a request once per market at a time, keyed by the request's class name,
 * and retries a failed request up to 3 times, 60 seconds apart.
 */
class RequestCache<TYPE, API> {
	/**
	 * Failures so far: the first three each schedule a retry and the fourth reports the error, so
	 * one request gets at most four attempts.
	 */
	private var retryCount = 0

	private fun removeEntry(requestId: String) {
		marketIds.remove(requestId)
		retryCount = 0
	}

	private fun scheduleRetry(
		marketId: String,
		request: AbstractApiRequest<TYPE, API>,
		errorMessage: String,
		callback: ResultCallback2<TYPE>
	) {
		val requestId = request.javaClass.simpleName
		// The pending request now belongs to another market
		if (marketIds.containsKey(requestId) && !marketIds[requestId].equals(marketId)) {
			// Nothing is reported to the callback in this case.
			return
		}
		if (retryCount < 3) {
			retryScheduler.schedule(
				RetryTask(request, requestId, callback, marketId),
				60,
				TimeUnit.SECONDS
			)
			retryCount++
		} else {
			removeEntry(requestId)
			callback.onError(errorMessage)
		}
	}

	fun submit(
		request: AbstractApiRequest<TYPE, API>,
		marketId: String,
		callback: ResultCallback2<TYPE>
	) {
		val requestId = request.javaClass.simpleName
		// A different market for the same class overwrites the entry, so later failures of the
		// earlier market's call stop retrying.
		if (marketIds.containsKey(requestId) && marketIds[requestId].equals(marketId)) {
			return
		}
		marketIds[requestId] = marketId
		RequestManager.getInstance().execute(
			request,
			object : ResultCallback2<TYPE> {
				override fun onError(message: String) {
					// An error arriving after the entry moved to another market is dropped without
					// calling the caller's callback.
					if (marketIds.containsKey(requestId) && marketIds[requestId].equals(marketId)) {
						scheduleRetry(marketId, request, message, callback)
					}
				}

				override fun onSuccess(result: TYPE) {
					removeEntry(requestId)
					callback.onSuccess(result)
				}
			}
		)
	}

	private inner class RetryTask(
		private val request: AbstractApiRequest<TYPE, API>,
		private val requestId: String,
		private val callback: ResultCallback2<TYPE>,
		private val marketId: String
	) : Runnable {
		override fun run() {
			RequestManager.getInstance().execute(
				request,
				RetryCallback()
			)
		}

		private inner class RetryCallback : ResultCallback2<TYPE> {
			override fun onError(message: String) {
				// No market check here, because scheduleRetry performs it before rescheduling.
				scheduleRetry(marketId, request, message, callback)
			}

			override fun onSuccess(result: TYPE) {
				removeEntry(requestId)
				callback.onSuccess(result)
			}
		}
	}

	companion object {
		val marketIds: MutableMap<String, String> = mutableMapOf()

		private val retryScheduler = Executors.newScheduledThreadPool(1)
	}
}
