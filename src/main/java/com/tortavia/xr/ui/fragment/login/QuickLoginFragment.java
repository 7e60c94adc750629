/*
 * A login screen that signs a user in with a phone number and an SMS verification code, and can
 * also finish a third-party login. The get-code button validates the number, starts a 60-second
 * resend lock and asks SMSSDK for a code. The login button validates both fields and submits the
 * code to SMSSDK. The handler registered in onStart reacts to the result and calls quickLogin,
 * which stores phone and token, posts login events on RxBus and leaves the screen. The mobile
 * field is shared between the click handlers and that later callback, so the server request uses
 * the number read at the last click.
 */
package com.tortavia.xr.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Dimension;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tortavia.xr.bean.ThirdLoginInfo;
import com.tortavia.xr.ui.activity.BindPhoneActivity;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.RegexValidateUtil;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;
import rx.functions.Action1;

public class QuickLoginFragment extends BaseFragment {

    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_code)
    EditText etcode;
    @Bind(R.id.tv_getCode)
    TextView tvgetCode;
    @Bind(R.id.tv_login)
    TextView tvlogin;
    @Bind(R.id.tv_protocol)
    TextView tvprotocol;
    @Bind(R.id.tv_private)
    TextView tvprivate;

    /**
     * Set by both getCode and the login click; quickLogin reads it later from the SMS callback,
     * both as the request argument and as the value saved under "phone".
     */
    private String mobile;
    /**
     * Saved in onAttach and used as the context for every ToastUtil message.
     */
    private Context mContent;
    private Intent intent;
    /**
     * Built anew in each onStart and registered with SMSSDK; unregistered in onStop and onDestroy,
     * so results are only handled while the fragment is started.
     */
    private EventHandler eventHandler;
    private Thread mUiThread;
    private UMShareAPI mShareAPI;
    /**
     * Sent with each third-party login request and forwarded to the phone-binding screen.
     */
    private String type = "1";
    SHARE_MEDIA platform = null; //平台名称
    /**
     * Created along with the fragment, so runOnUiThread posts to the looper of the thread that
     * constructed it.
     */
    final Handler mHandler = new Handler();

    /**
     * Resend lock for the get-code button: 60900 ms in 1000 ms steps. The first tick has 60900 ms
     * left, and 60900/1000 in integer division shows "60S"; later ticks show 59, 58 and so on.
     */
    private CountDownTimer codeTimer = new CountDownTimer(60900, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The timer keeps running after the view is unbound and tvgetCode is nulled, so every
            // update is guarded.
            if(tvgetCode != null ){
                tvgetCode.setText(millisUntilFinished/1000+"S");
                tvgetCode.setBackgroundResource(R.drawable.get_noverification_code);
                tvgetCode.setClickable(false);
            }
        }

        @Override
        public void onFinish() {
            if(tvgetCode != null ){
                tvgetCode.setText(getString(R.string.get_code));
                tvgetCode.setBackgroundResource(R.drawable.get_verification_code);
                tvgetCode.setClickable(true);
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_quick_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates getLayoutResource; ButterKnife must bind before any code touches
        // the @Bind fields.
        View view=super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // A successful registration or phone binding elsewhere closes this screen through the host
        // activity's back handling; a null event is ignored.
        mRxManager.on("REGIST_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mRxManager.on("BIND_MOBILE_SUCCESS", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        return view;
    }

    @Override
    protected void initView() {
        // Hints are drawn at 12 dp, whatever size the typed text uses.
        setEditTextHintWithSize(etAccount,"请输入手机号",12);
        setEditTextHintWithSize(etcode,"请输入验证码",12);

        // From API 23 the status bar takes the normal background color with dark icons; earlier
        // versions get black with light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg_normal));
            StatusBarCompat.setStatusBarDarkFont(getActivity(), true);
        } else {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(getActivity(), false);
        }

        // Kept so the authorization listener can request the platform profile after authorization
        // succeeds.
        mShareAPI = UMShareAPI.get(getActivity());
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(s)){
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Runs the action at once when called on mUiThread; otherwise it posts it to mHandler, so
     * SMSSDK callbacks from other threads touch views on the handler's thread.
     */
    private void runOnUiThread(Runnable action) {
        if (Thread.currentThread() != mUiThread) {
            mHandler.post(action);
        } else {
            action.run();
        }
    }

    /**
     * Sets the hint with an AbsoluteSizeSpan in dip units over its whole length, so 12 means 12
     * dp. An empty or null hint leaves the current hint unchanged.
     */
    public static void setEditTextHintWithSize(EditText editText, String hint, @Dimension int size) {
        if (!TextUtils.isEmpty(hint)) {
            SpannableString spannableString = new SpannableString(hint);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
            spannableString.setSpan(ass, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannedString ss = new SpannedString(spannableString);
            editText.setHint(ss);
        }
    }

    /**
     * Called only after SMSSDK confirms the code. The loading dialog opens in onStart and closes
     * in both onError and onNext; on error the countdown is also stopped.
     */
    public void quickLogin(){
        System.out.println(mobile);
        Api.getInstance(getActivity()).quicklogin(new Subscriber<LoginInfo>() {
            @Override
            public void onStart() {
                LoadingDialogShow.loading(getActivity(), R.string.loging);
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.loge(e.toString());
                if(codeTimer != null ){
                    codeTimer.cancel();
                }
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginInfo) {
                LogUtils.loge(loginInfo.toString());
                LoadingDialogShow.hideLoading();
                // On a result, saves phone and token, opens MainActivity only when AppManager does
                // not already hold it, posts the quick and general login events, then leaves this
                // screen.
                if (loginInfo != null) {
                    SPUtils.put(getActivity(), "phone", mobile);
                    SPUtils.put(getActivity(), "token", loginInfo.getToken());
                    ToastUtil.getInstance().showToast(mContent,"登录成功");
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class))
                        MainActivity.startAction(getActivity());
                    RxBus.getInstance().post("QUICK_SUCCEES",new Event("QUICK_SUCCEES"));
                    RxBus.getInstance().post("LOGIN_SUCCEES",new Event("LOGIN_SUCCEES"));
                    getActivity().onBackPressed();
                }
            }
        },mobile);
    }

    @OnClick({R.id.tv_getCode, R.id.tv_login, R.id.tv_protocol, R.id.tv_private})
    public void onClick(View view) {
        // Every click is first logged as an analytics event, then dispatched by view id.
        switch (view.getId()) {
            case R.id.tv_getCode:
                MobclickAgent.onEvent(getActivity(), "Login_getCode");
                getCode();
                break;
            case R.id.tv_login:
                MobclickAgent.onEvent(getActivity(), "Login");
                // Checks run in order: empty number, number format, empty code; the first failure
                // shows its toast and stops.
                mobile = etAccount.getText().toString().trim();
                String code = etcode.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.getInstance().showToast(mContent,"手机号不能为空");
                    return;
                } else if (!RegexValidateUtil.phoneNumberValid(mobile)) {
                    ToastUtil.getInstance().showToast(mContent,getString(R.string.input_phone_correct));
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.getInstance().showToast(mContent,"验证码不能为空");
                    return;
                }
                // No server call happens here: the code goes to SMSSDK with country code 86, and
                // quickLogin runs only when eventHandler gets a successful submit result.
                SMSSDK.submitVerificationCode("86",mobile,code);
                break;
            case R.id.tv_protocol:
                MobclickAgent.onEvent(getActivity(), "Login_WebActivity");
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "用户服务协议");
                // The page address is the configured API base plus a fixed service path; isDetail
                // is passed as the string "false", not a boolean.
                intent.putExtra("url", AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=register_agree&media_id=191&op=mediaService");
                intent.putExtra("isDetail", String.valueOf(false));
                startActivity(intent);
                break;
            case R.id.tv_private:
                MobclickAgent.onEvent(getActivity(), "Login_WebActivity");
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", AppConstant.apiBase("https://appapi.example/") + "appAPI/index.php?act=service&service_type=private&media_id=191&op=mediaService");
                intent.putExtra("isDetail", String.valueOf(false));
                startActivity(intent);
                break;
        }
    }

    /**
     * Validates the number as login does, without the code field. The countdown starts before the
     * SMS request, so the button locks at once; if the request fails, eventHandler's failure
     * branch cancels the timer and restores the button.
     */
    public void getCode(){
        mobile = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(mContent,"手机号不能为空");
            return;
        } else if (!RegexValidateUtil.phoneNumberValid(mobile)) {
            ToastUtil.getInstance().showToast(mContent,getString(R.string.input_phone_correct));
            return;
        }
        codeTimer.start();
        SMSSDK.getVerificationCode("86", mobile);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, SMS results that come in while the fragment is stopped reach no handler of
        // this screen.
        SMSSDK.unregisterEventHandler(eventHandler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // SMSSDK may call this off the main thread, so each UI effect goes through runOnUiThread.
        // A complete submit result leads to quickLogin; a complete get-code result only shows a
        // sent notice.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // 提交验证码成功,验证通过，说明验证码有效
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                quickLogin();
                            }
                        });

                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance().showToast(mContent,"验证码已发送！请注意查收");
                            }
                        });
                    }
                } else {
                    // Any result that is not complete shows a message chosen by event type, then
                    // stops the countdown and restores the get-code button so the user can retry
                    // at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                                ToastUtil.getInstance().showToast(mContent,"验证码不正确");
                            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                                ToastUtil.getInstance().showToast(mContent,"验证码条数超过限制");
                            }
                            if(codeTimer != null ){
                                codeTimer.cancel();
                            }
                            if(tvgetCode != null ) {
                                tvgetCode.setText(getString(R.string.get_code));
                                tvgetCode.setBackgroundResource(R.drawable.get_verification_code);
                                tvgetCode.setClickable(true);
                            }
                        }
                    });
                }
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API and ends the SMS registration for good.
        UMShareAPI.get(getActivity()).release();
        SMSSDK.unregisterEventHandler(eventHandler);
        if(codeTimer != null ){
            codeTimer.cancel();
            // After codeTimer is nulled, the guarded cancel calls in late callbacks skip it.
            codeTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the null checks on tvgetCode depend on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization results come back as an activity result; forwarding them to the share API
        // is what lets the auth listeners fire.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * First step of third-party login: once the platform grants authorization, fetch the user's
     * profile and pass it to umAuthListenerInfo; an error or a cancellation only shows a toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            mShareAPI.getPlatformInfo(getActivity(), share_media, umAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getContext(), "授权取消", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Reads the uid, name and iconurl entries from the profile map and passes them to thirdLogin;
     * a missing key passes null, and a null map does nothing.
     */
    private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (map != null) {
                String openid = map.get("uid");
                String name = map.get("name");
                String img = map.get("iconurl");
                thirdLogin(openid, name, img);
                LogUtils.loge("个人信息" + openid + name + img);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getContext(), "获取失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getContext(), "获取取消", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Asks the server to log in with the platform id. A non-empty token means the id is already
     * linked, so credentials are saved and the same success path as quickLogin runs. An empty
     * token opens BindPhoneActivity with type, name, avatar and openid; that screen's
     * BIND_MOBILE_SUCCESS event then closes this one.
     */
    private void thirdLogin(final String openid, final String name, final String img) {

        Api.getInstance(getActivity()).thirdLogin(new Subscriber<ThirdLoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(ThirdLoginInfo thirdLoginInfo) {
                if (thirdLoginInfo != null) {
                    if (!TextUtils.isEmpty(thirdLoginInfo.getToken())) {
                        SPUtils.put(getActivity(), "phone", thirdLoginInfo.getMobile());
                        SPUtils.put(getActivity(), "token", thirdLoginInfo.getToken());
                        ToastUtil.getInstance().showToast(mContent,"授权成功");
                        RxBus.getInstance().post("THRID_LOGIN_SUCCEES",new Event("THRID_LOGIN_SUCCEES"));
                        RxBus.getInstance().post("LOGIN_SUCCEES",new Event("LOGIN_SUCCEES"));
                        if (!AppManager.getAppManager().isAddActivity(MainActivity.class))
                            MainActivity.startAction(getActivity());
                        getActivity().onBackPressed();
                    } else {
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("name", name);
                        intent.putExtra("head", img);
                        intent.putExtra("openid", openid);
                        startAction(getActivity(), intent);
                    }
                }
            }
        }, type, openid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name so analytics can pair them.
        MobclickAgent.onPageStart("QuickLoginFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuickLoginFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts, which use it as their context.
        mContent = context;
    }
}
