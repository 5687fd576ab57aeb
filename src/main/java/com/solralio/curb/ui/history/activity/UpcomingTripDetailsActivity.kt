/*
 * Shows one upcoming ride. The companion's launch turns an UpcomingRide into intent extras:
 * address lines, coordinates, fare, route, pickup and offer times, and rider name. onCreateContent
 * reads those extras back into text views and starts loading the map. Map setup runs through two
 * nested callbacks, map ready and then style loaded, before the pickup and drop-off pins are
 * placed and the camera is moved. Every Activity lifecycle event is passed on to the MapView, and
 * the chat button clears the screen through the controller before opening chat.
 */
package com.solralio.curb.ui.history.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.solralio.curb.ViewIds
import com.solralio.curb.driver.R
import com.solralio.curb.dto.UpcomingRide
import com.solralio.curb.ui.chat.ChatActivity
import app.core.AppServices
import app.terminal.listeners.TerminalControl
import j.c.f.r.base.BaseActivity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

@Instrumented
class UpcomingTripDetailsActivity : BaseActivity() {
    /**
     * Created on first use; openChat is the only place that reads it.
     */
    private val controller: TerminalControl by lazy {
        AppServices.metrics
    }

    /**
     * Set in MapReadyCallback.onMapReady; addMarker reads it only from the style-loaded callback,
     * which runs after that assignment.
     */
    private lateinit var mapboxMap: MapboxMap

    /**
     * Builds the screen from the extras written by launch, so the keys in the companion object
     * must match on both sides.
     */
    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar!!.setDisplayShowTitleEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // The MapView gets onCreate with the saved state before getMapAsync, so it can restore its
        // state before the map is requested.
        findViewById<MapView>(ViewIds.mapView).onCreate(savedInstanceState)

        // Either value is null if its extra is missing; the style callback dereferences the pickup
        // with !!, so the screen must be started with a pickup position.
        val pickupLatLng = intent.getParcelableExtra<LatLng>(EXTRA_PICKUP_LATLNG)
        val dropoffLatLng = intent.getParcelableExtra<LatLng>(EXTRA_DROPOFF_LATLNG)
        val padding = resources.getDimensionPixelSize(R.dimen.map_bounds_padding)
        val topPadding = resources.getDimensionPixelSize(R.dimen.map_bounds_padding_top)
        // getMapAsync returns at once; the coordinates and padding travel in the callback until
        // the map is ready.
        findViewById<MapView>(ViewIds.mapView).getMapAsync(MapReadyCallback(this, pickupLatLng, dropoffLatLng, padding, topPadding))

        val dropoffText = intent.getStringExtra(EXTRA_DROPOFF_TEXT)
        // isEmpty is true for both null and "", so a missing or blank drop-off hides the address
        // line.
        if (!TextUtils.isEmpty(dropoffText)) {
            findViewById<TextView>(ViewIds.tvDropoffAddress).text = dropoffText
        } else {
            findViewById<TextView>(ViewIds.tvDropoffAddress).visibility = View.GONE
        }
        findViewById<TextView>(ViewIds.tvRideDate).text = intent.getStringExtra(EXTRA_PICKUP_TIME)
        findViewById<TextView>(ViewIds.tvPickupAddress).text = intent.getStringExtra(EXTRA_PICKUP_TEXT)

        // Set dynamic labels
        findViewById<TextView>(ViewIds.tvFare).text =
            getString(R.string.upcoming_fare_est, intent.getDoubleExtra(EXTRA_FARE, 0.0))
        // 0 is the default when the extra is absent, and any value of 0 or below hides both the
        // route text and its icon.
        val route = intent.getIntExtra(EXTRA_ROUTE, 0)
        if (route > 0) {
            findViewById<TextView>(ViewIds.tvRoute).text = getString(R.string.upcoming_route_info, route)
        } else {
            findViewById<TextView>(ViewIds.tvRoute).visibility = View.GONE
            findViewById<ImageView>(ViewIds.ivRoute).visibility = View.GONE
        }
        findViewById<TextView>(ViewIds.tvOfferTime).text =
            getString(R.string.upcoming_offer_time, intent.getStringExtra(EXTRA_OFFER_TIME))
        findViewById<TextView>(ViewIds.tvRider).text =
            getString(R.string.upcoming_rider, intent.getStringExtra(EXTRA_RIDER_NAME))

        // The chat label resource holds HTML markup, which is turned into styled text in legacy
        // mode rather than shown as raw tags.
        findViewById<TextView>(ViewIds.btnChat).text =
            HtmlCompat.fromHtml(getString(R.string.chat_with_agent), HtmlCompat.FROM_HTML_MODE_LEGACY)
        findViewById<TextView>(ViewIds.btnChat).setOnClickListener {
            openChat(this)
        }
    }

    /**
     * Holds everything the map needs until it is ready; being nested rather than inner, it reaches
     * the activity through its own field.
     */
    private class MapReadyCallback(
        private val activity: UpcomingTripDetailsActivity,
        private val pickup: LatLng?,
        private val dropoff: LatLng?,
        private val padding: Int,
        private val paddingTop: Int
    ) : OnMapReadyCallback {

        override fun onMapReady(map: MapboxMap) {
            activity.mapboxMap = map
            // Style loading is asynchronous too; markers can only be added once it finishes,
            // because addMarker returns early while the style is null.
            activity.mapboxMap.setStyle("mapbox://styles/mapbox/dark-v10", StyleLoadedCallback(this, map))
        }

        /**
         * Reaches the activity and the stored coordinates through the MapReadyCallback it was
         * created from.
         */
        private class StyleLoadedCallback(
            private val mapReady: MapReadyCallback,
            private val map: MapboxMap
        ) : Style.OnStyleLoaded {

            override fun onStyleLoaded(style: Style) {
                mapReady.activity.addMarker(
                    "pickup-marker-source",
                    mapReady.pickup!!,
                    "pickup-marker-image",
                    R.drawable.ic_pin_pickup,
                    "pickup-marker-layer"
                )
                // Bounds are built only when there is a second point; with only a pickup, the else
                // branch centres on it instead.
                val boundsBuilder = LatLngBounds.Builder()
                boundsBuilder.include(mapReady.pickup)
                if (mapReady.dropoff != null) {
                    mapReady.activity.addMarker(
                        "dropoff-marker-source",
                        mapReady.dropoff,
                        "dropoff-marker-image",
                        R.drawable.ic_pin_dropoff,
                        "dropoff-marker-layer"
                    )
                    boundsBuilder.include(mapReady.dropoff)
                    val bounds = boundsBuilder.build()
                    // The padding order is left, top, right, bottom, so paddingTop affects only
                    // the top edge and the other three use padding.
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            bounds,
                            mapReady.padding,
                            mapReady.paddingTop,
                            mapReady.padding,
                            mapReady.padding
                        )
                    )
                } else {
                    // newLatLng moves the centre and keeps the current zoom.
                    map.moveCamera(CameraUpdateFactory.newLatLng(mapReady.pickup))
                }
            }
        }
    }

    /**
     * The Mapbox instance is created with the token before super.onCreate, so it already exists
     * when onCreateContent uses the MapView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Mapbox.getInstance(this@UpcomingTripDetailsActivity, getString(R.string.mapbox_access_token))
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The safe call skips forwarding if the view is not in the layout. The same pattern
        // applies to each lifecycle method below.
        findViewById<MapView>(ViewIds.mapView)?.onStart()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(ViewIds.mapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(ViewIds.mapView)?.onPause()
    }

    override fun onStop() {
        super.onStop()
        findViewById<MapView>(ViewIds.mapView)?.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        findViewById<MapView>(ViewIds.mapView)?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(ViewIds.mapView)?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The MapView is destroyed before super.onDestroy, while the activity's views are still in
        // place.
        findViewById<MapView>(ViewIds.mapView)?.onDestroy()
        super.onDestroy()
    }

    /**
     * Supplies the layout that contains every view id looked up in onCreateContent.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_upcoming_trip_details
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onCreateContent closes this screen rather than going to a
            // parent activity.
            android.R.id.home -> {
                finish()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Adds one pin as a GeoJSON source, a bitmap image and a symbol layer that links the two by
     * id. The three ids for pickup and drop-off must differ so the two pins do not collide in the
     * style.
     */
    private fun addMarker(sourceId: String, lng: LatLng, imageId: String, icon: Int, layerId: String) {
        if (mapboxMap.style == null) {
            return
        }
        // GeoJSON points take longitude first, so the LatLng is swapped into that order here.
        mapboxMap.style!!.addSource(
            GeoJsonSource(
                sourceId,
                Feature.fromGeometry(Point.fromLngLat(lng.getLongitude(), lng.getLatitude()))
            )
        )
        mapboxMap.style!!.addImage(imageId, BitmapFactoryInstrumentation.decodeResource(resources, icon))
        // The bottom anchor puts the pin's tip on the point, and allowing overlap keeps both pins
        // drawn when pickup and drop-off are close together.
        mapboxMap.style!!.addLayer(
            SymbolLayer(layerId, sourceId)
                .withProperties(
                    PropertyFactory.iconImage(imageId),
                    PropertyFactory.iconAnchor("bottom"),
                    PropertyFactory.iconOffset(arrayOf(0.5f, 0.5f)),
                    PropertyFactory.iconAllowOverlap(true)
                )
        )
    }

    companion object {
        /**
         * A 12-hour time with an AM/PM marker comes from timeFormat; for example, 14:05 is
         * formatted as "02:05 PM". Both formatters use the default locale and time zone.
         */
        private val dateFormat: DateFormat = SimpleDateFormat("MM/dd/yy")
        private val timeFormat: DateFormat = SimpleDateFormat("hh:mm a")

        /**
         * Intent keys shared by launch, which writes them, and onCreateContent, which reads them.
         */
        private const val EXTRA_PICKUP_LATLNG = "pickup_latlng"
        private const val EXTRA_DROPOFF_LATLNG = "dropoff_latlng"
        private const val EXTRA_PICKUP_TEXT = "pickup_text"
        private const val EXTRA_DROPOFF_TEXT = "dropoff_text"
        private const val EXTRA_FARE = "fare"
        private const val EXTRA_ROUTE = "route"
        private const val EXTRA_PICKUP_TIME = "pickup_time"
        private const val EXTRA_OFFER_TIME = "offer_time"
        private const val EXTRA_RIDER_NAME = "rider_name"

        /**
         * Throws NullPointerException through !! if pickupTimeLocal, startBookingTimer,
         * pickupLocation or its latitude or longitude is null; the other fields are optional.
         */
        fun launch(
            context: Context,
            trip: UpcomingRide
        ) {
            // The offer time lies the booking timer's minutes before the pickup time
            val offerTimeCalendar = Calendar.getInstance()
            offerTimeCalendar.time = trip.pickupTimeLocal!!
            // Example: a pickup at 10:30 with startBookingTimer 45 gives an offer time of 09:45.
            // Calendar.add rolls back over the day boundary when needed.
            offerTimeCalendar.add(Calendar.MINUTE, -trip.startBookingTimer!!)
            // The fare is divided by 100 before it is stored; for example, an estimatedFare of
            // 1250 becomes 12.5, which the fare label then formats. A null fare is read back as
            // 0.0.
            context.startActivity(
                Intent(context, UpcomingTripDetailsActivity::class.java)
                    .putExtra(
                        EXTRA_PICKUP_TEXT,
                        context.getString(
                            R.string.ride_address_format, trip.pickupLocation!!.line1,
                            trip.pickupLocation!!.city, trip.pickupLocation!!.state,
                            trip.pickupLocation!!.postalCode
                        )
                    )
                    .putExtra(
                        EXTRA_PICKUP_LATLNG,
                        LatLng(
                            trip.pickupLocation!!.latitude!!,
                            trip.pickupLocation!!.longitude!!
                        )
                    )
                    // A ride without a drop-off puts neither extra: the screen then hides the
                    // drop-off line and centres the map on the pickup.
                    .putExtra(
                        EXTRA_DROPOFF_LATLNG,
                        trip.dropoffLocation?.let { if (it.latitude != null && it.longitude != null) LatLng(
                            it.latitude!!,
                            it.longitude!!
                        ) else null }
                    )
                    .putExtra(
                        EXTRA_DROPOFF_TEXT,
                        trip.dropoffLocation?.let { context.getString(
                            R.string.ride_address_format, it.line1,
                            it.city, it.state,
                            it.postalCode
                        ) }
                    )
                    .putExtra(EXTRA_FARE, trip.estimatedFare?.toDouble()?.div(100))
                    .putExtra(EXTRA_ROUTE, trip.trip?.id)
                    .putExtra(
                        EXTRA_PICKUP_TIME,
                        context.getString(
                            R.string.pickup_date_time,
                            dateFormat.format(trip.pickupTimeLocal),
                            timeFormat.format(trip.pickupTimeLocal)
                        )
                    )
                    .putExtra(
                        EXTRA_OFFER_TIME,
                        timeFormat.format(offerTimeCalendar.time)
                    )
                    .putExtra(EXTRA_RIDER_NAME, trip.rider?.name)
            )
        }

        /**
         * The controller's screen is cleared first, and then the latest chat is opened from this
         * activity.
         */
        private fun openChat(activity: UpcomingTripDetailsActivity) {
            activity.controller.clearScreen()
            ChatActivity.startLatest(activity)
        }
    }
}
