// Stand-in for the GeTui push SDK (not served by any registry): takes the feedback of a received message.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Accepts the feedback only for a message that has both its task id and its message id. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return taskId != null && !taskId.isEmpty() && messageId != null && !messageId.isEmpty();
    }
}
