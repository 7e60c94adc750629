/*
 * Binds the settings screen's views into a SettingActivity instance. bind looks up each view by
 * resource id in source through the Finder, casts it to the field's type and stores it on the
 * target. For clickable views it also installs a DebouncingOnClickListener that forwards the click
 * to the target. Most clicks go to onClick(View), where the activity switches on the view id; the
 * update row instead calls the no-argument onClick(). unbind reverses only the field assignments,
 * so the activity stops holding the views while the listeners stay attached to the views
 * themselves.
 */
package com.tortavia.xr.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortavia.xr.R;
import com.tortavia.xr.widget.SlideSwitch;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup so the same view reference can be cast into a field and
    // also given a listener.
    View view;
    // findRequiredView fails with this description in its message if the layout has no view with
    // the id. The text names both the field and the method, so the error points at both bindings.
    view = finder.findRequiredView(source, R.id.commonTitle_iv_back, "field 'commonTitleIvBack' and method 'onClick'");
    target.commonTitleIvBack = finder.castView(view, R.id.commonTitle_iv_back, "field 'commonTitleIvBack'");
    // The debouncing listener ignores a second click that arrives before the main thread has
    // finished handling the first, so a quick double tap does not, for example, finish the
    // activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_person, "field 'rlPerson' and method 'onClick'");
    target.rlPerson = finder.castView(view, R.id.rl_person, "field 'rlPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fontSize, "field 'rlFontSize' and method 'onClick'");
    target.rlFontSize = finder.castView(view, R.id.rl_fontSize, "field 'rlFontSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The switch widget is both stored and given a click listener. Its on/off state is saved
    // separately by the SlideListener that the activity sets in initView.
    view = finder.findRequiredView(source, R.id.setting_slideSwitch_wifi, "field 'settingSlideSwitchWifi' and method 'onClick'");
    target.settingSlideSwitchWifi = finder.castView(view, R.id.setting_slideSwitch_wifi, "field 'settingSlideSwitchWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wifi, "field 'rlWifi' and method 'onClick'");
    target.rlWifi = finder.castView(view, R.id.rl_wifi, "field 'rlWifi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The size text is clickable as well, but its click reaches onClick(View), which has no case
    // for this id.
    view = finder.findRequiredView(source, R.id.tv_size, "field 'tvSize' and method 'onClick'");
    target.tvSize = finder.castView(view, R.id.tv_size, "field 'tvSize'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clearCache, "field 'rlClearCache' and method 'onClick'");
    target.rlClearCache = finder.castView(view, R.id.rl_clearCache, "field 'rlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onClick'");
    target.rlScan = finder.castView(view, R.id.rl_scan, "field 'rlScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onClick'");
    target.rlFeedback = finder.castView(view, R.id.rl_feedback, "field 'rlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views (version, font label, title) are found and cast without a listener. A
    // missing id still fails at bind time, but taps on these views do nothing.
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onClick'");
    target.rlUpdate = finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only binding routed to the no-argument onClick(), which runs the version
        // check instead of the id switch.
        target.onClick();
      }
    });
    target.tvTextsize = finder.castView(finder.findRequiredView(source, R.id.tv_font, "field 'tvTextsize'"), R.id.tv_font, "field 'tvTextsize'");
    target.commonTitleTvTittle = finder.castView(finder.findRequiredView(source, R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'"), R.id.commonTitle_tv_tittle, "field 'commonTitleTvTittle'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The protocol and privacy rows have no field on the activity. Only their click listeners are
    // bound, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_protocol, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_private, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled. Listeners set in bind stay on the views, and the two
    // listener-only rows are not touched.
    target.commonTitleIvBack = null;
    target.rlPerson = null;
    target.rlFontSize = null;
    target.settingSlideSwitchWifi = null;
    target.rlWifi = null;
    target.tvSize = null;
    target.rlClearCache = null;
    target.rlScan = null;
    target.rlFeedback = null;
    target.tvVersion = null;
    target.rlUpdate = null;
    target.tvTextsize = null;
    target.commonTitleTvTittle = null;
    target.tvLogout = null;
  }
}
