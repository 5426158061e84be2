// Stand-in for the Agora RTC engine's event handler (3.x API): the callbacks the stand-in engine reports.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Holds only totalDuration; Agora's RtcStats also carries traffic and quality figures.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
