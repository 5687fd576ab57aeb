/*
 * Maps each string card-type key to a factory that inflates that card's row layout and wraps it in
 * a view holder. Each enum constant carries its key and overrides createHolder. The companion
 * object indexes every constant by key once, when the class is initialized, so fromKey can turn a
 * key from message data into a constant. Any key it does not know falls back to TYPE_DEFAULT. A
 * caller resolves the type with fromKey, then calls createHolder with the context, the chat
 * fragment and the parent the row will go in.
 */
package app.garlalia.cardtype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.chat.ui.ChatFragment
import app.chat.ui.LayoutIds
import com.quarera.garlalia.card.listholder.BaseCardViewHolder
import com.quarera.garlalia.card.listholder.CountdownViewHolder
import com.quarera.garlalia.card.listholder.IconValueViewHolder
import com.quarera.garlalia.card.listholder.InfoLinkViewHolder
import com.quarera.garlalia.card.listholder.LinkCardViewHolder
import com.quarera.garlalia.card.listholder.LinkValueViewHolder
import com.quarera.garlalia.card.listholder.MultiIconCardViewHolder
import com.quarera.garlalia.card.listholder.NoteCardViewHolder
import com.quarera.garlalia.card.listholder.PickupDropoffTimeViewHolder
import com.quarera.garlalia.card.listholder.PickupDropoffViewHolder
import com.quarera.garlalia.card.listholder.RightHeaderCardViewHolder
import com.quarera.garlalia.card.listholder.RouteCardViewHolder
import com.quarera.garlalia.card.listholder.RouteTimeViewHolder
import com.quarera.garlalia.card.listholder.SimpleCardViewHolder
import com.quarera.garlalia.card.listholder.TripCardViewHolder
import com.quarera.garlalia.card.listholder.TripLinkCardViewHolder

/**
 * The key is the string matched against incoming card item types; MessageCountdown, for example,
 * compares item types with TYPE_HEADER_WITH_COUNTDOWN.key. Keys must stay unique, because the
 * lookup map keeps only one constant per key.
 */
enum class CardType(val key: String) {

    /**
     * This is the fallback for unknown keys. It inflates the same layout and builds the same
     * holder class as TYPE_FARE_SUMMARY, so an unrecognized card renders like a fare summary.
     */
    TYPE_DEFAULT("DEFAULT") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            // Inflating with the parent but with attachToRoot false lets the layout params resolve
            // against the parent, while attaching the view is left to the list that owns the
            // holder.
            val view = LayoutInflater.from(context).inflate(LayoutIds.fareSummaryItem, parent, false)
            return TripLinkCardViewHolder(context, view, chatFragment)
        }
    },
    TYPE_HEADER("HEADER") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.headerItem, parent, false)
            return MultiIconCardViewHolder(context, view, "")
        }
    },
    /**
     * This is one of eight constants whose holder receives the chat fragment; the rest pass only
     * the context and view. Unlike the others, this constructor takes the fragment before the
     * view.
     */
    TYPE_HEADER_WITH_COUNTDOWN("HEADER_WITH_COUNTDOWN") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.countdownHeaderItem, parent, false)
            return CountdownViewHolder(context, chatFragment, view, "")
        }
    },
    TYPE_FARE("FARE") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.fareItem, parent, false)
            return TripCardViewHolder(context, view)
        }
    },
    TYPE_PICKUP_DROPOFF("PICKUP_DROPOFF") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.pickupDropoffItem, parent, false)
            return PickupDropoffViewHolder(context, view)
        }
    },
    TYPE_PICKUP("PICKUP") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.pickupItem, parent, false)
            return InfoLinkViewHolder(context, view, chatFragment)
        }
    },
    /**
     * PASSENGER, TEXT, ALERT and NOTE all build IconValueViewHolder over different layouts, so
     * only their inflated layout sets them apart.
     */
    TYPE_PASSENGER("PASSENGER") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.passengerItem, parent, false)
            return IconValueViewHolder(context, view, "")
        }
    },
    /**
     * COMMON and BOLD_TEXT share SimpleCardViewHolder and differ only in which layout is inflated.
     */
    TYPE_COMMON("COMMON") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.commonItem, parent, false)
            return SimpleCardViewHolder(context, view)
        }
    },
    TYPE_TEXT("TEXT") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.textItem, parent, false)
            return IconValueViewHolder(context, view, "")
        }
    },
    TYPE_TRIP("TRIP") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.tripItem, parent, false)
            return RouteCardViewHolder(context, view)
        }
    },
    TYPE_BOLD_TEXT("BOLD_TEXT") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.boldTextItem, parent, false)
            return SimpleCardViewHolder(context, view)
        }
    },
    TYPE_ALERT("ALERT") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.alertItem, parent, false)
            return IconValueViewHolder(context, view, "")
        }
    },
    TYPE_NOTE("NOTE") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.noteItem, parent, false)
            return IconValueViewHolder(context, view, "")
        }
    },
    TYPE_PHONE("PHONE") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.phoneItem, parent, false)
            return LinkValueViewHolder(context, view, chatFragment)
        }
    },
    TYPE_DROPOFF("DROPOFF") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.dropoffItem, parent, false)
            return LinkCardViewHolder(context, view, chatFragment)
        }
    },
    /**
     * This matches TYPE_DEFAULT exactly, in both layout and holder class.
     */
    TYPE_FARE_SUMMARY("FARE_SUMMARY") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.fareSummaryItem, parent, false)
            return TripLinkCardViewHolder(context, view, chatFragment)
        }
    },
    TYPE_TIME_SUMMARY("TIME_SUMMARY") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.timeSummaryItem, parent, false)
            return PickupDropoffTimeViewHolder(context, view)
        }
    },
    TYPE_FOOTER("FOOTER") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.footerItem, parent, false)
            return RightHeaderCardViewHolder(context, view)
        }
    },
    TYPE_FARE_NOTES("FARE_NOTES") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.fareNotesItem, parent, false)
            return NoteCardViewHolder(context, view, chatFragment)
        }
    },
    TYPE_RIDE_DETAILS("RIDE_DETAILS") {
        override fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.rideDetailsItem, parent, false)
            return RouteTimeViewHolder(context, view, chatFragment)
        }
    };

    /**
     * Every constant must implement this. Each call inflates a fresh view and constructs a new
     * holder, and nothing is cached between calls.
     */
    abstract fun createHolder(context: Context, chatFragment: ChatFragment, parent: ViewGroup): BaseCardViewHolder

    companion object {
        /**
         * This HashMap is keyed by each constant's key. It is filled once in the init block below
         * and never changed afterwards in this class.
         */
        private val types: MutableMap<String, CardType> = HashMap()

        init {
            // values() returns the constants in declaration order, so if two keys ever collided,
            // the later constant would overwrite the earlier one.
            for (type in values()) {
                types[type.key] = type
            }
        }

        /**
         * The getter returns the same backing map, typed only as a read-only Map, so callers
         * cannot add entries through this property.
         */
        val typeMap: Map<String, CardType>
            get() = types

        /**
         * Shortcut which accesses the type using the map
         * @return the CardType associated with type, or CardType.TYPE_DEFAULT if no match found
         */
        fun fromKey(type: String): CardType {
            // Lookup is exact and case-sensitive: "FARE" yields TYPE_FARE, while "fare" or any key
            // not listed above yields TYPE_DEFAULT.
            return typeMap[type] ?: TYPE_DEFAULT
        }
    }

}
