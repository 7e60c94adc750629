/*
 * Login screen that checks a phone number and password, calls the login API, stores the returned
 * phone and token through SPUtils, posts a LOGIN_SUCCEES RxBus event, makes sure MainActivity is
 * running and then backs out of the login screen. A UMeng third-party path works in two steps:
 * umAuthListener asks for the platform profile, and umAuthListenerInfo passes uid, name and icon
 * to thirdLogin. thirdLogin either finishes like a normal login or opens BindPhoneActivity when no
 * token comes back. Views are bound in onCreateView and unbound in onDestroyView. UMShareAPI is
 * obtained in initView, receives activity results, and is released in onDestroy.
 */
package com.tortavia.xr.ui.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.app.AppConstant;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.LoginInfo;
import com.tortavia.xr.bean.ThirdLoginInfo;
import com.tortavia.xr.ui.activity.BindPhoneActivity;
import com.tortavia.xr.ui.activity.ForgetPasswordActivity;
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

/**
 * <p>
 * Describe:登录
 */

public class loginFragment extends BaseFragment {

    /**
     * These view fields are filled by the generated ViewBinder during onCreateView and set to null
     * again in onDestroyView, so they may only be used while the view exists.
     */
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_forgetPwd)
    TextView tvforgetpwd;
    @Bind(R.id.tv_login)
    TextView tvlogin;
    @Bind(R.id.tv_protocol)
    TextView tvpprotocol;
    @Bind(R.id.tv_private)
    TextView tvprivate;
    /**
     * Set in onAttach and used as the context for the toasts shown by login and thirdLogin.
     */
    private Context mContent;
    /**
     * Reused for both web-page launches in onClick; each branch overwrites it before starting the
     * activity.
     */
    private Intent intent;
    /**
     * Assigned in initView; umAuthListener calls through it, so an auth callback before initView
     * would find it null.
     */
    private UMShareAPI mShareAPI;
    SHARE_MEDIA platform = null;
    /**
     * Sent unchanged to the thirdLogin API and to BindPhoneActivity; it is not reassigned in this
     * class.
     */
    private String type = "1";

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the binder looks the ids up in the view
        // it returns.
        ButterKnife.bind(this, view);
        // mRxManager comes from BaseFragment. When a FORGET_SUCCEES event arrives with a non-null
        // Event, the user is taken to MainActivity and the login screen is popped, the same ending
        // as a successful login.
        mRxManager.on("FORGET_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event!=null){
                    MainActivity.startAction(getActivity());
                    getActivity().onBackPressed();
                }

            }
        });
        return view;
    }

    @Override
    protected void initView() {
        // Only the hint text is drawn at size 12; text the user types keeps the EditText's own
        // size.
        setEditTextHintWithSize(etAccount, "请输入手机号", 12);
        setEditTextHintWithSize(etPassword, "请输入最少6位密码", 12);
        // Dark status-bar icons are available to the platform only from API 23. Newer devices get
        // the light background with dark icons, and older ones get a black bar with light icons so
        // the icons stay readable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg_normal));
            StatusBarCompat.setStatusBarDarkFont(getActivity(), true);
        } else {
            StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(getActivity(), false);
        }
        // Obtained here so that umAuthListener can ask for platform info once authorisation
        // completes.
        mShareAPI = UMShareAPI.get(getActivity());
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * First step of third-party login. On success it ignores the returned map and asks the
     * platform for the user's profile, which arrives in umAuthListenerInfo.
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
     * Second step: turns the platform profile into a server-side login through thirdLogin.
     */
    private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map ends the flow silently. A key missing from the map yields null, which is
            // passed to thirdLogin as is.
            if (map != null) {
                String openId = map.get("uid");
                String name = map.get("name");
                String headImg = map.get("iconurl");
                thirdLogin(openId, name, headImg);
                LogUtils.loge("个人信息" + openId + name + headImg);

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
     * Gives the hint alone its own text size by wrapping it in a span over its full length. For
     * example, ("请输入手机号", 12) makes a 6-character span from index 0 to 6 at size 12. Because the
     * span's flag is true, the size is read as density-independent units. A null or empty hint
     * returns early and leaves the existing hint unchanged.
     */
    public static void setEditTextHintWithSize(EditText et, String hintText, @Dimension int sizeSP) {
        if (!TextUtils.isEmpty(hintText)) {
            SpannableString ss = new SpannableString(hintText);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(sizeSP, true);
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing onto text inserted at its edges.
            ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            et.setHint(new SpannedString(ss));
        }
    }

    /**
     * Each branch logs a MobclickAgent event before it acts. The ViewBinder wires these same four
     * ids to this method.
     */
    @OnClick({R.id.tv_forgetPwd, R.id.tv_login, R.id.tv_private, R.id.tv_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgetPwd:
                MobclickAgent.onEvent(getActivity(),"Login_toForgetPasswordActivity");
                ForgetPasswordActivity.startAction(getActivity());
                break;
            case R.id.tv_login:
                MobclickAgent.onEvent(getActivity(),"Login");
                login();
                break;
            case R.id.tv_private:
                MobclickAgent.onEvent(getActivity(),"Login_WebActivity");
                // WebActivity reads title, url and isDetail; isDetail is passed as the string
                // "false", not as a boolean.
                intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title","隐私政策");
                intent.putExtra("isDetail","false");
                // The page address is the value AppConstant.apiBase returns for the given default
                // base, with a fixed service query appended.
                intent.putExtra("url",AppConstant.apiBase("https://app-api.example/") + "appAPI/index.php?act=service&service_type=private&media_id=191&op=mediaService");
                startActivity(intent);
                break;
            case R.id.tv_protocol:
                MobclickAgent.onEvent(getActivity(),"Login_WebActivity");
                intent=new Intent(getActivity(), WebActivity.class);
                intent.putExtra("title","用户服务协议");
                intent.putExtra("url",AppConstant.apiBase("https://app-api.example/") + "appAPI/index.php?act=service&service_type=register_agree&media_id=191&op=mediaService");
                intent.putExtra("isDetail","false");
                startActivity(intent);
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure: empty phone, phone format, empty
     * password, then length. Both inputs are trimmed first, so "  ab1234 " becomes "ab1234", which
     * has length 6 and passes, while "12345" fails the last check. No request is sent unless every
     * check passes.
     */
    public void login() {
        final String mobile = etAccount.getText().toString().trim();
        final String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.getInstance().showToast(mContent, "手机号不能为空");
            return;
        } else if (!RegexValidateUtil.phoneNumberValid(mobile)) {
            ToastUtil.getInstance().showToast(mContent, getString(R.string.input_phone_correct));
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.getInstance().showToast(mContent, "密码不能为空");
            return;
        }else if (pwd.length()<6){
            ToastUtil.getInstance().showToast(mContent, "密码不能少于6位数");
            return;
        }
        // onStart shows the loading dialog when the request is subscribed. Both onError and onNext
        // hide it. An error ends the flow without a message to the user.
        Subscriber<LoginInfo> subscriber = new Subscriber<LoginInfo>() {
            @Override
            public void onStart() {
                LoadingDialogShow.loading(getActivity(), R.string.loging);
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(LoginInfo loginBean) {
                LoadingDialogShow.hideLoading();
                if (loginBean != null) {
                    // Phone and token are stored before LOGIN_SUCCEES is posted, so whatever
                    // reacts to the event can already read them from SPUtils.
                    SPUtils.put(getActivity(), "phone", mobile);
                    SPUtils.put(getActivity(), "token", loginBean.getToken());
                    ToastUtil.getInstance().showToast(mContent, "登录成功");
                    RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                    // MainActivity is started only when AppManager reports no instance already
                    // added, so a running one is reused rather than duplicated.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)){
                        MainActivity.startAction(getActivity());
                    }
                    // Pops the login screen whether or not MainActivity was started just above.
                    getActivity().onBackPressed();

                }
            }
        };
        Api.getInstance(getActivity()).login(subscriber, mobile, pwd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance for this activity once the fragment is destroyed.
        UMShareAPI.get(getActivity()).release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null after the view is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorisation results come back through the activity, so they must be forwarded here for
        // the UMAuthListener callbacks to fire.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only type and openid are sent to the server; name and head are kept just for the
     * BindPhoneActivity launch.
     */
    private void thirdLogin(final String openid, final String name, final String head) {
        Subscriber<ThirdLoginInfo> subscriber = new Subscriber<ThirdLoginInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ThirdLoginInfo loginInfo) {
                if (loginInfo != null) {
                    // A non-empty token ends the flow like a normal login, except that the stored
                    // phone comes from the server response, not from the input field. A null
                    // loginInfo does nothing.
                    if (!TextUtils.isEmpty(loginInfo.getToken())) {
                        SPUtils.put(getActivity(), "phone", loginInfo.getMobile());
                        SPUtils.put(getActivity(), "token", loginInfo.getToken());
                        ToastUtil.getInstance().showToast(mContent, "授权成功");
                        RxBus.getInstance().post("LOGIN_SUCCEES", new Event("LOGIN_SUCCEES"));
                        if (!AppManager.getAppManager().isAddActivity(MainActivity.class)){
                            MainActivity.startAction(getActivity());
                        }
                        getActivity().onBackPressed();
                    } else {
                        // No token yet: the account has to be bound to a phone number first
                        Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                        // BindPhoneActivity gets everything needed to repeat the third-party login
                        // after the phone is bound.
                        intent.putExtra("type", type);
                        intent.putExtra("name", name);
                        intent.putExtra("head", head);
                        intent.putExtra("openid", openid);
                        // startAction comes from BaseFragment. Unlike the token branch, this one
                        // leaves the login screen in place.
                        startAction(getActivity(), intent);
                    }
                }
            }
        };
        Api.getInstance(getActivity()).thirdLogin(subscriber, type, openid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible stretch of the login page is recorded
        // as one page view.
        MobclickAgent.onPageStart("LoginFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so toasts have a context even in callbacks that run after the request is
        // made.
        this.mContent = context;
    }
}
