package com.baidu.mapframework.nirvana.looper;

/**
 * Task of a discrete queue: the tasks of one queue run on the main looper one per message, in the
 * order they were submitted, so a batch never blocks the looper as a whole.
 */
public abstract class DiscreteLooperTask extends LooperTask {

    public DiscreteLooperTask() {
        super(0);
    }
}
