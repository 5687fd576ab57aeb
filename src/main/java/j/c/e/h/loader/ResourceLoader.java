/*
 * Declares a single load step that turns a type and DeviceData into a Resource.
 */
package j.c.e.h.loader;

import device.data.DeviceData;
import j.c.e.h.resource.Resource;

public abstract class ResourceLoader
{

    public abstract Resource load(Object type, DeviceData deviceData);

}
