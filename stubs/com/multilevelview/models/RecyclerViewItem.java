// Stand-in for MultiLevelRecyclerView's RecyclerViewItem (com.muditsen multilevelrecyclerview is not
// served here): an item of a multi-level list, with its level, its child items and whether it is
// expanded.
package com.multilevelview.models;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewItem {
    private int level;
    /**
     * Null until children are added.
     */
    private List<RecyclerViewItem> children;
    private boolean expanded;

    protected RecyclerViewItem(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The child list itself, so items added to it become children; null before addChildren.
     */
    public List<RecyclerViewItem> getChildren() {
        return children;
    }

    /**
     * Appends the items to the children, creating the child list on first use.
     */
    public void addChildren(List<RecyclerViewItem> items) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.addAll(items);
    }

    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
