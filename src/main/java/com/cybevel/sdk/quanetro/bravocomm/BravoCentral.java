/*
 * Gives callers one entry point to the Bravo Central transmission and connection layers. Most
 * methods pass their argument straight to TxsManager and return its result. Connection status,
 * XMPP data and the XMPP warning flag go to ConnectionManager instead. Only the four dispatch and
 * predispatch answer helpers build anything themselves: each fills a fresh DispatchResponse and
 * hands it to sendDispatchResponse. Nothing is cached here, so every call reads the current
 * singleton.
 */
package com.cybevel.sdk.quanetro.bravocomm;

import com.cybevel.sdk.quanetro.bravocomm.models.XMPPConfig;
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
import com.cybevel.sdk.quanetro.internal.bravocomm.connection.ConnectionManager;
import com.cybevel.sdk.quanetro.internal.bravocomm.entities.DispatchResponse;
import com.cybevel.sdk.quanetro.internal.bravocomm.txs.TxsManager;

/**
 * Static facade with no state of its own: every call goes to the TxsManager or ConnectionManager
 * singletons. BravoCentralModule.init, run from QuanetroSdk.init, must have installed those
 * instances before any method here is used.
 */
public class BravoCentral {
  /**
   * This is the only request forwarder that returns a value; the boolean is TxsManager's own
   * answer, passed back unchanged.
   */
  public static boolean askForConfiguration(AskForConfiguration askForConfiguration) {
    return TxsManager.getInstance().askForConfiguration(askForConfiguration);
  }

  public static void askForDispatch(AskForDispatch askForDispatch) {
    TxsManager.getInstance().askForDispatch(askForDispatch);
  }

  public static void askForRefreshTrip(String idDispatch) {
    TxsManager.getInstance().askForRefreshTrip(idDispatch);
  }

  public static void atTheDoor() {
    TxsManager.getInstance().atTheDoor();
  }

  public static void cancelCredit() {
    TxsManager.getInstance().cancelCredit();
  }

  public static void confirmCredit() {
    TxsManager.getInstance().confirmCredit();
  }

  public static void creditError() {
    TxsManager.getInstance().creditError();
  }

  public static void endTrip() {
    TxsManager.getInstance().endTrip();
  }

  public static int getConnectionStatus() {
    return ConnectionManager.getInstance().getConnectionStatus();
  }

  /**
   * The three frame-number getters read values kept by TxsManager for the configuration request,
   * the pending information request and the pending trip request; this class only reads them.
   */
  public static long getFrameNumberAskForBravoCfg() {
    return TxsManager.getInstance().getFrameNumberAskForBravoCfg();
  }

  public static long getFrameNumberPendingInfo() {
    return TxsManager.getInstance().getFrameNumberPendingInfo();
  }

  public static long getFrameNumberPendingTrip() {
    return TxsManager.getInstance().getFrameNumberPendingTrip();
  }

  public static int getSecondsToNextPendingTrip() {
    return TxsManager.getInstance().getSecondsToNextPendingTrip();
  }

  public static XMPPConfig getXMPPData() {
    return ConnectionManager.getInstance().getXMPPData();
  }

  /**
   * This is the read side of setPendingToAskBravoCfg below; both calls reach the same
   * TxsManager.getInstance() object.
   */
  public static boolean isPendingToAskBravoCfg() {
    return TxsManager.getInstance().isPendingToAskBravoCfg();
  }

  /**
   * The int code is passed through unchecked, and this class applies no range check to it.
   */
  public static boolean isPendingTransmission(int tdCode) {
    return TxsManager.getInstance().isPendingTransmission(tdCode);
  }

  /**
   * Unlike getXMPPData, the warning flag and its setter are static calls on ConnectionManager and
   * do not go through getInstance().
   */
  public static boolean isPendingWarnXMPP() {
    return ConnectionManager.isPendingWarnXMPP();
  }

  public static void login(BravoCentralLoginRequest loginRequest) {
    TxsManager.getInstance().login(loginRequest);
  }

  public static void logoff() {
    TxsManager.getInstance().logoff();
  }

  public static void noClient(NoClient noClientRequest) {
    TxsManager.getInstance().noClient(noClientRequest);
  }

  public static void requestCarListFromZone(ZoneRequest zoneRequest) {
    TxsManager.getInstance().requestCarListFromZone(zoneRequest);
  }

  public static void requestInformation(InformationRequest informationRequest) {
    TxsManager.getInstance().requestInformation(informationRequest);
  }

  public static void requestPendingServicesFromZone(ZoneRequest zoneRequest) {
    TxsManager.getInstance().requestPendingServicesFromZone(zoneRequest);
  }

  public static void requestPendingTrips(ZoneRequest zoneRequest) {
    TxsManager.getInstance().requestPendingTrips(zoneRequest);
  }

  public static void requestZonePrereservations(ZoneRequest zoneRequest) {
    TxsManager.getInstance().requestZonePrereservations(zoneRequest);
  }

  public static void riderInCab(RiderInCabRequest riderInCabRequest) {
    TxsManager.getInstance().riderInCab(riderInCabRequest);
  }

  public static void sendBridgeCall(BridgeCall bridgeCallRequest) {
    TxsManager.getInstance().sendBridgeCall(bridgeCallRequest);
  }

  public static void sendDelocationByOutOfZonification() {
    TxsManager.getInstance().sendDelocationByOutOfZonification();
  }

  public static void sendDelocationByZoneWithoutUb() {
    TxsManager.getInstance().sendDelocationByZoneWithoutUb();
  }

  public static void sendDelocationOnSanction() {
    TxsManager.getInstance().sendDelocationOnSanction();
  }

  /**
   * answerType and reason pass through unchecked. The DISPATCH type is the only difference from
   * sendPredispatchAcceptedRejected further down; the two are otherwise identical.
   */
  public static void sendDispatchAcceptedRejected(String idDispatch, int answerType, int reason) {
    DispatchResponse dispatchResponse = new DispatchResponse();
    dispatchResponse.setIdDispatch(idDispatch);
    dispatchResponse.setType(DispatchResponse.DISPATCH);
    dispatchResponse.setAnswerType(answerType);
    dispatchResponse.setReason(reason);
    TxsManager.getInstance().sendDispatchResponse(dispatchResponse);
  }

  public static void sendDispatchAmount(DispatchAmount dispatchAmountRequest) {
    TxsManager.getInstance().sendDispatchAmount(dispatchAmountRequest);
  }

  /**
   * This is a fixed-code shortcut for sendDispatchAcceptedRejected. It builds the same DISPATCH
   * response with answerType 4 and reason 255, so sendDispatchRejected(id) and
   * sendDispatchAcceptedRejected(id, 4, 255) send equal responses.
   */
  public static void sendDispatchRejected(String idDispatch) {
    DispatchResponse dispatchResponse = new DispatchResponse();
    dispatchResponse.setIdDispatch(idDispatch);
    dispatchResponse.setType(DispatchResponse.DISPATCH);
    dispatchResponse.setAnswerType(4);
    dispatchResponse.setReason(255);
    TxsManager.getInstance().sendDispatchResponse(dispatchResponse);
  }

  public static void sendFreeTextMessage(FreeTextMessageRequest freeTextMessageRequest) {
    TxsManager.getInstance().sendFreeTextMessage(freeTextMessageRequest);
  }

  public static void sendManualDelocation() {
    TxsManager.getInstance().sendManualDelocation();
  }

  /**
   * Same shape as sendDispatchAcceptedRejected but typed PREDISPATCH. A new DispatchResponse is
   * made for each call, so no answer object is shared between sends.
   */
  public static void sendPredispatchAcceptedRejected(String idDispatch, int answerType,
      int reason) {
    DispatchResponse dispatchResponse = new DispatchResponse();
    dispatchResponse.setIdDispatch(idDispatch);
    dispatchResponse.setType(DispatchResponse.PREDISPATCH);
    dispatchResponse.setAnswerType(answerType);
    dispatchResponse.setReason(reason);
    TxsManager.getInstance().sendDispatchResponse(dispatchResponse);
  }

  /**
   * Predispatch counterpart of sendDispatchRejected, using the same fixed answerType 4 and reason
   * 255, but typed PREDISPATCH.
   */
  public static void sendPredispatchRejected(String idDispatch) {
    DispatchResponse dispatchResponse = new DispatchResponse();
    dispatchResponse.setIdDispatch(idDispatch);
    dispatchResponse.setType(DispatchResponse.PREDISPATCH);
    dispatchResponse.setAnswerType(4);
    dispatchResponse.setReason(255);
    TxsManager.getInstance().sendDispatchResponse(dispatchResponse);
  }

  public static void sendSelectedAnswer(SelectedAnswer selectedAnswerRequest) {
    TxsManager.getInstance().sendSelectedAnswer(selectedAnswerRequest);
  }

  public static void sendStandardDelocation() {
    TxsManager.getInstance().sendStandardDelocation();
  }

  public static void sendStreetSubscriberAuthorization(
      AccountPaymentRequest accountPaymentRequest) {
    TxsManager.getInstance().sendStreetSubscriberAuthorization(accountPaymentRequest);
  }

  /**
   * Takes the configuration as a raw String; any parsing or checking is left to TxsManager.
   */
  public static void setBravoConfiguration(String bravoCfg) {
    TxsManager.getInstance().setBravoConfiguration(bravoCfg);
  }

  /**
   * setCurrentDispatch and setLastDispatch each forward a trace id untouched; this class does not
   * relate one to the other.
   */
  public static void setCurrentDispatch(String traceId) {
    TxsManager.getInstance().setCurrentDispatch(traceId);
  }

  public static void setLastDispatch(String traceId) {
    TxsManager.getInstance().setLastDispatch(traceId);
  }

  /**
   * The pending count is an int passed as given, with no range check here.
   */
  public static void setPendingDispatch(int pendingDispatch) {
    TxsManager.getInstance().setPendingDispatch(pendingDispatch);
  }

  public static void setPendingToAskBravoCfg(boolean pendingToAskBravoCfg) {
    TxsManager.getInstance().setPendingToAskBravoCfg(pendingToAskBravoCfg);
  }

  public static void setPendingWarnXMPP(boolean pendingWarnXMPP) {
    ConnectionManager.setPendingWarnXMPP(pendingWarnXMPP);
  }

  /**
   * Pairs with getSecondsToNextPendingTrip; the value is whole seconds as an int, and no range is
   * enforced here.
   */
  public static void setSecondsToNextPendingTrip(int secondsToNextPendingTrip) {
    TxsManager.getInstance().setSecondsToNextPendingTrip(secondsToNextPendingTrip);
  }

  /**
   * Pairs with getXMPPData; both go through ConnectionManager.getInstance().
   */
  public static void setXMPPData(XMPPConfig xmppData) {
    ConnectionManager.getInstance().setXMPPData(xmppData);
  }

  public static void startTrip() {
    TxsManager.getInstance().startTrip();
  }

  /**
   * BravoCentralModule.init never calls startTxs, so this step runs only when a caller requests
   * it.
   */
  public static void startTxs() {
    TxsManager.getInstance().startTxs();
  }

  /**
   * This class schedules nothing itself, so a tick reaches TxsManager only when a caller invokes
   * this method.
   */
  public static void timer1second() {
    TxsManager.getInstance().timer1second();
  }

  public static void tripReturn() {
    TxsManager.getInstance().tripReturn();
  }

  public static void voiceRequest(VoiceRequest voiceRequestRequest) {
    TxsManager.getInstance().voiceRequest(voiceRequestRequest);
  }
}
