/*
 * Screen that links a social account to the signed-in member. initView loads the member's binding
 * flags and disables the button of each platform already linked. A tap sets type and platform and
 * then runs a two-step Umeng flow: it authorizes first, then fetches the platform user info, whose
 * uid is sent to bindThird together with the token and type. On success the flags are reloaded, so
 * the button for the newly bound platform is disabled as well.
 */
package com.tortavia.xr.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.utils.MyUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BindActivity extends BaseActivity {

    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wb)
    TextView tvWb;

    private UMShareAPI mShareAPI;
    SHARE_MEDIA platform = null;
    /**
     * Sent to bindThird as the platform code; onViewClicked sets it to "2" or "3" before each
     * authorization, so the code sent comes from the last tap.
     */
    private String type = "1";//2 新浪 3 QQ


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("绑定社交账号");
        mShareAPI = UMShareAPI.get(this);
        // mShareAPI is assigned here, before any tap can use it in onViewClicked.
        getUserInfo();
    }

    /**
     * 获取用户绑定信息
     */

    private void getUserInfo() {
        // Reads the stored token with an empty-string fallback.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).getUserInfo(new Subscriber<MemberInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MemberInfo result) {
                if (result != null) {
                    // A flag of 1 marks the platform as bound, and its button turns transparent,
                    // disabled and labelled "已绑定" so it cannot start a second bind; any other
                    // value leaves the button as laid out.
                    if (result.getMember_info().getIf_sina() == 1) {
                        tvWb.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvWb.setEnabled(false);
                        tvWb.setText("已绑定");
                        tvWb.setTextColor(getResources().getColor(R.color.text_gray_littlest));
                    }
                    if (result.getMember_info().getIf_qq() == 1) {
                        tvQq.setBackgroundColor(getResources().getColor(R.color.transparent));
                        tvQq.setEnabled(false);
                        tvQq.setText("已绑定");
                        tvQq.setTextColor(getResources().getColor(R.color.text_gray_littlest));
                    }
                }
            }
        }, token);
    }

    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    /**
     * type and platform are set before doOauthVerify because the later callbacks read type. For
     * example, tapping tv_wb sets "2" and SINA, and a successful flow ends in bindThird(token,
     * "2", uid).
     */
    @OnClick({R.id.tv_qq, R.id.tv_wb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_qq:
                type = "3";
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.tv_wb:
                type = "2";
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
        }
    }

    /**
     * Initialized at construction, so it is non-null by the time a tap passes it to doOauthVerify.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Authorization alone does not bind; this second request fetches the platform profile,
            // which umAuthListenerInfo handles.
            mShareAPI.getPlatformInfo(BindActivity.this, platform, umAuthListenerInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(BindActivity.this, "授权失败", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(BindActivity.this, "授权取消", Toast.LENGTH_SHORT).show();

        }
    };

    // 获取平台用户信息后用其 uid 进行绑定
    private UMAuthListener umAuthListenerInfo = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                // If the map has no "uid" entry, null is passed on as the uid.
                String uid = data.get("uid");
                bindThird(uid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(BindActivity.this, "获取失败" + t.getMessage(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(BindActivity.this, "获取取消", Toast.LENGTH_SHORT).show();

        }
    };

    /**
     * 第三方绑定
     */

    private void bindThird(String uid) {
        // Sends the member token, the platform code in type and the platform uid in one request.
        String token = MyUtils.getToken(this);
        Api.getInstance(this).bindThird(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object result) {
                if (result != null) {
                    ToastUtil.getInstance().showToast(BindActivity.this, "绑定成功");
                    // Reloading the flags disables the button of the platform just bound.
                    getUserInfo();
                }
            }
        }, token, type, uid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the authorization result to UMShareAPI, which then reports the outcome to
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
