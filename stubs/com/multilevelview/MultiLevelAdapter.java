// Stand-in for MultiLevelRecyclerView's MultiLevelAdapter (com.muditsen multilevelrecyclerview is
// not served here): a RecyclerView adapter over the visible rows of a multi-level list, whose view
// type is the row's level. Expanding a row inserts its children after it; collapsing removes all
// of its visible descendants.
package com.multilevelview;

import androidx.recyclerview.widget.RecyclerView;

import com.multilevelview.models.RecyclerViewItem;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The rows shown, in order. It is the caller's list, so expansion changes it in place.
     */
    private final List<RecyclerViewItem> items;

    @SuppressWarnings("unchecked")
    public MultiLevelAdapter(List<? extends RecyclerViewItem> items) {
        this.items = (List<RecyclerViewItem>) items;
    }

    public List<RecyclerViewItem> getRecyclerViewItemList() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The level of the row at the position.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLevel();
    }

    /**
     * Opens or closes the row at the position. In accordion mode opening a row first closes the
     * other open rows of its level.
     */
    void toggle(int position, boolean accordion) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        RecyclerViewItem item = items.get(position);
        if (!item.hasChildren()) {
            return;
        }
        if (item.isExpanded()) {
            collapse(position);
            return;
        }
        if (accordion) {
            for (int i = items.size() - 1; i >= 0; i--) {
                RecyclerViewItem other = items.get(i);
                if (other != item && other.isExpanded() && other.getLevel() == item.getLevel()) {
                    collapse(i);
                }
            }
            position = items.indexOf(item);
        }
        expand(position);
    }

    private void expand(int position) {
        RecyclerViewItem item = items.get(position);
        List<RecyclerViewItem> children = new ArrayList<>(item.getChildren());
        item.setExpanded(true);
        items.addAll(position + 1, children);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, children.size());
    }

    private void collapse(int position) {
        RecyclerViewItem item = items.get(position);
        int end = position + 1;
        // Descendants follow the row directly, all at deeper levels.
        while (end < items.size() && items.get(end).getLevel() > item.getLevel()) {
            items.get(end).setExpanded(false);
            end++;
        }
        item.setExpanded(false);
        items.subList(position + 1, end).clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, end - position - 1);
    }
}
