/*
 * Wires FeedbackActivity's views after its layout is inflated. bind looks up each required view by
 * id through the ButterKnife finder, casts it into the matching activity field, and routes clicks
 * on the submit button and on the title back icon to the activity's single onClick(View). unbind
 * clears those fields again. Both listeners are DebouncingOnClickListener instances, so taps that
 * come in quick succession reach onClick only once.
 */
package com.tortavia.xr.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the inflated layout,
    // so that string only feeds the error message.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.feedbackId = finder.castView(finder.findRequiredView(source, R.id.feedback_id, "field 'feedbackId'"), R.id.feedback_id, "field 'feedbackId'");
    target.textuNumber = finder.castView(finder.findRequiredView(source, R.id.textuNumber, "field 'textuNumber'"), R.id.textuNumber, "field 'textuNumber'");
    target.phoneNumber = finder.castView(finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    // The back icon has no field, so it only gets a listener; both click paths share onClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the activity's references to the views; the click listeners attached in bind are left
    // on the views.
    target.submit = null;
    target.feedbackId = null;
    target.textuNumber = null;
    target.phoneNumber = null;
    target.commonTitleTvTittle = null;
  }
}
