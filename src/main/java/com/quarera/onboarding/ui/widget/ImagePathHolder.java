/*
 * Lets image views carry a path string alongside the ImageView that displays it.
 */
package com.quarera.onboarding.ui.widget;

import android.widget.ImageView;

public interface ImagePathHolder {
  void setPath(String path);

  ImageView getImageView();
}
