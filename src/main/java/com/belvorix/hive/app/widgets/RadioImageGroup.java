/*
 * Gives CheckableImageView children radio behaviour: checking one unchecks the previously checked
 * one, and the checked id goes to an OnCheckedChangeListener. checkedId holds the selection. It
 * comes from XML and is applied in onFinishInflate, then changes through check, through adding an
 * already checked child, or through a child's own change via WidgetCheckListener.
 * suppressCallbacks is raised while the group unchecks the previous child itself, so the resulting
 * callback does not re-enter this logic.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belvorix.hive.StyleableIds;

public class RadioImageGroup extends LinearLayout {

  private int checkedId = View.NO_ID;
  private boolean suppressCallbacks = false;
  private CheckableImageView.OnCheckedChangeWidgetListener checkListener;
  private OnCheckedChangeListener checkedChangeListener;
  private ChildHierarchyListener hierarchyListener;

  public RadioImageGroup(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.radioImageGroup);
    // Reads index 0 of the styleable as the initially checked id and index 1 as the orientation,
    // vertical when unset; recycle must come after the last read.
    int value = attributes.getResourceId(0, View.NO_ID);
    if (value != View.NO_ID) {
      this.checkedId = value;
    }

    setOrientation(attributes.getInt(1, LinearLayout.VERTICAL));
    attributes.recycle();

    setupListeners();
  }

  private void setupListeners() {
    this.checkListener = new WidgetCheckListener();
    this.hierarchyListener = new ChildHierarchyListener();
    // Calls super because this class's setOnHierarchyChangeListener only stores a delegate. The
    // internal listener must be in place before children are added, so each child gets the check
    // listener and an id.
    super.setOnHierarchyChangeListener(hierarchyListener);
  }

  private void setChildChecked(int checkedId, boolean checked) {
    // findViewById returns null for View.NO_ID, so -1 is a no-op, and views of other types are
    // ignored.
    View view = findViewById(checkedId);
    if (view != null && view instanceof CheckableImageView) {
      ((CheckableImageView) view).setChecked(checked);
    }
  }

  private void setCheckedId(int checkedId) {
    this.checkedId = checkedId;
    if (checkedChangeListener != null) {
      // Notifies on every call, whether or not suppressCallbacks is set; the flag only gates
      // WidgetCheckListener.
      checkedChangeListener.onCheckedChanged(this, checkedId);
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams layoutParams) {
    if (child instanceof CheckableImageView) {
      CheckableImageView widget = (CheckableImageView) child;
      if (widget.isChecked()) {
        // A child added already checked takes over the selection: the previous child is unchecked
        // under suppression, then this child's id is reported.
        suppressCallbacks = true;
        if (checkedId != View.NO_ID) {
          setChildChecked(checkedId, false);
        }
        suppressCallbacks = false;
        setCheckedId(widget.getId());
      }
    }

    super.addView(child, index, layoutParams);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof ImageLayoutParams;
  }

  public void check(int id) {
    // check with the current id returns early, while check(-1) clears the selection and still
    // notifies with -1. For example, with checkedId 5, check(7) unchecks 5, checks 7, then reports
    // 7.
    if (id != -1 && (id == checkedId)) {
      return;
    }

    if (checkedId != -1) {
      setChildChecked(checkedId, false);
    }
    if (id != -1) {
      setChildChecked(id, true);
    }
    setCheckedId(id);
  }

  public int getCheckedRadioButtonId() {
    return checkedId;
  }

  @Override
  public ImageLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new ImageLayoutParams(getContext(), attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Runs after the XML children exist, so the id read in the constructor can be found and
    // checked. The child is checked under suppression, and the listener is then told through
    // setCheckedId.
    if (checkedId != View.NO_ID) {
      suppressCallbacks = true;
      setChildChecked(checkedId, true);
      suppressCallbacks = false;
      setCheckedId(checkedId);
    }
  }

  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setClassName(RadioImageGroup.class.getName());
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(RadioImageGroup.class.getName());
  }


  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.checkedChangeListener = listener;
  }

  @Override
  public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
    // A listener set from outside becomes the delegate, so the internal child handling stays
    // installed and the caller still gets every add and remove.
    hierarchyListener.delegate = listener;
  }

  @Override
  protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
    return new ImageLayoutParams(ImageLayoutParams.WRAP_CONTENT, ImageLayoutParams.WRAP_CONTENT);
  }

  public interface OnCheckedChangeListener {
    void onCheckedChanged(RadioImageGroup group, int checkedId);
  }

  private class WidgetCheckListener implements CheckableImageView.OnCheckedChangeWidgetListener {
    @Override
    public void onCheckedChanged(CheckableImageView widget, boolean isChecked) {
      // isChecked is not read: any change a child reports makes that child the checked one, after
      // the previous one is unchecked.
      if (suppressCallbacks) {
        return;
      }

      suppressCallbacks = true;
      if (checkedId != View.NO_ID) {
        setChildChecked(checkedId, false);
      }
      suppressCallbacks = false;

      int id = widget.getId();
      setCheckedId(id);
    }
  }

  private class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    private ViewGroup.OnHierarchyChangeListener delegate;

    @Override
    public void onChildViewAdded(View parent, View child) {
      if (parent == RadioImageGroup.this && child instanceof CheckableImageView) {
        int id = child.getId();

        if (id == View.NO_ID) {
          //generates dynamic id
          id = child.hashCode();
          child.setId(id);
        }

        ((CheckableImageView) child).setOnCheckedChangeWidgetListener(checkListener);
      }

      if (delegate != null) {
        delegate.onChildViewAdded(parent, child);
      }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
      if (parent == RadioImageGroup.this && child instanceof CheckableImageView) {
        ((CheckableImageView) child).setOnCheckedChangeWidgetListener(null);
      }

      if (delegate != null) {
        delegate.onChildViewRemoved(parent, child);
      }
    }
  }

  public static class ImageLayoutParams extends LinearLayout.LayoutParams {
    public ImageLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public ImageLayoutParams(int width, int height) {
      super(width, height);
    }

    @Override
    protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {

      // A missing layout_width or layout_height falls back to WRAP_CONTENT, so image children in
      // XML may leave them out.
      if (a.hasValue(widthAttr)) {
        width = a.getLayoutDimension(widthAttr, "layout_width");
      } else {
        width = WRAP_CONTENT;
      }

      if (a.hasValue(heightAttr)) {
        height = a.getLayoutDimension(heightAttr, "layout_height");
      } else {
        height = WRAP_CONTENT;
      }
    }
  }
}
