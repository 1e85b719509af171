package com.baidu.navisdk.ui.widget;

/** The prompt that offline data is missing, with a way to its download. */
public class DownloadPromptWidget {
    /** Told when the user asks to go to the offline data download. */
    public interface JumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }

    private JumpToDownloadListener listener;

    public void setJumpToDownloadListener(JumpToDownloadListener listener) {
        this.listener = listener;
    }

    /** The user chose to download the offline data. */
    public void onDownloadClicked() {
        if (listener != null) {
            listener.onJumpToDownloadOfflineData();
        }
    }
}
