/*
 * Binds the login fragment's six view fields from a source root, and sends clicks on four of them
 * (forgot password, login, protocol, privacy) to the fragment's single onClick. bind must run
 * before the fragment reads any of these fields. unbind sets all six back to null, so fields read
 * after unbind are null.
 */
package com.tortavia.xr.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class loginFragment$$ViewBinder<T extends loginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // any of these ids breaks binding instead of leaving a field null.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    // castView returns the view typed as the field's type, which the fragment declares as
    // EditText.
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_forgetPwd, "field 'tvforgetpwd' and method 'onClick'");
    target.tvforgetpwd = finder.castView(view, R.id.tv_forgetPwd, "field 'tvforgetpwd'");
    // The debouncing listener drops rapid repeat taps, so one tap cannot trigger onClick twice.
    // The fragment tells the four clickable views apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvlogin' and method 'onClick'");
    target.tvlogin = finder.castView(view, R.id.tv_login, "field 'tvlogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvpprotocol' and method 'onClick'");
    target.tvpprotocol = finder.castView(view, R.id.tv_protocol, "field 'tvpprotocol'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_private, "field 'tvprivate' and method 'onClick'");
    target.tvprivate = finder.castView(view, R.id.tv_private, "field 'tvprivate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field bind set. No listener is removed here; the views themselves are released
   * with the fragment's view.
   */
  @Override
  public void unbind(T target) {
    target.etAccount = null;
    target.etPassword = null;
    target.tvforgetpwd = null;
    target.tvlogin = null;
    target.tvpprotocol = null;
    target.tvprivate = null;
  }
}
