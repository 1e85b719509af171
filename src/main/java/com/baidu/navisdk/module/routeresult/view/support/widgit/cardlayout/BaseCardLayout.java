package com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.module.routeresult.interfaces.ScrollCallback;

import java.util.ArrayList;

/**
 * Vertical, scrollable list of cards. Cards are kept in order; their views are placed in that order
 * when the list is refreshed.
 */
public class BaseCardLayout extends FrameLayout {

    protected CardScrollLayout scrollLayout;
    protected LinearLayout cardContainer;
    protected final ArrayList<Card2> cards = new ArrayList<>();

    public BaseCardLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public BaseCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BaseCardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private void initLayout(Context context) {
        scrollLayout = new CardScrollLayout(context);
        cardContainer = new LinearLayout(context);
        cardContainer.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.addView(cardContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Adds a card at the end; a null card or one already held is ignored. */
    public void appendCard(Card2 card) {
        if (card != null && !cards.contains(card)) {
            cards.add(card);
        }
    }

    /** Inserts a card at the given position (clamped to the list); a card already held is ignored. */
    public void insertCard(Card2 card, int pos) {
        if (card == null || cards.contains(card)) {
            return;
        }
        cards.add(Math.max(0, Math.min(pos, cards.size())), card);
        refreshCards();
    }

    public void removeCard(Card2 card) {
        if (card != null && cards.remove(card)) {
            refreshCards();
        }
    }

    /** @return true when a card sits at the position and it was laid out again */
    public boolean updateCardAt(int pos) {
        if (pos < 0 || pos >= cards.size()) {
            return false;
        }
        return cards.get(pos).update();
    }

    /** Places the cards' views in list order. */
    public void refreshCards() {
        cardContainer.removeAllViews();
        for (Card2 card : cards) {
            View view = card.getView();
            if (view == null) {
                continue;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            cardContainer.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void notifyCardsChanged() {
        refreshCards();
        refreshLayout();
    }

    protected void refreshLayout() {
        cardContainer.requestLayout();
        invalidate();
    }

    /** Limits the height of the scrolling card list. */
    public void setRecyclerViewHeight(int height) {
        ViewGroup.LayoutParams lp = scrollLayout.getLayoutParams();
        lp.height = height;
        scrollLayout.setLayoutParams(lp);
    }

    /** Scroll view of the card list: it reports its offset and whether it rests at the top. */
    public static class CardScrollLayout extends ScrollView {

        private ScrollCallback scrollCallback;
        private PageScrollStatus status = PageScrollStatus.TOP;

        public CardScrollLayout(Context context) {
            super(context);
        }

        public void setScrollCallBack(ScrollCallback callback) {
            this.scrollCallback = callback;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (scrollCallback == null) {
                return;
            }
            scrollCallback.onScrollOffset(t);
            PageScrollStatus now = t <= 0 ? PageScrollStatus.TOP
                    : (canScrollVertically(1) ? PageScrollStatus.MID : PageScrollStatus.BOTTOM);
            if (now != status) {
                PageScrollStatus old = status;
                status = now;
                scrollCallback.onScrollStatusChanged(old, now);
            }
        }
    }
}
