/* Stand-in for Google Play services (Wearable messages): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Messages to other nodes. No other node exists here, so a message reaches nobody. */
public final class MessageApi {

    public interface SendMessageResult {
        Status getStatus();
    }

    MessageApi() {
    }

    /** Delivers to nobody and reports success, as a send to an absent peer is not an error. */
    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path,
            byte[] data) {
        Status status = new Status(0);
        SendMessageResult result = () -> status;
        return new PostedResult<>(result);
    }
}
