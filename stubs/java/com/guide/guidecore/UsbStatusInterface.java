/*
 * Stand-in for UsbStatusInterface of the USB thermal camera SDK (com.guide.guidecore): the camera's
 * connect/disconnect callbacks, called on the main thread.
 */
package com.guide.guidecore;

public interface UsbStatusInterface {
    void usbConnect();

    void usbDisConnect();
}
