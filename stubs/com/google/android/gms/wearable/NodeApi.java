/* Stand-in for Google Play services (Wearable nodes): in-process, for running the project off-device. */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/** Node look-ups. The only node is the local one, whose id is "local". */
public final class NodeApi {
    static final String LOCAL_NODE_ID = "local";

    public interface GetLocalNodeResult {
        Status getStatus();

        Node getNode();
    }

    NodeApi() {
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        Status status = new Status(0);
        Node node = () -> LOCAL_NODE_ID;
        return new PostedResult<>(new GetLocalNodeResult() {
            @Override
            public Status getStatus() {
                return status;
            }

            @Override
            public Node getNode() {
                return node;
            }
        });
    }
}
