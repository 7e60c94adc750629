/*
 * Runs a reset-password screen: the user enters a phone number, requests an SMS verification code,
 * types the code and a new password twice, and submits. Clicks arrive through one onClick switch.
 * getCode starts a countdown on the get-code button and asks SMSSDK to send a code, while the
 * submit branch validates every field and asks SMSSDK to check the code. The EventHandler
 * registered in initView receives SMSSDK results and, once the code is confirmed, calls forget(),
 * which sends the phone and both passwords to the backend through Api. On success forget stores
 * the returned token and phone, posts RxBus events and closes the screen; the shared codeTimer is
 * stopped on errors, on a successful reset and in onDestroy.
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
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * BaseActivity receives the layout from getLayoutId and UI setup from initView. initPresenter does
 * nothing, because network and SMS calls are made from this class directly.
 */
public class ForgetPasswordActivity extends BaseActivity {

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
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_wb)
    ImageView ivWb;
    @Bind(R.id.iv_qq)
    ImageView ivQq;
    @Bind(R.id.iv_act_cancle)
    ImageView ivActCancle;
    @Bind(R.id.iv_code_cancle)
    ImageView ivCodeCancle;
    @Bind(R.id.iv_pwd_cancle)
    ImageView ivPwdCancle;
    @Bind(R.id.iv_spwd_cancle)
    ImageView ivSpwdCancle;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered with
     * SMSSDK.
     */
    private EventHandler eventHandler;

    /**
     * Entry point for other screens: it opens this activity with a right-in, left-out slide. The
     * back button in onClick plays the mirrored pair of animations.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @Bind fields through ForgetPasswordActivity$$ViewBinder. onClick, getCode and
        // forget all read those fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Runs on the UI thread, and only after SMSSDK has reported the code as correct. It rereads
     * the trimmed phone and both passwords, shows a loading dialog and hands them to Api.forget.
     * The verification code itself is not passed along.
     */
    public void forget(){
        // Declared final so the anonymous Subscriber can store it as the saved phone on success.
        final String mobile = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        String surepasswordt = etSurepassword.getText().toString().trim();

        LoadingDialogShow.loading(this, R.string.submiting);
        Api.getInstance(this).forget(new Subscriber<LoginInfo>() {
            @Override
            public void onCompleted() { }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                // cancel alone does not run onFinish, so onFinish is called explicitly to restore
                // the get-code label and make the button clickable again at once.
                if (codeTimer != null) {
                    codeTimer.cancel();
                    codeTimer.onFinish();
                }
            }

            @Override
            public void onNext(LoginInfo gzrbUser) {
                LoadingDialogShow.hideLoading();
                // A null result only hides the dialog; the screen stays open and the countdown
                // keeps running.
                if (gzrbUser != null) {
                    SPUtils.put(ForgetPasswordActivity.this, "token", gzrbUser.getToken());
                    SPUtils.put(ForgetPasswordActivity.this, "phone", mobile);
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "修改成功");
                    if (codeTimer != null) {
                        codeTimer.cancel();
                    }
                    // Starts MainActivity only when AppManager does not already track an instance
                    // of it, so a second copy is not opened before this screen finishes.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(ForgetPasswordActivity.this);
                    }
                    // Both events are posted before finish, so subscribers elsewhere run with the
                    // token and phone already written to SPUtils above.
                    RxBus.getInstance().post("FORGET_SUCCEES", new Event("FORGET_SUCCEES"));
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    finish();
                }
            }
        }, mobile, password, surepasswordt);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public void initView() {
        //渲染状态栏
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_normal));
            // 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加
            StatusBarCompat.setStatusBarDarkFont(this, true);
        } else {
            // Below API 23 the status-bar icons cannot be darkened, so these versions get a black
            // bar with light icons instead of the bg_normal bar.
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(this, false);
        }
        // SMSSDK reports each request through this callback, and the result and event values pick
        // the branch. Every UI action is posted with runOnUiThread, so it runs on the main thread
        // whichever thread SMSSDK calls from.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Example: after tv_sure, a correct code yields RESULT_COMPLETE with
                // EVENT_SUBMIT_VERIFICATION_CODE and leads to forget(). A send request from
                // getCode yields EVENT_GET_VERIFICATION_CODE and shows only a toast.
                if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                forget();
                            }
                        });
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "验证码已发送！请注意查收");
                            }
                        });
                    }
                } else {
                    // Any other result counts as a failure. The toast depends on which request
                    // failed, and in both cases the countdown stops and the button is restored so
                    // the user can ask for a new code.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "验证码不正确");
                            }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "验证码条数超过限制");
                            }
                            // Unlike onError in forget, onFinish is not called here, so the label
                            // and clickability are reset by hand just below.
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
        // Registered once per initView call; onDestroy removes this same handler.
        SMSSDK.registerEventHandler(eventHandler);
        // All four watchers follow one rule: while a field has text its clear icon is VISIBLE, and
        // when the field is empty the icon is INVISIBLE but keeps its space in the layout.
        // Clearing through the icon (setText("") in onClick) fires onTextChanged again, which
        // hides the icon.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!TextUtils.isEmpty(s)) {
                    ivActCancle.setVisibility(View.VISIBLE);
                } else {
                    ivActCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!TextUtils.isEmpty(s)) {
                    ivPwdCancle.setVisibility(View.VISIBLE);
                } else {
                    ivPwdCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etSurepassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!TextUtils.isEmpty(s)) {
                    ivSpwdCancle.setVisibility(View.VISIBLE);
                } else {
                    ivSpwdCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (!TextUtils.isEmpty(s)) {
                    ivCodeCancle.setVisibility(View.VISIBLE);
                } else {
                    ivCodeCancle.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Checks the phone the same way as the submit branch and returns with a toast on the first
     * failure. It then starts the countdown before asking SMSSDK to send the code; if the send
     * fails, eventHandler cancels the timer and restores the button.
     */
    public void getCode(){
        String tel = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "手机号不能为空");
            return;
        }

        if (!RegexValidateUtil.phoneNumberValid(tel)) {
            ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, getString(R.string.input_phone_correct));
            return;
        }
        codeTimer.start();
        SMSSDK.getVerificationCode("86", tel);
    }

    /**
     * Every clickable view bound by the ViewBinder routes here, and the view id selects the
     * action.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.commonTitle_iv_setting, R.id.tv_getCode, R.id.tv_sure,
            R.id.tv_protocol, R.id.iv_act_cancle, R.id.iv_code_cancle
        , R.id.iv_pwd_cancle, R.id.iv_spwd_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.commonTitle_iv_setting:
                break;
            case R.id.tv_getCode:
                getCode();
                break;
            // Checks run in order and stop at the first failure with a toast: the phone must be
            // present and valid, the code present, and the password present and at least 6
            // characters after trimming. The confirmation must be present and equal to the
            // password. Example: the password "abc12" has length 5 and fails before the
            // confirmation is looked at.
            case R.id.tv_sure:
                String tel = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String surepasswordt = etSurepassword.getText().toString().trim();

                if (TextUtils.isEmpty(tel)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "手机号不能为空");
                    return;
                }

                if (!RegexValidateUtil.phoneNumberValid(tel)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, getString(R.string.input_phone_correct));
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, getString(R.string.input_code_empty));
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "密码不能为空");
                    return;
                }

                if (password.length() < 6) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "密码不能少于6位数");
                    return;
                }

                if (TextUtils.isEmpty(surepasswordt)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "确认密码不能为空");
                    return;
                }

                if (!surepasswordt.equals(password)) {
                    ToastUtil.getInstance().showToast(ForgetPasswordActivity.this, "确认密码必须与密码一致");
                    return;
                }

                // This only asks SMSSDK to verify the code, using the same "86" and phone format
                // as getCode. The reset itself happens later, in forget(), once the callback
                // reports success.
                SMSSDK.submitVerificationCode("86", tel, code);
                break;
            // Each clear icon empties its own field, and that field's watcher then hides the icon.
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps SMSSDK from calling forget() or touching views after the activity is
        // gone. The timer is cancelled so its ticks stop, then nulled so the null checks in the
        // callbacks skip it.
        SMSSDK.unregisterEventHandler(eventHandler);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    /**
     * Field initialisers run when the activity is constructed, so the timer exists before any
     * click; it touches tvGetcode only once started. Worked number: the first tick reports about
     * 60900 ms, and 60900 / 1000 = 60 in integer division, so the button reads "60S" and then
     * drops by one each second.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setText(millisUntilFinished / 1000 + "S");
            // The button stays unclickable for the whole countdown, which blocks repeat code
            // requests until onFinish restores it.
            tvGetcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            tvGetcode.setText(getString(R.string.get_code));
            tvGetcode.setClickable(true);
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets the Calligraphy library
        // apply its configured fonts to the views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
