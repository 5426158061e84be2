// Stand-in for the Agora RTM SDK (see RtmClient): options of a peer message (offline messages are not kept).
package io.agora.rtm;

public class SendMessageOptions {
    public boolean enableOfflineMessaging;
}
