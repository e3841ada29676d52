/*
 * Connects TermActivity's fields to views found under a root view and routes clicks on the back
 * view to target.onViewClicked. The constructor must run before those fields are used, and
 * unbind() undoes the work exactly once.
 */
package com.example.quality;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermActivity_ViewBinding implements Unbinder {
  private TermActivity target;

  private View backView;

  @UiThread
  public TermActivity_ViewBinding(TermActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermActivity_ViewBinding(final TermActivity target, View source) {
    this.target = target;

    View view;
    target.mTvStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mTvStatusBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
    // The back view is kept separately because unbind() clears the target's fields but still has
    // to remove this listener.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_protol, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    TermActivity target = this.target;
    // A second unbind() call throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatusBar = null;
    target.back = null;
    target.title = null;
    target.webView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
