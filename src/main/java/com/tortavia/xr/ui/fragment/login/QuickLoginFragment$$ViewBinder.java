/*
 * Binds QuickLoginFragment's six view fields to their layout views and sends clicks on the four
 * text buttons to the fragment's one onClick method. bind finds each view by id in source, casts
 * it to the field's type and, for the clickable views, attaches a listener. unbind clears every
 * field again, so the fragment no longer holds views after its view is torn down.
 */
package com.tortavia.xr.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class QuickLoginFragment$$ViewBinder<T extends QuickLoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with an error naming the quoted field, when the id is absent from
    // source, so a layout missing any of these ids cannot bind partway.
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etcode'");
    target.etcode = finder.castView(view, R.id.et_code, "field 'etcode'");
    view = finder.findRequiredView(source, R.id.tv_getCode, "field 'tvgetCode' and method 'onClick'");
    target.tvgetCode = finder.castView(view, R.id.tv_getCode, "field 'tvgetCode'");
    // The debouncing listener drops a click that comes in rapid succession after another, so a
    // quick double tap gives one onClick; all four buttons share that method, which tells them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvlogin' and method 'onClick'");
    target.tvlogin = finder.castView(view, R.id.tv_login, "field 'tvlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvprotocol' and method 'onClick'");
    target.tvprotocol = finder.castView(view, R.id.tv_protocol, "field 'tvprotocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_private, "field 'tvprivate' and method 'onClick'");
    target.tvprivate = finder.castView(view, R.id.tv_private, "field 'tvprivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fragment's null checks on tvgetCode in its timer and SMS callbacks rely on these fields
    // being cleared here.
    target.etAccount = null;
    target.etcode = null;
    target.tvgetCode = null;
    target.tvlogin = null;
    target.tvprotocol = null;
    target.tvprivate = null;
  }
}
