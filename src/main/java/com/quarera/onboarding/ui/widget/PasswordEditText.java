/*
 * Password field that gets the red error behaviour of ErrorHighlightEditText and supplies its own
 * normal and error backgrounds.
 */
package com.quarera.onboarding.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.core.res.ResourceIds;

public class PasswordEditText extends ErrorHighlightEditText {
  public PasswordEditText(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected int getErrorBgResId() {
    return ResourceIds.password_error_background;
  }

  @Override
  protected int getMainBgResId() {
    return ResourceIds.password_background;
  }
}
