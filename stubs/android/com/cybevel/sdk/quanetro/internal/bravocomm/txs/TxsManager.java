package com.cybevel.sdk.quanetro.internal.bravocomm.txs;

import android.content.Context;

import com.cybevel.sdk.quanetro.bravocomm.models.accountpayment.AccountPaymentRequest;
import com.cybevel.sdk.quanetro.bravocomm.models.freetextmessage.FreeTextMessageRequest;
import com.cybevel.sdk.quanetro.bravocomm.models.login.BravoCentralLoginRequest;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.AskForConfiguration;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.AskForDispatch;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.BridgeCall;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.DispatchAmount;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.InformationRequest;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.NoClient;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.RiderInCabRequest;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.SelectedAnswer;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.VoiceRequest;
import com.cybevel.sdk.quanetro.bravocomm.models.requests.ZoneRequest;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.bravocfg.BravoCfgRepository;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.dispatch.DispatchRepository;
import com.cybevel.sdk.quanetro.internal.bravocomm.entities.DispatchResponse;
import com.cybevel.sdk.quanetro.log.Log;

/**
 * Stand-in for the vendor SDK's TXS frame sender to the Bravo dispatch central (not in the tree).
 * No central is connected (ConnectionManager stays DISCONNECTED), so no frame is sent: each
 * request is logged and dropped, and nothing is left pending. The configuration and dispatch
 * values it is given are kept in the repositories, and the counters in memory.
 */
public class TxsManager {

  private static final String TAG = "TxsManager";
  private static TxsManager instance;

  private final Context context;
  private final BravoCfgRepository bravoCfgRepository;
  private final DispatchRepository dispatchRepository;
  private final TxsBroadcaster txsBroadcaster;

  private boolean pendingToAskBravoCfg;
  private int secondsToNextPendingTrip;

  public TxsManager(Context context, BravoCfgRepository bravoCfgRepository,
      DispatchRepository dispatchRepository, TxsBroadcaster txsBroadcaster) {
    this.context = context;
    this.bravoCfgRepository = bravoCfgRepository;
    this.dispatchRepository = dispatchRepository;
    this.txsBroadcaster = txsBroadcaster;
  }

  public static void setInstance(TxsManager txsManager) {
    instance = txsManager;
  }

  public static TxsManager getInstance() {
    return instance;
  }

  private void notSent(String request) {
    Log.w(TAG, request + " not sent: no dispatch central connected");
  }

  /** Returns whether the request was sent. */
  public boolean askForConfiguration(AskForConfiguration askForConfiguration) {
    notSent("askForConfiguration");
    return false;
  }

  public void askForDispatch(AskForDispatch askForDispatch) {
    notSent("askForDispatch");
  }

  public void askForRefreshTrip(String idDispatch) {
    notSent("askForRefreshTrip");
  }

  public void atTheDoor() {
    notSent("atTheDoor");
  }

  public void cancelCredit() {
    notSent("cancelCredit");
  }

  public void confirmCredit() {
    notSent("confirmCredit");
  }

  public void creditError() {
    notSent("creditError");
  }

  public void endTrip() {
    notSent("endTrip");
  }

  /** Frame numbers are 0: no frame has been sent. */
  public long getFrameNumberAskForBravoCfg() {
    return 0;
  }

  public long getFrameNumberPendingInfo() {
    return 0;
  }

  public long getFrameNumberPendingTrip() {
    return 0;
  }

  public int getSecondsToNextPendingTrip() {
    return secondsToNextPendingTrip;
  }

  public void setSecondsToNextPendingTrip(int secondsToNextPendingTrip) {
    this.secondsToNextPendingTrip = secondsToNextPendingTrip;
  }

  public boolean isPendingToAskBravoCfg() {
    return pendingToAskBravoCfg;
  }

  public void setPendingToAskBravoCfg(boolean pendingToAskBravoCfg) {
    this.pendingToAskBravoCfg = pendingToAskBravoCfg;
  }

  /** Nothing is ever waiting for transmission, as nothing is queued. */
  public boolean isPendingTransmission(int tdCode) {
    return false;
  }

  public void login(BravoCentralLoginRequest loginRequest) {
    notSent("login");
  }

  public void logoff() {
    notSent("logoff");
  }

  public void noClient(NoClient noClientRequest) {
    notSent("noClient");
  }

  public void requestCarListFromZone(ZoneRequest zoneRequest) {
    notSent("requestCarListFromZone");
  }

  public void requestInformation(InformationRequest informationRequest) {
    notSent("requestInformation");
  }

  public void requestPendingServicesFromZone(ZoneRequest zoneRequest) {
    notSent("requestPendingServicesFromZone");
  }

  public void requestPendingTrips(ZoneRequest zoneRequest) {
    notSent("requestPendingTrips");
  }

  public void requestZonePrereservations(ZoneRequest zoneRequest) {
    notSent("requestZonePrereservations");
  }

  public void riderInCab(RiderInCabRequest riderInCabRequest) {
    notSent("riderInCab");
  }

  public void sendBridgeCall(BridgeCall bridgeCallRequest) {
    notSent("sendBridgeCall");
  }

  public void sendDelocationByOutOfZonification() {
    notSent("sendDelocationByOutOfZonification");
  }

  public void sendDelocationByZoneWithoutUb() {
    notSent("sendDelocationByZoneWithoutUb");
  }

  public void sendDelocationOnSanction() {
    notSent("sendDelocationOnSanction");
  }

  public void sendDispatchResponse(DispatchResponse dispatchResponse) {
    notSent("sendDispatchResponse");
  }

  public void sendDispatchAmount(DispatchAmount dispatchAmountRequest) {
    notSent("sendDispatchAmount");
  }

  public void sendFreeTextMessage(FreeTextMessageRequest freeTextMessageRequest) {
    notSent("sendFreeTextMessage");
  }

  public void sendManualDelocation() {
    notSent("sendManualDelocation");
  }

  public void sendSelectedAnswer(SelectedAnswer selectedAnswerRequest) {
    notSent("sendSelectedAnswer");
  }

  public void sendStandardDelocation() {
    notSent("sendStandardDelocation");
  }

  public void sendStreetSubscriberAuthorization(AccountPaymentRequest accountPaymentRequest) {
    notSent("sendStreetSubscriberAuthorization");
  }

  public void setBravoConfiguration(String bravoCfg) {
    bravoCfgRepository.setBravoCfg(bravoCfg);
  }

  public void setCurrentDispatch(String traceId) {
    dispatchRepository.setCurrentDispatch(traceId);
  }

  public void setLastDispatch(String traceId) {
    dispatchRepository.setLastDispatch(traceId);
  }

  public void setPendingDispatch(int pendingDispatch) {
    dispatchRepository.setPendingDispatch(pendingDispatch);
  }

  public void startTrip() {
    notSent("startTrip");
  }

  public void startTxs() {
    notSent("startTxs");
  }

  /** The one-second tick has no queue to drive. */
  public void timer1second() {
  }

  public void tripReturn() {
    notSent("tripReturn");
  }

  public void voiceRequest(VoiceRequest voiceRequestRequest) {
    notSent("voiceRequest");
  }
}
