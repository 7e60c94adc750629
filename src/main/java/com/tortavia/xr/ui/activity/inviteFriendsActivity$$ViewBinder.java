/*
 * Connects inviteFriendsActivity's views: it assigns the invitation code, title and copy TextViews
 * to their fields and routes clicks on the copy text, back icon and share button to the single
 * target.onClick, which switches on the view id. Each listener is a DebouncingOnClickListener, so
 * a rapid repeated tap is ignored. unbind clears only the three fields; the click listeners stay
 * attached to their views.
 */
package com.tortavia.xr.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class inviteFriendsActivity$$ViewBinder<T extends com.tortavia.xr.ui.activity.inviteFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.invitationCode = finder.castView((View) finder.findRequiredView(source, R.id.invitation_code, "field 'invitationCode'"), R.id.invitation_code, "field 'invitationCode'");
    target.commonTitleTvTittle = finder.castView((View) finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = finder.castView(view, R.id.tv_copy, "field 'tvCopy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon and share button have no field; they are looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_it_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.invitationCode = null;
    target.commonTitleTvTittle = null;
    target.tvCopy = null;
  }
}
