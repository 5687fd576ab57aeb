/*
 * Plain image view that stores a path through ImagePathHolder and marks a missing one with a
 * placeholder background instead of a placeholder image.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.core.res.ResourceIds;

public class OnboardingImageView extends AppCompatImageView implements ImagePathHolder {
  private String path;

  public OnboardingImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  private void setPlaceholderBackground() {
    setBackground(ContextCompat.getDrawable(getContext(), ResourceIds.image_placeholder_background));
  }

  /**
   * A null or empty path sets the placeholder as the background, leaving the image drawable as it
   * is, and returns false.
   */
  public boolean validatePath() {
    if (TextUtils.isEmpty(path)) {
      setPlaceholderBackground();
      return false;
    } else {
      return true;
    }
  }

  public String getPath() {
    return path;
  }

  @Override
  public void setPath(final String path) {
    // Stores the path only; validatePath reads it later.
    this.path = path;
  }

  @Override
  public ImageView getImageView() {
    return this;
  }
}
