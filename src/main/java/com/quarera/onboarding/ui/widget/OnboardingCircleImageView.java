/*
 * Circular image view that stores a path through ImagePathHolder and shows a placeholder image
 * when that path is missing.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.core.res.ResourceIds;

public class OnboardingCircleImageView extends de.hdodenhof.circleimageview.CircleImageView implements ImagePathHolder {
  private String path;

  public OnboardingCircleImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  private void setPlaceholderImage() {
    setImageDrawable(ContextCompat.getDrawable(getContext(), ResourceIds.circle_image_placeholder));
  }

  public String getPath() {
    return path;
  }

  /**
   * A null or empty path sets the placeholder drawable and returns false; any other path returns
   * true without touching the current image.
   */
  public boolean validatePath() {
    if (TextUtils.isEmpty(path)) {
      setPlaceholderImage();
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void setPath(final String path) {
    // Only stores the value; nothing is loaded or displayed here.
    this.path = path;
  }

  @Override
  public ImageView getImageView() {
    return this;
  }
}
