// Stand-in for the Agora RTM SDK (see RtmClient): the result of a call.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
