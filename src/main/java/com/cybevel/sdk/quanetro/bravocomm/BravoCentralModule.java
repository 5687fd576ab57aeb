/*
 * Wires the Bravo Central layer together. It makes one configuration repository and one dispatch
 * repository and registers them with their providers. It then builds a TxsManager and a
 * LocationTracker, both of which receive those same two repositories. Finally it installs the two
 * singletons and initialises ConnectionManager.
 */
package com.cybevel.sdk.quanetro.bravocomm;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.bravocomm.connection.ConnectionManager;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.bravocfg.BravoCfgProvider;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.bravocfg.BravoCfgRepository;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.dispatch.DispatchProvider;
import com.cybevel.sdk.quanetro.internal.bravocomm.data.repository.dispatch.DispatchRepository;
import com.cybevel.sdk.quanetro.internal.bravocomm.location.LocationTracker;
import com.cybevel.sdk.quanetro.internal.bravocomm.txs.TxsBroadcaster;
import com.cybevel.sdk.quanetro.internal.bravocomm.txs.TxsManager;
import com.cybevel.sdk.quanetro.internal.quanetro.device.gps.DeviceGpsManager;

public class BravoCentralModule {

  public static void init(Context context) {
    BravoCfgRepository bravoCfgRepository = provideBravoCfgRepository();
    DispatchRepository dispatchRepository = provideDispatchRepository();
    // Registration must come before provideTxsManager and provideAlfaLocation, because both read
    // the repositories back through the providers' getInstance() rather than taking them as
    // arguments.
    BravoCfgProvider.setInstance(bravoCfgRepository);
    DispatchProvider.setInstance(dispatchRepository);
    TxsManager txsManager = provideTxsManager(context);
    // Each init call builds a new DeviceGpsManager, used only by this LocationTracker.
    LocationTracker locationTracker =
        provideAlfaLocation(context, provideDeviceGpsManager());
    // Both singletons are installed only after both objects exist, and ConnectionManager.init runs
    // last, after TxsManager and LocationTracker are in place.
    TxsManager.setInstance(txsManager);
    LocationTracker.setInstance(locationTracker);
    ConnectionManager.init(context);
  }

  private static LocationTracker provideAlfaLocation(Context context,
      DeviceGpsManager deviceGpsManager) {
    BravoCfgRepository bravoCfgRepository = BravoCfgProvider.getInstance();
    DispatchRepository dispatchRepository = DispatchProvider.getInstance();
    return new LocationTracker(context, deviceGpsManager, dispatchRepository, bravoCfgRepository);
  }

  private static BravoCfgRepository provideBravoCfgRepository() {
    return new BravoCfgProvider();
  }

  private static DeviceGpsManager provideDeviceGpsManager() {
    return new DeviceGpsManager();
  }

  private static DispatchRepository provideDispatchRepository() {
    return new DispatchProvider();
  }

  /**
   * Each TxsManager built gets a new TxsBroadcaster; this class keeps no other reference to it.
   */
  private static TxsBroadcaster provideTxsBroadCaster(Context context) {
    return new TxsBroadcaster(context);
  }

  private static TxsManager provideTxsManager(Context context) {
    BravoCfgRepository bravoCfgRepository = BravoCfgProvider.getInstance();
    DispatchRepository dispatchRepository = DispatchProvider.getInstance();
    TxsBroadcaster txsBroadcaster = provideTxsBroadCaster(context);
    return new TxsManager(context, bravoCfgRepository, dispatchRepository, txsBroadcaster);
  }
}
