/*
 * Runs phone-number sign-up: the user requests an SMS code and fills in the form, and the code is
 * checked through SMSSDK before the register API is called. Clicks arrive in onClick, which
 * validates input and then calls getCode or SMSSDK.submitVerificationCode. Answers come back
 * asynchronously to the EventHandler registered in initView, which calls retist on the UI thread
 * once a code is verified. retist stores the returned token and the phone number, opens
 * MainActivity if needed, posts success events on RxBus and closes the screen. codeTimer locks the
 * get-code button for about a minute. Every failure path cancels it and restores the button, and
 * onDestroy unregisters the handler and drops the timer.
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
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.RegexValidateUtil;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity {
    /**
     * These fields are set by ButterKnife.bind in onCreate and are null before it; each id must
     * exist in the layout or binding fails.
     */
    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.commonTitle_iv_setting)
    ImageView commonTitleIvSetting;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_getCode)
    TextView tvGetcode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_surepassword)
    EditText etSurepassword;
    @Bind(R.id.tv_regist)
    TextView tvRegist;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_wb)
    ImageView ivWb;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.et_ivtationcode)
    EditText etIvtationcode;
    /**
     * These are the five clear icons. Their TextWatchers show each one only while its field has
     * text, and onClick empties the matching field.
     */
    @Bind(R.id.iv_act_cancle)
    ImageView ivActCancle;
    @Bind(R.id.iv_code_cancle)
    ImageView ivCodeCancle;
    @Bind(R.id.iv_pwd_cancle)
    ImageView ivPwdCancle;
    @Bind(R.id.iv_spwd_cancle)
    ImageView ivSpwdCancle;
    @Bind(R.id.iv_invite_cancle)
    ImageView ivInviteCancle;
    /**
     * Kept so onDestroy can unregister the same handler that initView registered.
     */
    private EventHandler eventHandler;
    /**
     * Reused by the two web-page clicks; each click overwrites it before starting the activity.
     */
    private Intent intent;

    /**
     * Opens this screen from another activity with a right-in slide; the back case in onClick
     * plays the reverse pair.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Locks tvGetcode while a code is pending. The extra 900 ms makes the first tick read 60900 /
     * 1000 = 60, so the label starts at "60S" and drops by one each second. onFinish restores the
     * label and makes the button clickable again.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long l) {
            tvGetcode.setText(l / 1000 + "S");
            tvGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetcode.setText(getString(R.string.get_code));
            tvGetcode.setClickable(true);
        }
    };

    /**
     * Called only from the SMSSDK handler after the code is verified. It reads the form again at
     * that moment, so the values sent are whatever the fields hold then. The invitation code is
     * never checked and may be empty.
     */
    public void retist() {
        final String mobile = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String surePassword = etSurepassword.getText().toString().trim();
        String invitationCode = etIvtationcode.getText().toString().trim();

        // The loading dialog is hidden in both onNext and onError; onCompleted does nothing.
        LoadingDialogShow.loading(this, R.string.submiting);
        Api.getInstance(this).register(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the countdown stops and the button is restored so a fresh code can be
                // requested; the null check covers codeTimer after onDestroy has set it to null.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (tvGetcode != null) {
                    tvGetcode.setText(getString(R.string.get_code));
                    tvGetcode.setClickable(true);
                }
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                LoadingDialogShow.hideLoading();
                // A null result only hides the dialog: nothing is stored, the timer keeps running
                // and the screen stays open.
                if (loginInfo != null) {
                    //将token和手机号保存在本地
                    SPUtils.put(RegistActivity.this, "token", loginInfo.getToken());
                    SPUtils.put(RegistActivity.this, "phone", mobile);
                    ToastUtil.getInstance().showToast(RegistActivity.this, "注册成功");
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                    // MainActivity is started only when AppManager does not already hold one;
                    // otherwise finish alone returns to it.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(RegistActivity.this);
                    }
                    // Both events are posted so subscribers to either registration or login react;
                    // finish runs only after they are sent.
                    RxBus.getInstance().post("REGIST_SUCCEES", new Event("REGIST_SUCCEES"));
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    finish();
                }
            }
        }, mobile, password, surePassword, invitationCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through RegistActivity$$ViewBinder and fails if any required id is missing
        // from the layout; code touching the bound fields must run after this.
        ButterKnife.bind(this);
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // These are the same empty and format checks the register click uses, so a code is only
        // requested for a number RegexValidateUtil accepts.
        String phone = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast(this, "手机号不能为空");
            return;
        }
        if (!RegexValidateUtil.phoneNumberValid(phone)) {
            ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
            return;
        }
        //开始倒计时
        codeTimer.start();
        // The timer starts before the request; if SMSSDK reports a get-code failure, the handler
        // cancels it and restores the button. The same "86" value is passed here as in
        // submitVerificationCode.
        SMSSDK.getVerificationCode("86", phone);

    }


    @Override
    public void initView() {
        // On API 23 and above the bar takes the page background with dark icons. Below that, dark
        // status-bar icons are not available, so a black bar with light icons is used.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarCompat.setStatusBarColor(RegistActivity.this, getResources().getColor(R.color.bg_normal));
            StatusBarCompat.setStatusBarDarkFont(RegistActivity.this, true);
        } else {
            StatusBarCompat.setStatusBarColor(RegistActivity.this, getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(RegistActivity.this, false);
        }

        //短信SDK验证验证码
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // SMSSDK may call back off the main thread, so every branch moves to the UI thread
                // before touching views, toasts or retist.
                if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                    //提交验证码成功或者获取验证码成功(验证成功就注册)
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                        //注册并保存登录登录状态
                        RegistActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A verified code is the only path into retist, so registration
                                // never runs on an unchecked code.
                                retist();
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                        RegistActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance().showToast(RegistActivity.this, "验证码已发送！请注意查收");
                            }
                        });
                    }
                } else {
                    // Every non-complete result ends here. Only the two known events get a toast,
                    // but the timer and button are reset for any event.
                    RegistActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码失败
                                //验证码错误
                                ToastUtil.getInstance().showToast(RegistActivity.this, "验证码不正确");
                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码失败
                                //验证码超过限制
                                ToastUtil.getInstance().showToast(RegistActivity.this, "验证码条数超过限制");
                            }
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
        // The handler is registered here and unregistered in onDestroy, tying its callbacks to
        // this activity's lifetime.
        SMSSDK.registerEventHandler(eventHandler);
        // This watcher and the four below follow one pattern. The clear icon is VISIBLE when the
        // text is non-empty and INVISIBLE, still keeping its layout space, when empty, so clearing
        // through the icon hides it again.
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
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivPwdCancle.setVisibility(View.VISIBLE);
                } else {
                    ivPwdCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSurepassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSpwdCancle.setVisibility(View.VISIBLE);
                } else {
                    ivSpwdCancle.setVisibility(View.INVISIBLE);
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
     * Each id here also gets a listener in the binder. commonTitle_iv_setting is listed but has no
     * case, so its clicks fall to default and do nothing.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.commonTitle_iv_setting, R.id.tv_getCode, R.id.tv_regist,
            R.id.tv_protocol, R.id.tv_private,R.id.iv_act_cancle,R.id.iv_pwd_cancle,
            R.id.iv_spwd_cancle,R.id.iv_code_cancle,R.id.iv_invite_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // Plays the reverse of the slide used in startAction.
                overridePendingTransition(R.anim.anim_slider_left_in,R.anim.anim_slider_right_out);
                break;
            case R.id.tv_getCode:
//                获取验证码
                getCode();
                break;
            case R.id.tv_regist:
//                提交注册
                String phone = etAccount.getText().toString().trim();
                String pwd = etPassword.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String surePwd = etSurepassword.getText().toString().trim();


                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.getInstance().showToast(this, "手机号不能为空");
                    return;
                }
                if (!RegexValidateUtil.phoneNumberValid(phone)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_phone_correct));
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_code_empty));
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.getInstance().showToast(this, "密码不能为空");
                    return;
                }
                if (pwd.length() < 6) {
                    ToastUtil.getInstance().showToast(this, "密码不能少于6位数");
                    return;
                }
                if (TextUtils.isEmpty(surePwd)) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_surepwd_empty));
                    return;
                }
                // equals compares the trimmed strings exactly, so a difference in letter case
                // counts as a mismatch.
                if (!(surePwd.equals(pwd))) {
                    ToastUtil.getInstance().showToast(this, getString(R.string.input_surepwd));
                    return;
                }
                //1.验证验证码的正确性 2. 如果正确 注册并保存登录状态
                SMSSDK.submitVerificationCode("86", phone, code);

                break;
            case R.id.tv_protocol:
//                用户协议
                intent = new Intent(this, WebActivity.class);
                // The two web-page cases differ only in title and in the service_type of the
                // query; isDetail is passed as the string "false", not a boolean.
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=register_agree&media_id=191&op=mediaService");
                intent.putExtra("isDetail","false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
                break;
            case R.id.tv_private:
//          隐私政策
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=private&media_id=191&op=mediaService");
                intent.putExtra("isDetail","false");
                startActivity(intent);
                overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
                break;
            // Setting empty text fires the field's TextWatcher, which hides this icon again.
            case R.id.iv_act_cancle:
                etAccount.setText("");
                break;
            case R.id.iv_code_cancle:
                etCode.setText("");
                break;
            case R.id.iv_pwd_cancle:
                etPassword.setText("");
                break;
            case R.id.iv_spwd_cancle:
                etSurepassword.setText("");
                break;
            case R.id.iv_invite_cancle:
                etIvtationcode.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SMSSDK from delivering callbacks to this destroyed activity.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (codeTimer != null) {
            codeTimer.cancel();
            // Because the timer is set to null here, the failure paths check codeTimer before
            // cancelling it.
            codeTimer = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so that views inflated afterwards get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
