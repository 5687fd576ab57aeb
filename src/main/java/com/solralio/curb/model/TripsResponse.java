/*
 * Wraps the trips reply, whose list of periods sits under the GetTripsResult key.
 */
package com.solralio.curb.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TripsResponse {

    @SerializedName("GetTripsResult")
    private List<PeriodDto> result;

    public List<PeriodDto> getResult() {
        return result;
    }

    public void setResult(List<PeriodDto> result) {
        this.result = result;
    }
}
