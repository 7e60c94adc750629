/*
 * Lets a user attach a phone number to the account given by the openid and type extras, after
 * checking the number with an SMS code. Requesting a code validates the number, starts a countdown
 * on the get-code button and asks SMSSDK to send it. Tapping bind validates the inputs and submits
 * the code. The event handler registered in initView receives both outcomes, and only a successful
 * submit calls bindMobile, which calls the server, stores phone and token, broadcasts success
 * events and closes the screen. The handler and the countdown timer are shared state released in
 * onDestroy.
 */
package com.tortavia.xr.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.RegexValidateUtil;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.iv_act_cancle)
    ImageView ivActCancle;
    @Bind(R.id.iv_code_cancle)
    ImageView ivCodeCancle;
    @Bind(R.id.iv_invite_cancle)
    ImageView ivInviteCancle;
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.commonTitle_iv_setting)
    ImageView commonTitleIvSetting;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_bind)
    TextView tvBind;
    @Bind(R.id.tv_getCode)
    TextView tvGetcode;
    @Bind(R.id.et_ivtationcode)
    EditText etIvtationcode;
    /**
     * Account id read from the launching intent and passed unchanged to the bind request, together
     * with type.
     */
    private String openid;
    private String type;
    private EventHandler eventHandler;
    /**
     * Counts down 60900 ms in 1-second ticks. The first tick, with about 60900 ms left, shows
     * 60900 / 1000 = "60S". The button stays unclickable until onFinish restores its label.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows "45S" and 1999 ms shows "1S".
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
            tvGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetcode.setText(getString(R.string.get_code));
            tvGetcode.setClickable(true);
        }
    };

    /**
     * Opens this screen sliding in from the right; back in onClick plays the reverse slide.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void initView() {
        // From API 23 the status bar can use dark icons, so it gets the normal background with a
        // dark font. Older versions get a black bar with a light font.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_normal));
            StatusBarCompat.setStatusBarDarkFont(this, true);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(this, false);
        }
        // openid and type are kept for the bind request, name fills the title, and the head value
        // is loaded into ivHead as a circular image.
        openid = getIntent().getStringExtra("openid");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        ImageLoaderUtils.displayCircle(this, ivHead, getIntent().getStringExtra("head"));
        type = getIntent().getStringExtra("type");
        // SMSSDK reports each request's outcome here. event tells which request it was (send code
        // or submit code), and result tells whether it completed. Each branch goes through
        // runOnUiThread because the work touches views and starts the bind request.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    //提交验证码成功
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a successfully verified code reaches the server bind call;
                                // a wrong code lands in the failure branch below.
                                bindMobile();
                            }
                        });

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance().showToast(BindPhoneActivity.this, "验证码已发送！请注意查收");
                            }
                        });
                    }
                } else {
                    //回调失败
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                ToastUtil.getInstance().showToast(BindPhoneActivity.this, "验证码不正确");
                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                ToastUtil.getInstance().showToast(BindPhoneActivity.this, "验证码条数超过限制");
                            }
                            // Cancelling does not call onFinish, so the label and clickability are
                            // restored here by hand. The null checks cover a callback that arrives
                            // after onDestroy cleared the timer or the views were unbound.
                            if (codeTimer != null) {
                                codeTimer.cancel();
                            }
                            if (tvGetcode != null) {
                                tvGetcode.setText(getString(R.string.get_code));
                                tvGetcode.setClickable(true);
                            }
                        }
                    });

                }
            }
        };

        //注册监听
        SMSSDK.registerEventHandler(eventHandler);
        // Each of the three inputs shows its clear icon only while it holds text. INVISIBLE rather
        // than GONE keeps the icon's space, so the field does not shift when the icon toggles.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivActCancle.setVisibility(View.VISIBLE);
                } else {
                    ivActCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivCodeCancle.setVisibility(View.VISIBLE);
                } else {
                    ivCodeCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etIvtationcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivInviteCancle.setVisibility(View.VISIBLE);
                } else {
                    ivInviteCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows a loading dialog, then sends type, openid, the trimmed phone and the invitation code
     * to the server. The invitation code may be empty. mobile is final so onNext can store the
     * exact number that was bound.
     */
    private void bindMobile() {
        LoadingDialogShow.loading(BindPhoneActivity.this, "绑定中...");
        final String mobile = etAccount.getText().toString().trim();
        String invitationCode = etIvtationcode.getText().toString().trim();
        Api.getInstance(this).bindMobile(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a request error the countdown stops and the dialog hides; the user stays on
                // this screen.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                LoadingDialogShow.hideLoading();
                // A null result only hides the dialog and leaves the screen open.
                if (loginInfo != null) {
                    // Phone and token are saved through SPUtils under the keys "phone" and
                    // "token".
                    SPUtils.put(BindPhoneActivity.this, "phone", mobile);
                    SPUtils.put(BindPhoneActivity.this, "token", loginInfo.getToken());
                    ToastUtil.getInstance().showToast(BindPhoneActivity.this, "绑定成功");
                    // MainActivity is started only if the app manager does not already hold one,
                    // so an existing main screen is not stacked twice.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(BindPhoneActivity.this);
                    }
                    // Both the bind tag and the login tag are posted, so subscribers to either one
                    // react. The tag strings must match the subscribers exactly as spelled.
                    RxBus.getInstance().post("BIND_MOBILE_SUCCESS", new Event("BIND_MOBILE_SUCCESS"));
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    finish();

                }
            }
        }, type, openid, mobile, invitationCode);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and click listeners through the generated binder; every handler
        // that reads these fields depends on this call.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.iv_act_cancle, R.id.iv_code_cancle, R.id.iv_invite_cancle, R.id.commonTitle_iv_back, R.id.commonTitle_iv_setting, R.id.tv_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_act_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
            case R.id.iv_invite_cancle:
                etIvtationcode.setText("");
                break;
            // Back finishes with the reverse of the slide that startAction plays.
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            // The checks run in order: empty phone, then phone format, then empty code. The first
            // failure shows a toast and returns. The number goes to SMSSDK with country code 86,
            // and the outcome comes back to the event handler as EVENT_SUBMIT_VERIFICATION_CODE.
            case R.id.tv_bind:
                String phone = etAccount.getText().toString().trim();
                String verificationCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.getInstance().showToast(this, "手机号不能为空");
                    return;
                }

                if (!RegexValidateUtil.phoneNumberValid(phone)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                    return;
                }

                if (TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.getInstance().showToast(this, "验证码不能为空");
                    return;
                }
                SMSSDK.submitVerificationCode("86", phone, verificationCode);
                break;
        }
    }

    /**
     * Runs the same phone checks as bind. The countdown starts before the request so the button
     * locks at once, and the handler's failure branch unlocks it if sending fails.
     */
    @OnClick(R.id.tv_getCode)
    public void onClick() {
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }

        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        codeTimer.start();
        SMSSDK.getVerificationCode("86", phone);
    }

    /**
     * Unregisters the handler so SMS callbacks stop reaching this finished activity, then cancels
     * and nulls the timer. The null checks in the callbacks rely on this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

    }

    /**
     * Wraps the base context with Calligraphy so its font settings apply to the views this
     * activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
