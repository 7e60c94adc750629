/*
 * Wires WelcomeActivity's background ImageView: bind looks up the required view welcome_img_bg in
 * the source and assigns it to welcomeImgBg, and unbind clears that field again.
 */
package com.tortavia.xr.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tortavia.xr.R;

public class WelcomeActivity$$ViewBinder<T extends com.tortavia.xr.ui.activity.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.welcomeImgBg = finder.castView((View) finder.findRequiredView(source, R.id.welcome_img_bg, "field 'welcomeImgBg'"), R.id.welcome_img_bg, "field 'welcomeImgBg'");
  }

  @Override public void unbind(T target) {
    target.welcomeImgBg = null;
  }
}
