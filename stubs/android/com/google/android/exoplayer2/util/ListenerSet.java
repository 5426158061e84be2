// Stand-in for ExoPlayer 2 (served builds lack it): an event handed to each listener.
package com.google.android.exoplayer2.util;

public final class ListenerSet<T> {
    public interface Event<T> {
        void invoke(T listener);
    }
}
