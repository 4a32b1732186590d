/* Stand-in for Google Play services (tasks): written for this project, for running it off-device. */
package com.google.android.gms.tasks;

/** Receives a task's result when the task succeeds, on the main thread. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
