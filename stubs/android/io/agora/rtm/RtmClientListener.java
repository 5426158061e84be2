// Stand-in for the Agora RTM SDK (see RtmClient): the client's listener.
package io.agora.rtm;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);
}
