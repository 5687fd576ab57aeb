package com.solralio.curb.remote.api;

import com.solralio.curb.dto.ReceiptDto;
import com.solralio.curb.dto.TripLogDto;

import o.h0;

import r.a0.a;
import r.a0.i_2;
import r.a0.k_2;
import r.a0.o_2;
import r.a0.s_2;
import r.d;

public interface DriverApi2 {
    /**
     * Only the trip-log call fills the {isUk} placeholder in its path. Both calls pass the key and
     * token under the names APIKey and Token.
     */
    @k_2({"Content-Type: application/json",
            "Accept-Charset: utf-8"})
    @o_2("DriverApp{isUk}/v3/tripLogs")
    d<h0> postTripLogs(@s_2("isUk") final String isUk,
                                       @i_2("APIKey") final String apiKey,
                                       @i_2("Token") final String token,
                                       @a TripLogDto logDto);

    @o_2("DriverApp/v3/OrderEReceipt")
    d<h0> postEReceipt(@i_2("APIKey") final String apiKey,
                                       @i_2("Token") final String token,
                                       @a ReceiptDto receiptDto);
}
