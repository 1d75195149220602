package com.mob;

/**
 * Stand-in for com.mob.OperationCallback (MobSDK is not served).
 * <p>
 * Hears how a MobSDK operation ended.
 *
 * @param <T> type of the operation's result
 */
public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable throwable);
}
