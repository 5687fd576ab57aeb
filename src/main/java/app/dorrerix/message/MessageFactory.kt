/*
 * Produces message objects for the TerminalSource interface by parsing JSON into Message2,
 * FareDetails, TripDetails or Action with the shared Gson instance, taking the JSON either from
 * raw Android resources read through readRawResource or from string constants held in this object.
 * Most getters then overwrite header fields with the driver name, a random messageId, a trip or
 * session id and the current time, so each access builds a new object from the settings as they
 * are at that moment. The settings and the ride controller are looked up lazily in AppServices on
 * first use and reused after that. The touch message also gets extra item maps built from the ride
 * controller's default payment and from dates held in the settings.
 */
package app.dorrerix.message

import app.base.BaseApplication
import app.core.AppServices
import j.c.b.handler.TerminalSource
import app.dorrerix.R
import com.google.gson.reflect.TypeToken
import com.solralio.curb.trip.FareDetails
import com.solralio.curb.trip.TripDetails
import com.solralio.curb.ride.payload.Action
import com.solralio.curb.ride.payload.Message2
import com.solralio.curb.network.core.ServiceFactory
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Builds sample e-hail messages from bundled JSON templates, filled with the current vehicle and trip data.
 */
object MessageFactory : TerminalSource {
    /**
     * The lazy delegate resolves AppServices.settings on first access only; every later getter
     * call reuses that same reference.
     */
    private val settingsLazy = lazy { AppServices.settings }
    private val settings by settingsLazy

    /**
     * Resolved on first use by buildFareItems, so no ride controller is needed for messages that
     * skip the fare items.
     */
    private val fareServiceLazy = lazy { AppServices.rideController }
    private val fareService by fareServiceLazy

    /**
     * A TypeToken keeps the generic Map<String, String> type, which a plain class literal would
     * lose; Gson uses it to parse flat JSON objects into string maps.
     */
    private val typeMapStrings: Type = object: TypeToken<Map<String, String>>(){}.type

    /**
     * Formats times as two-digit 12-hour clock plus AM/PM in the US locale, for example 08:19 AM;
     * this one instance is shared by every call of buildTimeItems.
     */
    private val timeFormatter = SimpleDateFormat("hh:mm a", Locale.US)


    /**
     * Template for keypad, which replaces its sessionId, vehicleId, timestamp and messageId but
     * keeps the payload text.
     */
    private val canceledMessageJson = """ {
      "messageId": "vUnBV-1579",
      "header": {
  "market": "NYC",
  "async": true,
  "messageType": "DORRERIX_SERVER_CANCELED",
  "vehicleId": "008195C8674A",
  "sessionId": "99bd3a13-8e52-457a-ac8a-38ce26744d8c",
  "timeout": 5000,
  "timestamp": 1531224468047
},
      "payload": {
  "text": "Time expired!\nYou're ready to receive new offers.",
  "market": "NYC",
  "async": true,
  "messageType": "DORRERIX_SERVER_CANCELED",
  "vehicleId": "008195C8674A",
  "sessionId": "99bd3a13-8e52-457a-ac8a-38ce26744d8c",
  "timeout": 5000,
  "timestamp": 1531224468047
}
  }"""

    /**
     * Parsed afresh by getAction on each call into an Action.
     */
    private val rejectedActionJson = """ {"delay":0,"name":"REJECTED","animated":false,"label":"Rejected by meter","type":"CALLBACK","primary":false}"""

    /**
     * Shared template for getNamed, getLookup and getNoPickupMessage; each parses its own copy and
     * replaces payload.text, so the text here is never returned.
     */
    private val pickupCanceledJson = """{
  "messageId": "BcWZ2-12492",
  "header": {
    "market": "NYC",
    "vehicleId": "008195C86278",
    "sessionId": "TEXT",
    "async": true,
    "timestamp": 1548785178175,
    "timeout": 5000,
    "messageType": "TEXT"
  },
  "payload": {
    "text": "The pickup has been canceled."
  }
}"""
    /**
     * Parsed unchanged by the device getter on every access.
     */
    private val fareDetailsJson = """{
    "extras": 0,
    "fare": 3,
    "itemizedTolls": [],
    "rateFares": [
      {
        "description": "STAND. CITY RATE",
        "distance": "0.0",
        "fare": "3.0",
        "number": "1"
      }
    ],
    "surcharges": {
      "impSurcharge": 0.3,
      "congestionSurcharge": 2.5,
      "totaleHailfees": 1.95
    },
    "tax": 0.5,
    "tips": 1.26,
    "tolls": 0,
    "tripNumber": "1639"
  }"""
    /**
     * Parsed unchanged by the screen getter; none of its fields are filled from settings.
     */
    private val tripDetailsJson = """{
    "endLatitude": "40.70533748462244",
    "endLongitude": "-74.009536260264",
    "endTime": "2019-03-27T08:20:56-0400",
    "hackNumber": "111555",
    "imsiNumber": "008195D2BB18",
    "numberOfPassengers": "1",
    "startLatitude": "40.70533541769155",
    "startLongitude": "-74.00952679051072",
    "startTime": "2019-03-27T08:19:44-0400",
    "totalDistance": "0.0",
    "tripId": "1639"
  }"""


    /**
     * Template for reader; its header ids and timestamp are overwritten there, while the payload
     * items stay as written.
     */
    private val holder = """ {
      "messageId": "vUnBV-1579",
      "header": {
        "market": "NYC",
        "vehicleId": "driverNY",
        "sessionId": "544c5600-cc13-4409-bfe0-350445b57a00",
        "async": true,
        "timeout": 5000,
        "messageType": "TRIP_COMPLETED"
      },
      "payload": {
        "publishDelay": 12,
        "dropoff": {
          "address": "123 Sample Avenue, Manhattan, NY 10001",
          "latitude": 40.796146,
          "longitude": -73.96947
        },
        "items": [
          {
            "type": "HEADER",
            "value": "TRIP SUMMARY"
          },
          {
            "type": "NOTE",
            "value": "The trip has been completed. The trip summary will be sent shortly."
          }
        ]
      }
  }"""

    /**
     * Reads the whole raw resource as text through the application context; use closes the stream
     * even if reading fails, and an unknown id makes openRawResource throw
     * Resources.NotFoundException.
     */
    private fun readRawResource(rawId: Int): String {
        val context = BaseApplication.getContext()
        val rawStream = context.resources.openRawResource(rawId)
        return rawStream.bufferedReader().use { it.readText() }
    }

    /**
     * Loads the fare_items map and sets three display strings from the default payment, replacing
     * any values the resource has under the same keys.
     */
    private fun buildFareItems(): Map<String, String> {

        val json = readRawResource(R.raw.fare_items)
        // Gson fills a generic Map type with a mutable LinkedTreeMap, which is why the result can
        // be used as a MutableMap here.
        val items: MutableMap<String, String> = ServiceFactory.gson.fromJson(json, typeMapStrings)

        // The !! means a null default payment throws NullPointerException and the touch message
        // cannot be built.
        val fareBreakdown = fareService.getDefaultPayment()!!

        // The first $ is a literal dollar sign and the second starts the template; a tips value of
        // 1.26 gives "$1.26" and a fare of 3 gives "$3.00", with the decimal separator following
        // the default locale.
        items.put("tipsHeader", "$${String.format("%.2f", fareBreakdown.tips)}")
        items.put("tollsHeader", "$${String.format("%.2f", fareBreakdown.tolls)}")
        items.put("value", "$${String.format("%.2f", fareBreakdown.fare)}")

        return items
    }

    /**
     * Adds pickup and dropoff times, formatted by timeFormatter, to the map loaded from
     * time_items.
     */
    private fun buildTimeItems(): Map<String, String> {
        val json = readRawResource(R.raw.time_items)
        val items: MutableMap<String, String> = ServiceFactory.gson.fromJson(json, typeMapStrings)
        // Throws NullPointerException when there is no fare quote in settings; the dropoff time
        // comes from the fare breakdown's date.
        items["pickupTime"] = timeFormatter.format(settings.fareQuote!!.date)
        items["dropoffTime"] = timeFormatter.format(settings.fareBreakdown.date)
        return items
    }

    override val device: FareDetails
        get() = ServiceFactory.gson.fromJson(fareDetailsJson, FareDetails::class.java)

    /**
     * The getters below share one pattern: each access reads and parses its resource again, so
     * every caller gets a separate object that it may mutate.
     */
    override val session: Message2
        get() {
            val json = readRawResource(R.raw.session_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            // timeInMillis is the epoch time in milliseconds, so the zone passed here does not
            // change the value stored.
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    override val config: Message2
        get() {
            val json = readRawResource(R.raw.config_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    /**
     * Does not set vehicleId or messageId, so they stay as parsed from the resource; it copies the
     * parsed sessionId into sendMeOfferController as a side effect of every read.
     */
    override val limits: Message2
        get() {
            val json = readRawResource(R.raw.limits_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            AppServices.sendMeOfferController.sessionId = message.header.sessionId
            return message
        }

    override val timers: Message2
        get() {
            val json = readRawResource(R.raw.timers_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)

            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    override val layout: Message2
        get() {
            val json = readRawResource(R.raw.layout_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)

            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.vehicleTripId = settings.tripId
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    override val labels: Message2
        get() {
            val json = readRawResource(R.raw.labels_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)

            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    override val prompts: Message2
        get() {
            val json = readRawResource(R.raw.prompts_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    override val menus: Message2
        get() {
            val json = readRawResource(R.raw.menus_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)

            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.vehicleTripId = settings.tripId
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    /**
     * Gives every access a new random sessionId in addition to the random messageId.
     */
    override val buttons: Message2
        get() {
            val json = readRawResource(R.raw.buttons_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)

            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.sessionId = UUID.randomUUID().toString()
            message.header.vehicleTripId = settings.tripId
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    /**
     * Only the messageId and timestamp are replaced; the header keeps the vehicleId from the
     * resource.
     */
    override val colors: Message2
        get() {
            val colorsJson = readRawResource(R.raw.colors_message)
            val colorsMessage: Message2 = ServiceFactory.gson.fromJson(colorsJson, Message2::class.java)
            colorsMessage.messageId = UUID.randomUUID().toString()
            colorsMessage.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return colorsMessage
        }

    override val fonts: Message2
        get() {
            val json = readRawResource(R.raw.fonts_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            // The sessionId is set to the trip id rather than to settings.sessionId.
            message.header.sessionId = settings.tripId
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    override val icons: Message2
        get() {
            val json = readRawResource(R.raw.icons_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    /**
     * Builds a text message whose payload is the going_to_online string formatted with the driver
     * name; the caller's uid becomes the messageId, so repeated calls with one uid give equal ids.
     */
    override fun getNamed(uid: String): Message2 {
        val textHeader = String.format(BaseApplication.getContext().getString(R.string.going_to_online), settings.driverName)

        val message: Message2 = ServiceFactory.gson.fromJson(pickupCanceledJson, Message2::class.java)
        message.header.vehicleId = settings.driverName
        message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
        message.messageId = uid
        message.payload.text = textHeader
        return message
    }

    override fun getAction(): Action {
        return ServiceFactory.gson.fromJson(rejectedActionJson, Action::class.java)
    }

    /**
     * Built from the holder constant instead of a resource, with sessionId, trip id, vehicle id,
     * timestamp and a random messageId filled from settings.
     */
    override val reader: Message2
        get() {
            val message: Message2 = ServiceFactory.gson.fromJson(holder, Message2::class.java)

            message.header.sessionId = settings.sessionId
            message.header.vehicleTripId = settings.tripId
            message.header.vehicleId = settings.driverName
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            message.messageId = UUID.randomUUID().toString()
            return message
        }

    /**
     * Appends three maps to the parsed payload items in a fixed order: the touch_item resource,
     * then the fare items, then the time items; the resource must contain an items list or the add
     * calls fail.
     */
    override val touch: Message2
        get() {
            val json = readRawResource(R.raw.touch_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)

            message.header.vehicleTripId = settings.tripId
            message.header.vehicleId = settings.driverName
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            message.messageId = UUID.randomUUID().toString()

            val itemJson = readRawResource(R.raw.touch_item)

            message.payload.items.add(ServiceFactory.gson.fromJson<Map<String, String>>(itemJson, typeMapStrings))
            // Both builders can throw when the default payment or the fare quote is missing, and
            // in that case no touch message is returned.
            message.payload.items.add(buildFareItems())
            message.payload.items.add(buildTimeItems())
            return message
        }

    override val screen: TripDetails
        get() = ServiceFactory.gson.fromJson(tripDetailsJson, TripDetails::class.java)

    /**
     * Date().time gives the same epoch milliseconds as the Calendar calls used elsewhere.
     */
    override val keypad: Message2
        get() {
            val message: Message2 = ServiceFactory.gson.fromJson(canceledMessageJson, Message2::class.java).apply {
                header.sessionId = settings.tripId
                header.vehicleId = settings.driverName
                header.timestamp = Date().time
                messageId = UUID.randomUUID().toString()
            }
            return message
        }

    /**
     * Same as getNamed but the text is the lookup_text string, with no formatting applied.
     */
    override fun getLookup(uid: String): Message2 {

        val message: Message2 = ServiceFactory.gson.fromJson(pickupCanceledJson, Message2::class.java)
        message.header.vehicleId = settings.driverName
        message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
        message.messageId = uid
        message.payload.text = BaseApplication.getContext().getString(R.string.lookup_text)
        return message
    }

    /**
     * No messageId is assigned, so it keeps the one from the resource.
     */
    override val messages: Message2
        get() {
        val json = readRawResource(R.raw.messages_list)
        val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
        message.header.vehicleId = settings.driverName
        // A paid trip reuses the trip id as sessionId; otherwise each access gets a new random
        // sessionId.
        message.header.sessionId = if (settings.isPaid) settings.tripId else UUID.randomUUID().toString()
        message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
        return message
    }


    override val printer: Message2
        get() {
            val json = readRawResource(R.raw.printer_message)
            val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
            message.header.vehicleId = settings.driverName
            message.messageId = UUID.randomUUID().toString()
            message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
            return message
        }

    /**
     * Not part of the interface; builds the same kind of text message as getLookup, carrying
     * no_pickup_text and the caller's uid.
     */
    fun getNoPickupMessage(uid: String): Message2 {
        val message: Message2 = ServiceFactory.gson.fromJson(pickupCanceledJson, Message2::class.java)
        message.header.vehicleId = settings.driverName
        message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
        message.messageId = uid
        message.payload.text = BaseApplication.getContext().getString(R.string.no_pickup_text)
        return message
    }

    /**
     * Uses the trip id as sessionId, as do fonts and getPaymentOptions.
     */
    override val status: Message2
        get() {
        val json = readRawResource(R.raw.status_message)
        val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
        message.header.vehicleId = settings.driverName
        message.messageId = UUID.randomUUID().toString()
        message.header.sessionId = settings.tripId
        message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
        return message
    }

    /**
     * Declared as a function rather than a property, but built like the other getters: the
     * resource is parsed anew with driver name, random messageId, trip id and current time.
     */
    override fun getPaymentOptions(): Message2 {
        val json = readRawResource(R.raw.payment_options_message)
        val message: Message2 = ServiceFactory.gson.fromJson(json, Message2::class.java)
        message.header.vehicleId = settings.driverName
        message.messageId = UUID.randomUUID().toString()
        message.header.sessionId = settings.tripId
        message.header.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTS")).timeInMillis
        return message
    }
}
