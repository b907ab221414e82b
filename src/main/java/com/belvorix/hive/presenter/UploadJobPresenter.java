/*
 * Manages the choice of data classes for a job. The view shows the list, and taps come back
 * through an anonymous CardPresenter that adds items to selectedItems or removes them, following
 * the job's single-select or multi-select rules and its limit. The current job sits in a static
 * field that Companion.createArguments sets, and with no job set a tap can remove an item but
 * never add one. restoreState should run before onAttachScene, because it supplies the actions
 * list that attaching passes to the view along with the handler. The handler can also build a tree
 * from pipe-separated slugs.
 */
package com.belvorix.hive.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.belvorix.hive.app.home.ItemNode;
import com.belvorix.hive.app.home.NestedLabelTreeNode;
import com.belvorix.hive.core.uimodel.Job;
import com.belvorix.hive.base.BasePresenter;
import com.belvorix.hive.mvp.view.CardPresenter;
import com.belvorix.hive.ui.contract.UploadJobContract;
import com.belvorix.hive.ui.contract.UploadJobView;
import com.google.gson.Gson;

import kotlin.text.StringsKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final public class UploadJobPresenter extends BasePresenter<UploadJobView> implements UploadJobContract {

    private final Gson gson;
    private final CardPresenter selectionHandler;
    private final SharedPreferences sharedPreferences;
    /**
     * The full list of choices, supplied by restoreState and null until then; it is passed
     * unchanged to the view for display and for search.
     */
    private List<Job.DataClasses> actions;
    /**
     * getSelectedItems, getSelectedActions and the handler's getDataClasses all return this same
     * list, so a caller that changes it changes the presenter's selection.
     */
    private ArrayList<Job.DataClasses> selectedItems;
    private boolean uploadJob;

    public UploadJobPresenter(SharedPreferences sharedPreferences, Gson gson) {
        this.sharedPreferences = sharedPreferences;
        this.gson = gson;
        selectedItems = new ArrayList<>();
        selectionHandler = new CardPresenter() {
            public ItemNode parentItem;
            public ArrayList<ItemNode> listNestedItems;

            @Override
            public ArrayList<Job.DataClasses> getDataClasses() {
                return selectedItems;
            }

            @Override
            public void selectItem(Job.DataClasses item) {
                // A second tap on a selected item deselects it, whatever the job's select mode.
                if (UploadJobPresenter.this.getSelectedItems().contains(item)) {
                    UploadJobPresenter.this.getSelectedItems().remove(item);
                }else{
                    Job job = getCurrentJob();
                    // Single-select: the new item replaces any earlier choice, and the view is
                    // also told through onSingleItemSelected.
                    if (job != null && !job.isMultiSelect()) {
                        selectedItems.clear();
                        selectedItems.add(item);
                        refreshScene();
                    }else{
                        Job currentJob = getCurrentJob();
                        if (currentJob != null) {
                            int max = currentJob.getMaxObjectsPerJudgement();
                            // A max of 0 means no limit. Example: with max 3 and three items
                            // chosen, the limit message is shown and nothing is added; a new item
                            // is accepted only after one is removed.
                            if (UploadJobPresenter.this.getSelectedItems().size() >= max && max != 0) {
                                UploadJobView scene = getScene();
                                if (scene != null) {
                                    scene.showSelectionLimitReached(max);
                                }
                            }else {
                                UploadJobPresenter.this.getSelectedItems().add(item);
                            }
                        }
                    }
                }

                // Runs on every path, including a removal and a rejected add, so the list always
                // matches the selection.
                UploadJobView scene = getScene();
                if (scene != null) {
                    scene.refreshList();
                }
            }

            @Override
            public ArrayList<ItemNode> getTreeNodes() {
                return listNestedItems;
            }

            @Override
            public void setTreeNodes(ArrayList<ItemNode> value) {
                listNestedItems = value;
            }
            @Override
            public void createTreeData(List<Job.DataClasses> actions, String query) {
                // Builds two parallel structures from the slugs: a NestedLabelTreeNode tree and an
                // ItemNode hierarchy under a new root ItemNode. The root ItemNode from any earlier
                // call is replaced.
                NestedLabelTreeNode rootNode = new NestedLabelTreeNode("Root");
                setParentItem(new ItemNode("", 0, null));
                rootNode.expand();

                for (Job.DataClasses action : actions) {

                    ItemNode parent = getRootNode(); // Reset to root for each action
                    NestedLabelTreeNode currentNode = rootNode;
                    // Slugs are split on the pipe character, so "A|B|C" gives three parts at
                    // levels 0, 1 and 2; a null slug gives no parts and the action adds nothing.
                    List<String> parts = action.getSlug() == null ? kotlin.collections.CollectionsKt.emptyList() : StringsKt.split(action.getSlug(), new String[]{"|"}, false, 0);

                    int level = 0;
                    for (String part : parts) {

                        NestedLabelTreeNode newNode = new NestedLabelTreeNode(part);
                        ItemNode itemNode = new ItemNode(part, level, null);
                        // Nodes start expanded for any query other than the empty string,
                        // including null.
                        itemNode.setExpanded(!Objects.equals(query, ""));
                        NestedLabelTreeNode childNode = currentNode.addChild(newNode);
                        // The node returned here becomes the parent for the next part of the slug.
                        parent = currentNode.addNestedItem(itemNode, parent);

                        // Only the last part of the slug carries the action, on both the tree node
                        // and the item node, and only when the node returned by addChild has that
                        // label; in the example above only C gets it.
                        if (level == parts.size() - 1 && Objects.equals(childNode.getLabel(), part)) {
                            childNode.setDataClasses(action);
                            parent.setDataClasses(action);
                        }
                        currentNode = childNode;
                        level++;
                    }
                }
            }
            @Override
            public boolean hasSelectedNode() {
                // True only when a job is set and its useNestedLabels flag is true; a null job or
                // a null flag gives false.
                return getCurrentJob() == null ? false : getCurrentJob().getUseNestedLabels() == null ?
                        false : getCurrentJob().getUseNestedLabels();
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public ItemNode getRootNode() {
                return parentItem;
            }

            public void setParentItem(ItemNode value) {
                parentItem = value;
            }
        };
    }

    @Override
    public boolean isUploadJob() {
        return this.uploadJob;
    }

    @Override
    public void search(String s) {
        UploadJobView scene = getScene();
        if (scene != null) {
            scene.showSearchResults(s, actions, selectionHandler);
        }
    }

    @Override
    public void restoreState(Bundle args,  List<Job.DataClasses> actions) {
        // A null Bundle means not an upload job and an empty selection. The selection is cleared
        // in place, so the handler and callers keep the same list instance.
        uploadJob = args == null ? false : args.getBoolean(uploadJobKey);
        this.actions = actions;
        final Serializable selectedItems = args != null ? args.getSerializable(selectedItemsKey) : null;
        this.selectedItems.clear();
        if (selectedItems!= null) {
            this.selectedItems.addAll((ArrayList) selectedItems);
        }
    }

    public void refreshScene() {
        UploadJobView view = getScene();
        if (view != null) {
            view.onSingleItemSelected();
        }
    }

    public final ArrayList<Job.DataClasses> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onAttachScene(UploadJobView scene) {
        super.onAttachScene(scene);

        UploadJobView view = getScene();
        if (view != null) {
            view.showActions(actions, selectionHandler);
        }
    }

    @Override
    public List<Job.DataClasses> getSelectedActions() {
            return selectedItems;
    }

    public static final Companion Companion = new Companion();
    private static final String actionsKey = "ACTIONS";
    private static final String selectedItemsKey = "SELECTED_ITEMS";
    private static final String uploadJobKey = "UPLOAD_JOB";
    private static final String tempActionStorageKey = "TEMP_ACTION_STORAGE";

    /**
     * Static, so every presenter shares the job, and the selection handler reads it again on each
     * tap.
     */
    private static Job currentJob;

    public static final Job getCurrentJob() {
        return currentJob;
    }

    public static final void setCurrentJob(Job job) {
        currentJob = job;
    }

    public final static class Companion {

        private Companion() {

        }

        public final Bundle createArguments(Job job, ArrayList<Job.DataClasses> items, Gson gson, SharedPreferences sharedPreferences, boolean uploadJob) {
            Bundle args = new Bundle();
            // Sets the shared current job as a side effect, so building arguments also changes the
            // job that any existing presenter sees.
            setCurrentJob(job);
            args.putSerializable(getSelectedItemsKey(), items);
            args.putSerializable(getUploadJobKey(), uploadJob);
            args.putParcelableArrayList(getSelectedItemsKey(), items);
            return args;
        }

        public final String getSelectedItemsKey() {
            return UploadJobPresenter.selectedItemsKey;
        }

        public final String getUploadJobKey() {
            return UploadJobPresenter.uploadJobKey;
        }
    }
}
