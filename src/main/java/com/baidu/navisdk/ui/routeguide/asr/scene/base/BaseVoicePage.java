package com.baidu.navisdk.ui.routeguide.asr.scene.base;

import com.baidu.navisdk.ui.search.result.PoiResult2;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a voice page over a POI search: the voice scene starts it, hands it the search result
 * (an empty one is a failure), and the user then picks an item by voice or on the map
 * (highlightItem shows its detail), confirms one (it is navigated to) or cancels. The page's
 * hooks do the showing; sceneCallback is told when the page is left.
 */
public abstract class BaseVoicePage {

    public interface SceneCallback {
        void onFinish();
    }

    protected List<PoiResult2> searchResults = new ArrayList<>();
    protected SceneCallback sceneCallback = new SceneCallback() {
        @Override
        public void onFinish() {
        }
    };
    private boolean showing = false;

    public void setSceneCallback(SceneCallback callback) {
        if (callback != null) {
            sceneCallback = callback;
        }
    }

    public void start() {
        showing = true;
        onStart();
    }

    public void stop() {
        onStop();
    }

    public boolean isShowing() {
        return showing;
    }

    public void onSearchResult(int requestId, List<PoiResult2> results) {
        if (results == null || results.isEmpty()) {
            searchResults = new ArrayList<>();
            onSearchFailed(requestId);
        } else {
            searchResults = results;
            onSearchSuccess(results);
        }
    }

    /** What is uploaded with the voice request while the results are listed. */
    public String getUploadContent() {
        return buildUploadContent();
    }

    protected void highlightItem(int index) {
        if (showing && index >= 0 && index < searchResults.size()) {
            showItemDetail(index);
        }
    }

    /** The user chose item index: it is navigated to and the page is left. */
    public void select(int index) {
        if (index < 0 || index >= searchResults.size()) {
            return;
        }
        onItemSelected(index);
        navigateTo(index);
        exit();
    }

    public void cancel() {
        onCancel();
        exit();
    }

    public void exit() {
        if (showing) {
            showing = false;
            onExit();
        }
    }

    protected abstract String buildUploadContent();

    protected abstract void onItemSelected(int selectIndex);

    protected abstract void onSearchSuccess(List<PoiResult2> pois);

    protected abstract void onSearchFailed(int requestId);

    protected abstract void onExit();

    protected abstract void navigateTo(int selectIndex);

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract void onCancel();

    protected abstract void showItemDetail(int selectIndex);
}
