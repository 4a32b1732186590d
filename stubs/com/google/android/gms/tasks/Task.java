/* Stand-in for Google Play services (tasks): written for this project, for running it off-device. */
package com.google.android.gms.tasks;

/** The outcome of an asynchronous call; success listeners are called on the main thread. */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);
}
