/*
 * Builds the voice-pack page from one inflated layout whose widgets are shown or hidden by page
 * number, and keeps the host's account provider, event handler and portrait url in a process-wide
 * singleton. createPageView first initialises VoiceManager2 so the saved selection is loaded. It
 * then fills either the detail view, a use button bound to one voice id, or the list view, one row
 * per pack that opens the detail page. Pack data and selection live in VoiceManager2; this class
 * renders them and routes clicks to PageCallback or EventHandler.
 */
package com.baidu.navisdk.ui.voice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.voice.controller.VoiceManager2;
import com.baidu.navisdk.ui.voice.model.VoiceInfo;
import com.baidu.navisdk.util.context.ViewInflater;

/**
 * 导航语音包页面：宿主的 Activity 通过 createPageView 取得页面 View 并转发生命周期。
 * 页面 1 为语音包主页（已有语音包列表、"我的语音"/"录制语音"入口），4 为语音包详情（使用该语音包），
 * 5 为语音广场（同主页的列表）。跳页、返回与打开网页交给宿主的 PageCallback。
 */
public class VoiceManager {
    public static final int PAGE_MAIN = 1;
    public static final int PAGE_DETAIL = 4;
    public static final int PAGE_SQUARE = 5;
    public static final String KEY_VOICE_ID = "voice_id";

    public interface PageCallback {
        void onJumpPage(int src, int dest, Bundle args);

        void onPageBack(Bundle args);

        void onOpenUrl(String url);
    }

    public interface AccountProvider {
        String getBduss();

        void onRequestPortrait();
    }

    /**
     * An entry the host may handle itself: type 0 "my voices", 1 "record a voice".
     */
    public static class VoiceEvent {
        public final int type;

        public VoiceEvent(int type) {
            this.type = type;
        }
    }

    public interface EventHandler {
        boolean onEvent(VoiceEvent event);
    }

    /**
     * Created eagerly; it keeps the host's provider, handler and portrait across every page built.
     */
    private static final VoiceManager INSTANCE = new VoiceManager();

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set by the host through the setters below and null until then.
     */
    private AccountProvider accountProvider;
    private EventHandler eventHandler;
    private String portrait;

    private VoiceManager() {
    }

    /**
     * Returns null when the layout cannot be inflated. Every page value other than PAGE_DETAIL,
     * including PAGE_MAIN, PAGE_SQUARE and unknown numbers, gets the list branch.
     */
    public View createPageView(final Activity activity, final PageCallback callback, Bundle args, final int page) {
        // Must run before the selection is read below: init loads the saved id only on its first
        // call with a non-null context, and later calls change nothing.
        VoiceManager2.getInstance().init(activity);
        View view = ViewInflater.inflate(activity, R.layout.nsdk_layout_voice_page, null);
        if (view == null) {
            return null;
        }
        TextView title = (TextView) view.findViewById(R.id.voice_page_title);
        LinearLayout list = (LinearLayout) view.findViewById(R.id.voice_page_list);
        TextView mine = (TextView) view.findViewById(R.id.voice_page_mine);
        TextView record = (TextView) view.findViewById(R.id.voice_page_record);
        TextView use = (TextView) view.findViewById(R.id.voice_page_use);
        // The back button only asks the host to go back; with no callback it does nothing.
        view.findViewById(R.id.voice_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPageBack(null);
                }
            }
        });
        if (page == PAGE_DETAIL) {
            // A missing bundle or key falls back to the default id "0"; the id may still match no
            // known pack, in which case info is null.
            final String id = args != null ? args.getString(KEY_VOICE_ID, VoiceManager2.DEFAULT_VOICE_ID)
                    : VoiceManager2.DEFAULT_VOICE_ID;
            VoiceInfo info = VoiceManager2.getInstance().getVoiceInfo(id);
            // For an id with no pack, the generic page title is shown instead of a pack name.
            title.setText(info != null ? info.name : activity.getString(R.string.nsdk_voice_page_title));
            mine.setVisibility(View.GONE);
            record.setVisibility(View.GONE);
            use.setVisibility(View.VISIBLE);
            bindUse(use, id);
            use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A successful select stores the id and notifies the VoiceListener; rebinding
                    // afterwards turns this button into its disabled in-use state. For an unknown
                    // id selectVoice returns false and the button stays as it was.
                    VoiceManager2.getInstance().selectVoice(id);
                    bindUse((TextView) v, id);
                }
            });
        } else {
            title.setText(R.string.nsdk_voice_page_title);
            use.setVisibility(View.GONE);
            // The handler is read at click time, so it may be set after the page is built; without
            // one these clicks do nothing.
            mine.setOnClickListener(eventClick(0));
            record.setOnClickListener(eventClick(1));
            // getVoices returns a copy, and each row's text is set once here, so the rows show the
            // selection as it was at build time.
            for (final VoiceInfo info : VoiceManager2.getInstance().getVoices()) {
                TextView row = (TextView) ViewInflater.inflate(activity, R.layout.nsdk_layout_voice_page_item, null);
                // The row for the selected id shows its name through the in-use format string; the
                // other rows show the bare name.
                boolean selected = info.id.equals(VoiceManager2.getInstance().getSelectedVoiceId());
                row.setText(selected ? activity.getString(R.string.nsdk_voice_page_in_use, info.name) : info.name);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            Bundle b = new Bundle();
                            b.putString(KEY_VOICE_ID, info.id);
                            // The source is the page this view was built for; the pack id travels
                            // under KEY_VOICE_ID, which the detail branch reads back.
                            callback.onJumpPage(page, PAGE_DETAIL, b);
                        }
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Asks the host for a portrait only when bduss is non-null and no portrait has been stored
        // yet through updatePortrait.
        if (accountProvider != null && accountProvider.getBduss() != null && portrait == null) {
            accountProvider.onRequestPortrait();
        }
        return view;
    }

    private static void bindUse(TextView use, String id) {
        // A pack already in use shows the used label and is disabled, so this button cannot select
        // it a second time.
        boolean inUse = id.equals(VoiceManager2.getInstance().getSelectedVoiceId());
        use.setText(inUse ? R.string.nsdk_voice_page_used : R.string.nsdk_voice_page_use);
        use.setEnabled(!inUse);
    }

    /**
     * Wraps the entry type in a new VoiceEvent on each click; the handler's boolean result is
     * ignored.
     */
    private View.OnClickListener eventClick(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventHandler != null) {
                    eventHandler.onEvent(new VoiceEvent(type));
                }
            }
        };
    }

    public void setAccountProvider(AccountProvider provider) {
        this.accountProvider = provider;
    }

    public void setEventHandler(EventHandler handler) {
        this.eventHandler = handler;
    }

    /**
     * VoiceManager2 keeps one listener, so each call replaces the previous one.
     */
    public void setVoiceListener(VoiceListener listener) {
        VoiceManager2.getInstance().setVoiceListener(listener);
    }

    /**
     * The signed-in user's portrait url, null when signed out.
     */
    public void updatePortrait(String portraitUrl) {
        this.portrait = portraitUrl;
    }

    public String getPortrait() {
        return portrait;
    }

    public void onPageResume(int page) {
    }

    public void onPagePause(int page) {
    }

    public void onPageNewIntent(Bundle args, int page) {
    }

    public void onPageConfigurationChanged(int orientation, int page) {
    }

    /**
     * Nothing on the page takes the back key, so the host may close the page.
     */
    public boolean onPageBackPressed(int page) {
        return true;
    }

    public void onPageDestroy(int page) {
    }
}
