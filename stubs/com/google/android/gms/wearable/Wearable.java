/* Stand-in for Google Play services (Wearable data layer): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

/** Entry points of the Wearable APIs. */
public final class Wearable {
    public static final Api API = new Api();
    public static final NodeApi NodeApi = new NodeApi();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();

    private Wearable() {
    }
}
