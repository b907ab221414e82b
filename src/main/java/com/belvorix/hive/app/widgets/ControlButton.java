/*
 * Repeats clicks while the button is held: a press starts a 15 ms timer that calls performClick on
 * the main thread, and release or cancel disposes it.
 */
package com.belvorix.hive.app.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public final class ControlButton extends AppCompatImageView {

  private Disposable clickDisposable;

  public ControlButton(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, -1);
  }

  public ControlButton(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {
        // Performs a click on every tick while the button is held down
        clickDisposable = io.reactivex.Observable.interval(15L, TimeUnit.MILLISECONDS)
          .timeInterval()
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(tick -> {
            // Runs on the main thread because of observeOn, since Observable.interval ticks on a
            // background scheduler; the first click comes 15 ms after the press, not at it.
            performClick();
          }, Timber::e);
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        clickDisposable.dispose();
        break;
      }
    }

    // Returning true for every action keeps this view receiving the rest of the gesture, including
    // the UP that stops the timer.
    return true;
  }

}
