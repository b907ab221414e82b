package com.belvorix.hive.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A drop-down spinner whose selection listener is told which MaterialSpinner reported it. The
 * adapter and selection work as in any spinner; a listener set through
 * setOnItemSelectedListener(MaterialSpinner.OnItemSelectedListener) is called with this spinner as
 * the parent, for the initial selection too.
 */
public class MaterialSpinner extends AppCompatSpinner {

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
                listener.onItemSelected(MaterialSpinner.this, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(MaterialSpinner.this);
            }
        });
    }
}
