/*
 * Builds the trip-history call for one driver and fleet over a date range, formatting both ends as
 * URL-encoded timestamps.
 */
package com.solralio.curb.remote.request;

import com.solralio.curb.model.TripsResponse;
import com.solralio.curb.remote.api.DriverApi;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

public class DateRangeRequest2 extends EfleetBaseRequest<TripsResponse> {
    protected final String fleetId;
    protected final String driverId;
    protected final Date startDate;
    protected final Date endDate;

    public DateRangeRequest2(String fleetId, String driverId, Date startDate, Date endDate) {
        this.fleetId = fleetId;
        this.driverId = driverId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    private String formatDate(Date date) {
        // A new formatter is made per call and uses the device's default time zone. Z writes the
        // offset as +hhmm, which the encoder turns into %2B, so +0100 becomes %2B0100; colons
        // become %3A.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        return URLEncoder.encode(sdf.format(date));
    }

    @Override
    protected Call<TripsResponse> createCall(DriverApi adapter) {
        String startDateText = formatDate(startDate);
        String endDateText = formatDate(endDate);

        return adapter.fetchTrips(
                apiKey, apiToken,
                driverId, fleetId,
                "Yes", "Yes",
                startDateText, endDateText
        );
    }
}
