/*
 * Keeps a target address and level, and stores whichever BluetoothDevice is handed over by deliver
 * or assignDevice. Both setters write the same field, so the latest call wins. Most accessors
 * synchronize on the holder, so reads see the latest stored device. The adapter is looked up once,
 * when the holder is created.
 */
package j.c.e.i.j.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import callback.ResultHandler;

public final class BluetoothDeviceHolder extends ResultHandler<BluetoothDevice>
{

    /**
     * Runs before the constructor body; Android returns null here when the device has no Bluetooth
     * support.
     */
    private final BluetoothAdapter m_adapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothDevice m_device = null;
    private String m_address = null;
    private int m_level = 0;
    private String m_label = null;

    public BluetoothDeviceHolder(String address, int level)
    {
        m_address = address;
        m_level = level;
    }

    @Override
    public synchronized int getCode()
    {
        // Returns the level given at construction, not a status derived from the device.
        return m_level;
    }

    public synchronized BluetoothAdapter getAdapter()
    {
        return m_adapter;
    }

    public synchronized BluetoothDevice getDevice()
    {
        return m_device;
    }

    public String getLabel()
    {
        return m_label;
    }

    public synchronized String getAddress()
    {
        return m_address;
    }

    public synchronized void assignDevice(BluetoothDevice device)
    {
        m_device = device;
    }

    @Override
    public synchronized void deliver(BluetoothDevice rawDevice)
    {
        m_device = rawDevice;
    }

}
