/*
 * Shows one badge as a state icon, a badge image, a name and a background, all chosen from the
 * badge's state. The constructor inflates the layout once. bind then fills the same child views on
 * each call, so one view can be rebound to another badge.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.belvorix.hive.ResourceIds;
import com.belvorix.hive.analytics.JobRepository;
import com.belvorix.hive.core.uimodel.Job;
import com.hivereactnative.R;

import kotlin.NoWhenBranchMatchedException;

public final class BadgeView extends FrameLayout {

  public BadgeView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateLayout(context);
  }

  private void inflateLayout(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Passing this as root with attachToRoot false gives the inflated view FrameLayout params,
    // which the next line edits before addView attaches it.
    View rootView = inflater.inflate(R.layout.layout_badge_view, this, false);
    rootView.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    addView(rootView);
  }

  @DrawableRes
  private int iconResFor(Job.BadgeState state) {
    switch (state) {
      case LOCKED:
        return R.drawable.ic_badge_locked;

      case AVAILABLE:
        return R.drawable.ic_badge_available;

      case UNLOCKED:
        return R.drawable.ic_badge_unlocked;
    }

    // Reached only for a state the switch does not list.
    throw new NoWhenBranchMatchedException();
  }

  /**
   * An AVAILABLE badge gets its own state icon but is otherwise treated as unlocked: its name is
   * checked, the repository gets locked=false, and it gets the unlocked background.
   */
  public final void bind(Job.Badge badge, JobRepository badgeManager) {
    ((AppCompatImageView) findViewById(ResourceIds.badgeStateIcon)).setImageResource(iconResFor(badge.getState()));
    ((ImageView) findViewById(ResourceIds.badgeIcon)).setImageResource(badgeManager.getIconResId(badge.getJobFormat(), badge.getType() == Job.BadgeType.TEST, badge.getState() == Job.BadgeState.LOCKED, badge.getLevel()));
    ((CheckedTextView) findViewById(ResourceIds.badgeName)).setText(badge.getName());
    ((CheckedTextView) findViewById(ResourceIds.badgeName)).setChecked(badge.getState() != Job.BadgeState.LOCKED);
    setBackgroundResource(badge.getState() == Job.BadgeState.LOCKED ? R.drawable.bg_badge_locked : R.drawable.bg_badge_unlocked);
  }
}
