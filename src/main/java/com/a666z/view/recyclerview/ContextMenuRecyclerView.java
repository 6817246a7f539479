/*
 * Lets a context menu on a list row know which item it belongs to. showContextMenuForChild records
 * the child's adapter position and stable id before the menu is built. getContextMenuInfo hands
 * that record back when the framework asks for it while creating the menu.
 */
package com.a666z.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.PositionMenuInfo;

/**
 * A RecyclerView whose context menu info is a PositionMenuInfo holding the adapter position of
 * the child the menu was opened for (by a long press or by a row's menu button).
 */
public class ContextMenuRecyclerView extends RecyclerView {
    /**
     * Replaced on each menu request and kept afterwards; null until the first request.
     */
    private PositionMenuInfo contextMenuInfo;

    public ContextMenuRecyclerView(Context context) {
        super(context);
    }

    public ContextMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return contextMenuInfo;
    }

    @Override
    public boolean showContextMenuForChild(View originalView) {
        int position = getChildAdapterPosition(originalView);
        // A view that is not a row of this list (or a row being removed) opens no menu.
        if (position == NO_POSITION) {
            return false;
        }
        // getChildItemId gives NO_ID when the adapter has no stable ids, so only the position is
        // always usable.
        contextMenuInfo = new PositionMenuInfo(position, getChildItemId(originalView));
        // The field must be set first, because this call leads to the framework reading
        // getContextMenuInfo.
        return super.showContextMenuForChild(originalView);
    }
}
