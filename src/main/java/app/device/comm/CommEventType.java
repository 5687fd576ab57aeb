package app.device.comm;

/**
 * Event types of the native comm library; VFICommChannel only loads the enum with its class.
 */
public enum CommEventType {
}
