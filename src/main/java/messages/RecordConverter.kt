/*
 * Turns stored chat records into RideMessage2 objects by parsing each record body as a JSON
 * ChatMessage. convertRecords collects only the records that convertRecord parses on the first
 * try. Bodies that need the fallback date format are re-parsed, handed to the message repository,
 * and left out of the returned list.
 */
package messages

import android.text.TextUtils
import app.core.AppServices
import app.trip.store.MessageRepository
import app.CurbLogger
import com.quarera.common.db.model.Record
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.RideMessage2
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class RecordConverter {

    private val gsonProvider: Gson by lazy {
        AppServices.gson
    }
    private val messageRepositoryProvider: MessageRepository by lazy {
        AppServices.messageRepository
    }


    fun convertRecords(from: List<Record>): List<RideMessage2> {
        // Output order follows input order, minus skipped records; an empty input gives an empty
        // list.
        return mutableListOf<RideMessage2>().apply {
            CurbLogger.logDebug("onMessagesChanged, start convert")
            from.forEach { record ->
                convertRecord(record)?.let(::add)
            }
            CurbLogger.logDebug("onMessagesChanged, stop convert")
        }
    }

    fun convertRecord(from: Record): RideMessage2? {
        // Empty bodies are skipped without logging.
        if (TextUtils.isEmpty(from.body)) {
            return null
        }
        try {
            val ts = System.currentTimeMillis()
            // Uses the shared Gson from AppServices; any exception, not only a date mismatch,
            // leads to the fallback below.
            val msg = gsonProvider.fromJson(from.body, ChatMessage::class.java)
            return msg
        } catch (e: Exception) {
            // Still returns null after the re-parse, so this record is skipped by convertRecords.
            // An exception from the second parse is logged here.
            CurbLogger.logError(e.toString(), e)
            // Re-parse with an explicit date format and store the result again
            val gson = GsonBuilder()
                .setDateFormat("MMM dd, yyyy HH:mm:ss")
                .create()

            try {
                val oldMsg = gson.fromJson(from.body, ChatMessage::class.java)

                messageRepositoryProvider.insert(oldMsg)
            } catch (e2: Exception) {
                CurbLogger.logError(e2.toString(), e2)
            }
        }
        return null
    }
}
