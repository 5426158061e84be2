/*
 * Runnable that defers one call carrying a target object and an int value. run casts the target
 * according to type and passes both to a static handler, so each type must be paired with a target
 * of the matching class or the cast throws ClassCastException.
 */
package com.cb.rtm.im.service.impl;

import com.cb.sayhicallkit.ui.CallActivity;

import callback.CountCallback;

public final class ServiceTaskRunnable implements Runnable {

    // 0 dispatches to the unread count callback, anything else to the call screen
    public final int type;

    public final Object target;

    public final int value;

    public ServiceTaskRunnable(Object target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ConversationServiceImpl.runUnReadCountCallback((CountCallback) this.target, this.value);
                return;
            default:
                CallActivity.handlePostedValue((CallActivity) this.target, this.value);
                return;
        }
    }
}
