/*
 * Wraps an incoming message as a queueable task whose type and name come from the message header
 * and whose request value is a Container around the message. When processed, a compressed payload
 * is first Base64-decoded, gunzipped and parsed from JSON into a RidePayload. The message is then
 * wrapped as a ChatMessage carrying the validatable flag and the CURB user, and handed to the
 * background command router.
 */
package app.core.usecase

import android.util.Base64
import app.DispatchLog
import app.core.AppServices
import app.core.CoreLogger
import app.trip.command.CommandRouter
import com.quarera.core.domain.data.ChatMessage
import com.quarera.core.domain.data.ChatUser
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solralio.curb.ride.payload.Message2
import com.solralio.curb.ride.payload.RidePayload
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

@Instrumented
open class CommandTask(private val message: Message2, private val validatable: Boolean) :
    Task<CommandTask.Container, Task.EmptyResponse>(message.header.messageType.index.toInt(),
    "CommandTask:${message.header.messageType.name}") {

    constructor(message: Message2) : this(message, true);

    private val outbox: CommandRouter by lazy {
        AppServices.backgroundPresenter
    }

    data class Container(val message: Message2) : RequestValue

    init {
        // Set here because the dispatcher reads requestValue and casts it to Container.
        requestValue = Container(message)
    }

    // The compressed payload arrives as Base64-encoded gzipped JSON
    private fun decodePayload(message: Message2) {
        val payload = message.payload
        val base64zipped = Base64.decode(payload.compressed, Base64.DEFAULT)
        val inputStream = ByteArrayInputStream(base64zipped)
        val gzip = GZIPInputStream(inputStream)
        val jsonPayload = gzip.use { Decompressor.readString(it) };
        if (jsonPayload.isEmpty()) return
        val gson = AppServices.gson
        message.payload = gson.fromJson(jsonPayload, RidePayload::class.java)
        DispatchLog.debug("PUBNUB ORIGINAL PAYLOAD : $jsonPayload")
        val header = message.header
        // Cleared only after a successful parse, since process checks this flag to decide whether
        // to go on.
        header.isCompressed = false
    }

    override fun process(request: Container?) {
        // A null request does nothing.
        request?.let {
            if (it.message.header.isCompressed) {
                decodePayload(it.message);
                // The flag is still set when decoding gave an empty string, including after a read
                // error, so the message is dropped.
                if (it.message.header.isCompressed) return@let
            }
            var commandMessage = ChatMessage(it.message)
            commandMessage.validatable = validatable
            commandMessage.user = ChatUser.CURB
            outbox.handleCommand(commandMessage)
        }
    }

    companion object Decompressor {
        fun readString(gunzip: GZIPInputStream): String {
            try {
                val out = ByteArrayOutputStream()
                val buffer = ByteArray(256)
                var n = 0
                // read returns -1 at the end of the stream, which ends the loop. Each pass copies
                // only the n bytes just read.
                while (gunzip.read(buffer).also { n = it } >= 0) {
                    out.write(buffer, 0, n)
                }
                // Decodes the bytes with the platform default charset.
                return out.toString()
            } catch (e: IOException) {
                CoreLogger.error(e.toString(), e);
            }
            return "";
        }
    }
}
