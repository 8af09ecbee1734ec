/*
 * One-method contract for handing out the Device being added.
 */
package com.ralsato.ui.createaccount.adddevice;

import com.ralsato.framework.model.Device;

/** A screen that holds the device being added. */
public interface HasDeviceInterface {
    Device getDevice();
}
