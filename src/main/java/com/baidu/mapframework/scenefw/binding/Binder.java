/*
 * Keeps a list of one-way connections from a source var to a target var, and listens only while
 * bound. bind subscribes every connection to its source and, for connections made with syncOnBind,
 * copies the source's current value across at once. unbind drops the subscriptions but keeps the
 * list, so a later bind restores them; destroy also empties the list. A connection added while
 * bound starts right away.
 */
package com.baidu.mapframework.scenefw.binding;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects vars: while bound, each value set on a source var is set on its target var too.
 */
public class Binder {

    private static class Connection implements Var.ValueCallback {
        final Var source;
        final Var target;
        final boolean syncOnBind;

        Connection(Var source, Var target, boolean syncOnBind) {
            this.source = source;
            this.target = target;
            this.syncOnBind = syncOnBind;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onValue(Object value) {
            // The identity check ends the echo when two vars are connected both ways. A.set(x)
            // sets B to x, B then calls back into A, and A already holds x, so nothing more is
            // set. An equal but distinct object is still set.
            if (target.get() != value) {
                target.set(value);
            }
        }
    }

    private final List<Connection> connections = new ArrayList<Connection>();
    private boolean bound;

    public <T> void connect(Var<T> source, Var<T> target) {
        connect(source, target, true);
    }

    /**
     * syncOnBind: the target takes the source's value when the binder binds.
     */
    public <T> void connect(Var<T> source, Var<T> target, boolean syncOnBind) {
        if (source == null || target == null) {
            return;
        }
        Connection connection = new Connection(source, target, syncOnBind);
        connections.add(connection);
        if (bound) {
            start(connection);
        }
    }

    private void start(Connection connection) {
        connection.source.subscribe(connection);
        if (connection.syncOnBind) {
            connection.onValue(connection.source.get());
        }
    }

    public void bind() {
        if (bound) {
            return;
        }
        bound = true;
        for (Connection connection : connections) {
            start(connection);
        }
    }

    public void unbind() {
        // The flag is cleared first, so a connect made afterwards only joins the list and waits
        // for the next bind.
        bound = false;
        for (Connection connection : connections) {
            connection.source.unsubscribe(connection);
        }
    }

    public void destroy() {
        unbind();
        connections.clear();
    }
}
