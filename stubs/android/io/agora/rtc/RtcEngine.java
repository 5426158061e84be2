// Stand-in for the Agora RTC engine (3.x API; the video-call SDK is not rebuilt here). It keeps the state the app
// sets (camera, local view, preview, mutes, channel) and reports joining and leaving a channel to its handler. The
// engines of one process form one network: an engine joining a channel is reported to the others in it (onUserJoined)
// and they to it; leaving is reported as onUserOffline.
package io.agora.rtc;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private CameraCapturerConfiguration cameraConfiguration;
    private VideoCanvas localCanvas;
    private boolean previewing;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private String channel;
    private int uid;
    private final java.util.Map<Integer, VideoCanvas> remoteCanvases = new java.util.HashMap<>();
    private static final java.util.Map<String, java.util.List<RtcEngine>> CHANNELS = new java.util.HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (context == null || appId == null || appId.isEmpty()) throw new IllegalArgumentException("context and appId are required");
        return new RtcEngine(handler);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        cameraConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public View getRemoteView(int uid) {
        VideoCanvas canvas = remoteCanvases.get(uid);
        return canvas == null ? null : canvas.view;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /**
     * Joins only an in-process list of engines kept per channel name, unlike Agora, which joins
     * through its network. Peers here are the other engines of this process, and each side is told
     * of the other at once, with an elapsed time of zero.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (channel != null) leaveChannel();
        channel = channelName;
        this.uid = uid;
        java.util.List<RtcEngine> others;
        synchronized (CHANNELS) {
            java.util.List<RtcEngine> members = CHANNELS.computeIfAbsent(channelName, k -> new java.util.ArrayList<>());
            others = new java.util.ArrayList<>(members);
            members.add(this);
        }
        if (handler != null) handler.onJoinChannelSuccess(channelName, uid, 0);
        for (RtcEngine other : others) {
            if (other.handler != null) other.handler.onUserJoined(uid, 0);
            if (handler != null) handler.onUserJoined(other.uid, 0);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        java.util.List<RtcEngine> others;
        synchronized (CHANNELS) {
            java.util.List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
            others = new java.util.ArrayList<>(members);
        }
        channel = null;
        for (RtcEngine other : others) if (other.handler != null) other.handler.onUserOffline(uid, 0);
        if (handler != null) handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    /**
     * Does nothing here, while Agora's destroy releases the engine and its resources.
     */
    public static synchronized void destroy() {
    }

    public CameraCapturerConfiguration getCameraCapturerConfiguration() {
        return cameraConfiguration;
    }

    public View getLocalView() {
        return localCanvas == null ? null : localCanvas.view;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public String getChannel() {
        return channel;
    }
}
