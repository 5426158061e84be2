// Stand-in for the AnyThink ad SDK's test-mode callback (see ATSDK).
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
