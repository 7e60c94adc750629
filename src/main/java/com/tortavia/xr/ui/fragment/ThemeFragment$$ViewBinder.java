/*
 * Binds the two views of a ThemeFragment layout into its webview and loadedTip fields, failing
 * when either id is absent from the source view.
 */
package com.tortavia.xr.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tortavia.xr.R;
import com.jaydenxiao.common.commonwidget.LoadingTip;

public class ThemeFragment$$ViewBinder<T extends ThemeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.<WebView>castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.<LoadingTip>castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * Clears both fields so the fragment stops holding views after its view is torn down.
   */
  @Override public void unbind(T target) {
    target.webview = null;
    target.loadedTip = null;
  }
}
