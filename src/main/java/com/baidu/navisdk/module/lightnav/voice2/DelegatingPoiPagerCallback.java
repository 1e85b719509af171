/*
 * Wraps another NearbySearchPanel and forwards every call to it, adding speech after the
 * item-level calls. The wrapped panel always runs first, so speech follows the visual change.
 * Showing a page, or selecting a page that holds POIs, hands its POI list to the
 * PoiVoiceBroadcaster singleton. Updating, removing, or selecting an empty page plays that
 * broadcaster's prompt text through TTS instead.
 */
package com.baidu.navisdk.module.lightnav.voice2;

import android.graphics.Rect;

import com.baidu.navisdk.comapi.tts.TTSPlayerControl;
import com.baidu.navisdk.model.datastruct.SearchPoiPager;
import com.baidu.navisdk.module.nearbysearch.common.NearbySearchPanel;

public class DelegatingPoiPagerCallback implements NearbySearchPanel {

	/**
	 * Must be non-null: every override dereferences it without a check.
	 */
	private NearbySearchPanel delegate = null;
	
	public DelegatingPoiPagerCallback(NearbySearchPanel pager) {
		delegate = pager;
	}
	
	@Override
	public void close() {
		delegate.close();
	}

	@Override
	public void open() {
		delegate.open();
	}

	@Override
	public boolean isVisible() {
		return delegate.isVisible();
	}

	@Override
	public void showItem(SearchPoiPager pager, boolean isByOrientationChange) {
		delegate.showItem(pager, isByOrientationChange);
		// No null or empty check comes first here, unlike selectItem, so the pager must be
		// non-null. The last argument is false, where selectItem's broadcast passes true.
		PoiVoiceBroadcaster.getInstance().broadcast(pager.getPoiList(), pager, false);
	}

	@Override
	public void selectItem(SearchPoiPager pager, boolean isByOrientationChange) {
	    delegate.selectItem(pager, isByOrientationChange);
        // Broadcasts only when the page holds at least one POI. A null pager, a null list or an
        // empty list falls through to the prompt text.
        if (pager != null && pager.getPoiList() != null && pager.getPoiList().size() > 0) {
            // 自定义说话内容
            PoiVoiceBroadcaster.getInstance().broadcast(pager.getPoiList(), pager, true);
        } else {
            TTSPlayerControl.playXDTTSText(PoiVoiceBroadcaster.getInstance().getPromptText(), 1);
        }
	}

	@Override
	public void updateItem(SearchPoiPager pager, boolean isByOrientationChange) {
	    delegate.updateItem(pager, isByOrientationChange);
        // Update and remove never speak the list; they only replay the broadcaster's prompt, with
        // the same argument 1 used on every TTS call in this class.
        TTSPlayerControl.playXDTTSText(PoiVoiceBroadcaster.getInstance().getPromptText(), 1);
	}

	@Override
	public void removeItem(SearchPoiPager pager, boolean isByOrientationChange) {
	    delegate.removeItem(pager, isByOrientationChange);
        TTSPlayerControl.playXDTTSText(PoiVoiceBroadcaster.getInstance().getPromptText(), 1);
	}

	@Override
	public Rect getPanelRect(boolean vertical) {
		return delegate.getPanelRect(vertical);
	}

    @Override
    public void refresh() {
        delegate.refresh();
    }

    @Override
    public void reset() {
        delegate.reset();
    }
}
