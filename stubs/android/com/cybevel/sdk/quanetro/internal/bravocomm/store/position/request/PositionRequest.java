package com.cybevel.sdk.quanetro.internal.bravocomm.store.position.request;

/**
 * Stand-in for the vendor SDK's position post body (not in the tree): the values PositionManager
 * builds it from.
 */
public class PositionRequest {

  private final char type;
  private final int longitude;
  private final int latitude;
  private final int satellites;
  private final String altitude;
  private final String speed;
  private final int angle;
  private final int engineTime;
  private final String extendedState;
  private final String subsecs;
  private final String date;
  private final String provider;
  private final String idMaquina;

  public PositionRequest(char type, int longitude, int latitude, int satellites, String altitude,
      String speed, int angle, int engineTime, String extendedState, String subsecs, String date,
      String provider, String idMaquina) {
    this.type = type;
    this.longitude = longitude;
    this.latitude = latitude;
    this.satellites = satellites;
    this.altitude = altitude;
    this.speed = speed;
    this.angle = angle;
    this.engineTime = engineTime;
    this.extendedState = extendedState;
    this.subsecs = subsecs;
    this.date = date;
    this.provider = provider;
    this.idMaquina = idMaquina;
  }

  @Override public String toString() {
    return "PositionRequest{type=" + type + ", longitude=" + longitude + ", latitude=" + latitude
        + ", satellites=" + satellites + ", altitude='" + altitude + "', speed='" + speed
        + "', angle=" + angle + ", engineTime=" + engineTime + ", extendedState='" + extendedState
        + "', subsecs='" + subsecs + "', date='" + date + "', provider='" + provider
        + "', idMaquina='" + idMaquina + "'}";
  }
}
