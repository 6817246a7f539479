/*
 * Context menu info that keeps the item position and ignores the id.
 */
package app.menu;

import android.view.ContextMenu;

public class PositionMenuInfo implements ContextMenu.ContextMenuInfo {
    public final int position;

    public PositionMenuInfo(int position, long id) {
        this.position = position;
    }
}
