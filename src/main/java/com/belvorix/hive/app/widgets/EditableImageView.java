/*
 * Brightens, darkens and scales the shown image's colours through a colour matrix, taking levels
 * from 0 to 100.
 */
package com.belvorix.hive.app.widgets;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public final class EditableImageView extends AppCompatImageView {

  private float brightness = 0f;
  private float contrast = 1f;

  public EditableImageView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EditableImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void applyColorMatrix(float contrast, float brightness) {
    // Multiplies R, G and B by contrast, then adds brightness as an offset on the 0–255 scale;
    // alpha is unchanged.
    ColorMatrix colorMatrix = new ColorMatrix(new float[] {
      contrast, 0, 0, 0, brightness,
      0, contrast, 0, 0, brightness,
      0, 0, contrast, 0, brightness,
      0, 0, 0, 1, 0});
    setColorFilter(new ColorMatrixColorFilter(colorMatrix));
  }

  public final void reset() {
    brightness = 0f;
    contrast = 1f;
    setColorFilter(null);
  }

  public final int getBrightness() {
    // Inverse of setBrightness: a stored 0 gives 255*10/51 = 50, so after reset this returns 50.
    return (int) ((brightness + 255) * 10 / 51);
  }

  public final int getContrast() {
    return (int) (contrast * 10);
  }

  public final void setBrightness(int brightnessLevel) {
    // Level 0 maps to -255, 50 to 0 and 100 to 255 (level*5.1 - 255); levels out of range clamp to
    // the ends.
    brightness = brightnessLevel < 0 ? -255f : (brightnessLevel > 100 ? 255f : ((float) brightnessLevel * 51 / 10 - 255f));
    applyColorMatrix(contrast, brightness);
  }

  public final void setContrast(int contrastLevel) {
    // Level 10 gives 1.0, the identity. The current brightness is reapplied, so the two setters
    // work in any order.
    contrast = contrastLevel < 0 ? 0f : (contrastLevel > 100 ? 10f : contrastLevel / 10f);
    applyColorMatrix(contrast, brightness);
  }
}
