// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, a vendor service): called members only.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;
}
