package com.belvorix.hive.common.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A spinner that lets several items be picked. A tap opens a dialog with a check box per item;
 * when it closes the listener gets one flag per item, in adapter order, and the spinner shows the
 * picked labels joined by commas (the prompt, or nothing, when none is picked).
 */
public class MultiSpinner extends AppCompatSpinner {

    /**
     * Receives the flags, one per item of the adapter given to setItems.
     */
    public interface OnSelectionListener {
        void onItemsSelected(boolean[] selected);
    }

    private final List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private OnSelectionListener listener;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the labels from the adapter (read once, now) and clears the selection.
     */
    public void setItems(ArrayAdapter<String> adapter, OnSelectionListener listener) {
        this.listener = listener;
        items.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        selected = new boolean[items.size()];
        showSummary();
    }

    /**
     * Sets the flags without calling the listener; a shorter array leaves the remaining items
     * unpicked, a longer one is cut to the item count.
     */
    public void setSelected(boolean[] flags) {
        selected = new boolean[items.size()];
        if (flags != null) {
            System.arraycopy(flags, 0, selected, 0, Math.min(flags.length, selected.length));
        }
        showSummary();
    }

    public boolean[] getSelectedFlags() {
        return Arrays.copyOf(selected, selected.length);
    }

    @Override
    public boolean performClick() {
        // The dialog works on a copy, so the picks only count once it is closed with OK.
        final boolean[] picks = Arrays.copyOf(selected, selected.length);
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), picks, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        picks[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = picks;
                        showSummary();
                        if (listener != null) {
                            listener.onItemsSelected(getSelectedFlags());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    private void showSummary() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                if (summary.length() > 0) {
                    summary.append(", ");
                }
                summary.append(items.get(i));
            }
        }
        String text = summary.length() > 0 ? summary.toString() : (getPrompt() != null ? getPrompt().toString() : "");
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }
}
