/*
 * Binds the activity_terms_of_service layout: a RelativeLayout root holding a ProgressBar and a
 * WebView. inflate loads the layout from the driver resources and passes it to bind. bind finds
 * progress and then wv_body, and throws naming the first one that is missing.
 */
package com.solralio.curb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarera.mpos.qrcode.R;

import androidx.viewbinding.ViewBinding;

/**
 * Here the imported R is com.quarera.mpos.qrcode.R. The layout and wv_body are named through the
 * fully qualified driver R, and only progress uses the imported one.
 */
public final class ActivityTermsOfServiceBinding implements ViewBinding {
  public final ProgressBar progress;
  
  private final RelativeLayout rootView;
  
  public final WebView wvBody;
  
  private ActivityTermsOfServiceBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress, @NonNull WebView wvBody) {
    this.rootView = rootView;
    this.progress = progress;
    this.wvBody = wvBody;
  }
  
  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityTermsOfServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by addView, which requires a
    // non-null parent whenever attachToParent is true.
    View view = inflater.inflate(com.solralio.curb.driver.R.layout.activity_terms_of_service, parent, false);
    if (attachToParent)
      parent.addView(view); 
    return bind(view);
  }
  
  @NonNull
  public static ActivityTermsOfServiceBinding bind(@NonNull View view) {
    // Lookup order is progress first, then wv_body, so if both are missing the message names
    // progress.
    int i = R.id.progress;
    ProgressBar progressBar = view.<ProgressBar>findViewById(R.id.progress);
    if (progressBar != null) {
      i = com.solralio.curb.driver.R.id.wv_body;
      WebView webView = view.<WebView>findViewById(com.solralio.curb.driver.R.id.wv_body);
      // Even with both children present, the cast of the root to RelativeLayout throws
      // ClassCastException if the layout's root is another type.
      if (webView != null)
        return new ActivityTermsOfServiceBinding((RelativeLayout)view, progressBar, webView); 
    } 
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }
  
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }
}
