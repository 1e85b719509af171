/*
 * Drag-to-reorder callback handed to an ItemTouchHelper for the toolbox list. getMovementFlags
 * asks the ItemTouchAdapter about each position, and only items it allows may be dragged, in any
 * direction. onMove passes each step of a drag to the adapter's onItemMove. clearView, which runs
 * when a drag ends, then tells the optional ToolboxMoveListener.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.toolbox.a;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 展开工具箱的拖拽回调：长按拖动可拖拽的条目重新排序，拖拽结束后通知监听者保存顺序。
 */
public class ToolboxTouchCallback extends ItemTouchHelper.Callback {

    /** 工具箱列表适配器需要提供的拖拽操作 */
    public interface ItemTouchAdapter {
        void onItemDismiss(int position);

        void onItemMove(int fromPosition, int toPosition);

        boolean isItemSwipeable(int position);

        boolean isLongPressDragEnabled(int position);
    }

    /** 拖拽结束时回调 */
    public interface ToolboxMoveListener {
        void attachMainView();
    }

    private final ItemTouchAdapter adapter;
    private ToolboxMoveListener moveListener;

    public ToolboxTouchCallback(ItemTouchAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns this so it can be chained after the constructor; a null listener turns the
     * end-of-drag notice off.
     */
    public ToolboxTouchCallback setMoveListener(ToolboxMoveListener moveListener) {
        this.moveListener = moveListener;
        return this;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A holder that is being removed or is not yet bound reports NO_POSITION and gets no
        // movement, so the adapter is never asked about it.
        int position = viewHolder.getAdapterPosition();
        // Items the adapter reports as swipeable are the ones that cannot be dragged; they stay
        // put. Nothing is swiped away, since the adapter keeps dismissed items in its list.
        if (position == RecyclerView.NO_POSITION || adapter.isItemSwipeable(position)
                || !adapter.isLongPressDragEnabled(position)) {
            return makeMovementFlags(0, 0);
        }
        // Dragging in all four directions lets an item move to any neighbour, not only up or down;
        // the swipe flags stay zero.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Each step reports the two current adapter positions; returning true tells
        // ItemTouchHelper the move took place, so the dragged item keeps following the finger.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super restores the dragged view's default look before the listener is told.
        super.clearView(recyclerView, viewHolder);
        if (moveListener != null) {
            moveListener.attachMainView();
        }
    }
}
