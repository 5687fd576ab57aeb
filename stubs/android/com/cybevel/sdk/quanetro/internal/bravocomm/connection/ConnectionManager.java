package com.cybevel.sdk.quanetro.internal.bravocomm.connection;

import android.content.Context;

import com.cybevel.sdk.quanetro.bravocomm.StatusConnection;
import com.cybevel.sdk.quanetro.bravocomm.models.XMPPConfig;

/**
 * Stand-in for the vendor SDK's XMPP connection to the Bravo dispatch central (not in the tree).
 * It opens no connection: the status stays DISCONNECTED. The XMPP settings and the pending-warning
 * flag are only kept.
 */
public class ConnectionManager {

  private static ConnectionManager instance;
  private static boolean pendingWarnXMPP;

  private final Context context;
  private XMPPConfig xmppData;

  private ConnectionManager(Context context) {
    this.context = context;
  }

  public static void init(Context context) {
    instance = new ConnectionManager(context);
  }

  public static ConnectionManager getInstance() {
    return instance;
  }

  public static boolean isPendingWarnXMPP() {
    return pendingWarnXMPP;
  }

  public static void setPendingWarnXMPP(boolean pendingWarnXMPP) {
    ConnectionManager.pendingWarnXMPP = pendingWarnXMPP;
  }

  public int getConnectionStatus() {
    return StatusConnection.DISCONNECTED;
  }

  public XMPPConfig getXMPPData() {
    return xmppData;
  }

  public void setXMPPData(XMPPConfig xmppData) {
    this.xmppData = xmppData;
  }
}
