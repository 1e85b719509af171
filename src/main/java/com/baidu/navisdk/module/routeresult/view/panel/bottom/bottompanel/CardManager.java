/*
 * Lazily builds and caches BottomCard views for the route result bottom panel, keyed by an int
 * card type. getCard looks in the SparseArray first and otherwise calls createCard, which builds a
 * card only when the module map given to the constructor is non-empty and the RouteModule and
 * SubModule paired with that type report loadable and having an init time. setCardData and
 * resetCard push data into an already cached card and never create one. destroy ends the manager's
 * life: it destroys each cached card and drops the cache.
 */
package com.baidu.navisdk.module.routeresult.view.panel.bottom.bottompanel;

import android.util.SparseArray;

import com.baidu.navisdk.module.routeresult.view.RouteResultPage;
import com.baidu.navisdk.module.routeresult.view.support.module2.RouteModule;
import com.baidu.navisdk.module.routeresult.view.support.module2.SubModule;
import com.baidu.navisdk.module.routeresult.view.support.module.contract.SubModuleListener;
import com.baidu.navisdk.module.routeresult.view.support.widgit.cardlayout.BaseCard;

import java.util.concurrent.ConcurrentHashMap;

public class CardManager {

    private static final String TAG = CardManager.class.getSimpleName();

    private RouteResultPage viewContext = null;

    /**
     * Created cards by type; destroy sets it to null.
     */
    private SparseArray<BottomCard> cards = null;

    /**
     * Map shared with the caller; createCard only checks that it is non-empty, and getModule reads
     * from it.
     */
    private ConcurrentHashMap<RouteModule, SubModuleListener> moduleMap = null;

    public CardManager(RouteResultPage viewContext,
                       ConcurrentHashMap<RouteModule, SubModuleListener> totalMap) {
        this.viewContext = viewContext;
        this.moduleMap = totalMap;
        this.cards = new SparseArray<BottomCard>();
    }

    /**
     * Returns the cached card of the given type, creating it on first use.
     */
    public BottomCard getCard(int cardType) {
        BottomCard card = null;
        // A type whose card could not be built is not stored, so each later call tries createCard
        // again, for example once the paired module becomes loadable.
        if (cards.get(cardType) == null) {
            card = createCard(cardType);
            if (card != null) {
                cards.put(cardType, card);
            }
        } else {
            card = cards.get(cardType);
        }
        return card;
    }

    private BottomCard createCard(int cardType) {
        BottomCard card = null;
        if (moduleMap == null || moduleMap.isEmpty()) {
            return card;
        }
        // Types 0, 1 and 2 pair with ETA, ROUTE_DETAIL and FOOTER; any other type yields null.
        switch (cardType) {
            case 0:
                if (RouteModule.ETA.isLoadable() && SubModule.SUB_ETA.hasInitTime()) {
                    card = new BottomCard(viewContext.getContext());
                    card.setCardType(0);
                    card.init();
                }
                break;
            case 1:
                if (RouteModule.ROUTE_DETAIL.isLoadable()
                        && SubModule.SUB_ROUTE_DETAIL.hasInitTime()) {
                    card = new BottomCard(viewContext.getContext());
                    card.setCardType(1);
                    card.init();
                }
                break;
            case 2:
                if (RouteModule.FOOTER.isLoadable() && SubModule.SUB_FOOTER.hasInitTime()) {
                    card = new BottomCard(viewContext.getContext());
                    card.setCardType(2);
                    card.init();
                }
                break;
        }
        return card;
    }

    /**
     * Returns null when the map is null or has no entry for the module.
     */
    private SubModuleListener getModule(RouteModule module) {
        SubModuleListener subModuleListener = null;

        if (moduleMap != null && moduleMap.containsKey(module)) {
            subModuleListener = moduleMap.get(module);
        }

        return subModuleListener;
    }

    /**
     * Clears a card by passing null data on to its setData.
     */
    public void resetCard(int cardType) {
        setCardData(cardType, null);
    }

    public void setCardData(int cardType, Object data) {
        // Does nothing when no card exists for the type yet.
        if (cards == null || cards.size() == 0) {

            return;
        }
        BottomCard card = cards.get(cardType);
        if (card == null) {
            return;
        }
        card.setData(data);
    }

    /**
     * Works on any BaseCard passed in, cached or not.
     */
    public void bindCardData(BaseCard card, Object data) {
        card.setData(data);
    }

    public void destroy() {
        viewContext = null;
        if (cards != null && cards.size() != 0) {
            for (int i = 0; i < cards.size(); i++) {
                BottomCard card = cards.valueAt(i);
                if (card != null) {
                    card.destroy();
                }
            }
            cards.clear();
        }
        cards = null;
    }

}
