/*
 * Connects each view of the registration layout to its field on a RegistActivity, and routes
 * clicks on the title icons, the get-code and register texts, the protocol and privacy texts and
 * the five clear icons to target.onClick. bind must run once the layout is in place and before any
 * field is read. unbind clears the eighteen fields but leaves the click listeners attached to the
 * views.
 */
package com.tortavia.xr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;

/**
 * T is bounded by RegistActivity so the binder can write its package-visible fields and call
 * onClick without casts.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener, so each listener
    // goes onto the view found just above it.
    View view;
    // findRequiredView fails with this description, naming the field and the method, when the id
    // is absent from the inflated layout. A renamed id therefore surfaces at bind time rather than
    // as a null later.
    view = (View) finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    // castView converts the found view to the declared field type; the id and description only
    // feed its error message.
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // a burst of taps on this or any other bound view reaches onClick once until the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener forwards the clicked view unchanged, and onClick picks the action by its
        // id.
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting' and method 'onClick'");
    target.commonTitleIvSetting = finder.castView(view, R.id.commonTitle_iv_setting, "field 'commonTitleIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Views with no click method are found and cast in a single expression, so no local is kept
    // for them.
    target.etAccount = finder.castView((View) finder.findRequiredView(source, R.id.et_account, "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
    target.etCode = finder.castView((View) finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_getCode, "field 'tvGetcode' and method 'onClick'");
    target.tvGetcode = finder.castView(view, R.id.tv_getCode, "field 'tvGetcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    target.etSurepassword = finder.castView((View) finder.findRequiredView(source, R.id.et_surepassword, "field 'etSurepassword'"), R.id.et_surepassword, "field 'etSurepassword'");
    view = (View) finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClick'");
    target.tvRegist = finder.castView(view, R.id.tv_regist, "field 'tvRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onClick'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These three icons are bound as fields only; no listener is set on them here.
    target.ivWx = finder.castView((View) finder.findRequiredView(source, R.id.iv_wx, "field 'ivWx'"), R.id.iv_wx, "field 'ivWx'");
    target.ivWb = finder.castView((View) finder.findRequiredView(source, R.id.iv_wb, "field 'ivWb'"), R.id.iv_wb, "field 'ivWb'");
    target.ivQq = finder.castView((View) finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq'"), R.id.iv_qq, "field 'ivQq'");
    target.etIvtationcode = finder.castView((View) finder.findRequiredView(source, R.id.et_ivtationcode, "field 'etIvtationcode'"), R.id.et_ivtationcode, "field 'etIvtationcode'");
    view = (View) finder.findRequiredView(source, R.id.iv_act_cancle, "field 'ivActCancle' and method 'onClick'");
    target.ivActCancle = finder.castView(view, R.id.iv_act_cancle, "field 'ivActCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_code_cancle, "field 'ivCodeCancle' and method 'onClick'");
    target.ivCodeCancle = finder.castView(view, R.id.iv_code_cancle, "field 'ivCodeCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_pwd_cancle, "field 'ivPwdCancle' and method 'onClick'");
    target.ivPwdCancle = finder.castView(view, R.id.iv_pwd_cancle, "field 'ivPwdCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_spwd_cancle, "field 'ivSpwdCancle' and method 'onClick'");
    target.ivSpwdCancle = finder.castView(view, R.id.iv_spwd_cancle, "field 'ivSpwdCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_invite_cancle, "field 'ivInviteCancle' and method 'onClick'");
    target.ivInviteCancle = finder.castView(view, R.id.iv_invite_cancle, "field 'ivInviteCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // This view gets a listener but no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls each bound field so the target no longer references the views; listeners set in bind
   * stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.commonTitleIvBack = null;
    target.commonTitleIvSetting = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvGetcode = null;
    target.etPassword = null;
    target.etSurepassword = null;
    target.tvRegist = null;
    target.tvProtocol = null;
    target.ivWx = null;
    target.ivWb = null;
    target.ivQq = null;
    target.etIvtationcode = null;
    target.ivActCancle = null;
    target.ivCodeCancle = null;
    target.ivPwdCancle = null;
    target.ivSpwdCancle = null;
    target.ivInviteCancle = null;
  }
}
