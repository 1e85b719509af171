package com.baidu.mapframework.app.mvc;

import java.util.Observable;
import java.util.Observer;

/**
 * Controller of a page's data: views register with it and are told of each change.
 */
public class BaseController extends Observable {

    public void registerView(Observer view) {
        if (view != null) {
            addObserver(view);
        }
    }

    /** Tells every registered view of the change. */
    public void notifyChange(Object change) {
        setChanged();
        notifyObservers(change);
    }
}
