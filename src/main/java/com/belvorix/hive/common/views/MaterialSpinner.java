package com.belvorix.hive.common.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A drop-down spinner whose selection listener is told which MaterialSpinner reported it. Until an
 * item is picked (by the user, or with setSelection) it shows its prompt, the field's name, and
 * reports no selection; a listener set through
 * setOnItemSelectedListener(MaterialSpinner.OnItemSelectedListener) is called with this spinner as
 * the parent.
 */
public class MaterialSpinner extends AppCompatSpinner {
    private boolean picked;

    /**
     * Selection callbacks of a MaterialSpinner.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner parent, View view, int position, long id);

        void onNothingSelected(MaterialSpinner parent);
    }

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null listener removes the current one.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        if (listener == null) {
            setOnItemSelectedListener((AdapterView.OnItemSelectedListener) null);
            return;
        }
        setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (picked) {
                    listener.onItemSelected(MaterialSpinner.this, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(MaterialSpinner.this);
            }
        });
    }

    /** A new adapter shows the prompt again until an item is picked. */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        picked = false;
        super.setAdapter(adapter == null ? null : new PromptAdapter(adapter));
    }

    /** Both the drop-down's pick and a caller's preset come here. */
    @Override
    public void setSelection(int position) {
        boolean first = !picked && position == getSelectedItemPosition();
        picked = true;
        super.setSelection(position);
        if (first) {
            // The item already under the prompt: the spinner reports no change, and its view shows the prompt.
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
            }
        }
    }

    /** The items as given; the closed spinner shows the prompt in place of the selected one until a pick. */
    private final class PromptAdapter extends BaseAdapter {
        private final SpinnerAdapter items;

        PromptAdapter(SpinnerAdapter items) {
            this.items = items;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            items.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return items.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return items.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = items.getView(position, convertView, parent);
            if (!picked && view instanceof TextView) {
                ((TextView) view).setText(getPrompt());
            }
            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return items.getDropDownView(position, convertView, parent);
        }
    }
}
