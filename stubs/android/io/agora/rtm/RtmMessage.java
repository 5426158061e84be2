// Stand-in for the Agora RTM SDK (see RtmClient): a text message.
package io.agora.rtm;

public class RtmMessage {
    private String text;
    long serverReceivedTs;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getServerReceivedTs() {
        return serverReceivedTs;
    }
}
