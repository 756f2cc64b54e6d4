/*
 * Stand-in for the camera SDK's intercom manager com.manager.device.media.TalkManager: only the
 * talk-button callback interface the players implement (the project starts no intercom).
 */
package com.manager.device.media;

public class TalkManager {

    public interface OnTalkButtonListener {
        boolean isPressed();

        void onVoiceOperateResult(int voiceState, int talkState);

        void onCreateLinkResult(int socket);

        void onCloseTalkResult(int state);

        void onUpdateUI();
    }
}
