package com.belvorix.hive.mvp.view;

import com.belvorix.hive.app.home.ItemNode;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseView. TreeListView, QuizView and TasksView take it as an argument.
 */
public interface CardPresenter extends BaseView {
  void selectItem(Job.DataClasses sortedLabels);

  void setTreeNodes(ArrayList<ItemNode> nodes);

  ItemNode getRootNode();

  ArrayList<Job.DataClasses> getDataClasses();

  boolean hasSelectedNode();

  ArrayList<ItemNode> getTreeNodes();

  boolean isEnabled();

  void createTreeData(List<Job.DataClasses> nodes, String path);

  // The names the category quiz presenter (BadgeQuizPresenter) uses for the members above.

  default void onItemSelected(Job.DataClasses item) {
    selectItem(item);
  }

  /**
   * The nested label list's name for selectItem: a tapped leaf label.
   */
  default void onSelect(Job.DataClasses item) {
    selectItem(item);
  }

  /** Whether the job shows its labels as a nested tree (see hasSelectedNode). */
  default boolean isNested() {
    return hasSelectedNode();
  }

  /** Builds the label tree from the job's labels. */
  default void setCategories(List<Job.DataClasses> categories) {
    createTreeData(categories, "");
  }

  /** The category badge screen's name for setCategories. */
  default void addCategories(List<Job.DataClasses> categories) {
    createTreeData(categories, "");
  }

  /** The category badge screen's name for getLabelTree. */
  default ItemNode getNestedTree() {
    return getRootNode();
  }

  /** The root of the label tree; its items are the top-level labels. */
  default ItemNode getLabelTree() {
    return getRootNode();
  }

  default void setNestedItems(ArrayList<ItemNode> items) {
    setTreeNodes(items);
  }

  default ArrayList<ItemNode> getNestedItems() {
    return getTreeNodes();
  }

  default ItemNode getParentItem() {
    return getRootNode();
  }

  default ArrayList<Job.DataClasses> getSelectedItems() {
    return getDataClasses();
  }

  default void buildTree(List<Job.DataClasses> actions, String query) {
    createTreeData(actions, query);
  }

  /**
   * hasSelectedNode: whether the job shows its categories as a nested tree.
   */
  default boolean isTimedJob() {
    return hasSelectedNode();
  }

  // Applies the default value of the last argument when its bit is set in the mask.
  final class Defaults {

    /**
     * nodes is bit 0 (1) and path bit 1 (2); only path has a default.
     */
    public static void createTreeData(CardPresenter presenter, List nodes,
        String path, int mask, Object marker) {
      // A non-null marker always throws.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default "
            + "arguments not supported in this target, function: createTreeData");
      }
      // With mask 2, path becomes the empty string; nodes always passes through unchanged.
      if ((mask & 0x2) != 0) {
        path = "";
      }
      presenter.createTreeData(nodes, path);
    }
  }
}
