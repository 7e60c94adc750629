/*
 * Invite-friends screen that loads the member's invitation code, shows it, and lets the user copy
 * it or open a full-screen share popup. initView sets the title and starts getUserInfo, whose
 * onNext stores the code in invitCode and shows it on the label. The copy button reads invitCode,
 * so before that response arrives it reports that no code was obtained. The popup offers dismissal
 * and copying of share_url to the clipboard.
 */
package com.tortavia.xr.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.ToastUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class inviteFriendsActivity extends BaseActivity {

    @Bind(R.id.invitation_code)
    TextView invitationCode;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.tv_copy)
    TextView tvCopy;

    /**
     * Reassigned on each showSharePop call; the popup's dismiss handlers read this field rather
     * than a local.
     */
    private PopupWindow popWnd;

    UMImage image;
    private String share_url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.tortavia.xr";
    private SHARE_MEDIA share_media = SHARE_MEDIA.ALIPAY;
    private String product_name = "示例资讯";
    private String desc = "示例资讯";
    private ShareAction shareAction;

    private String invitCode;


    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(inviteFriendsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API instance obtained for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("邀请好友");
        getUserInfo();

        image = new UMImage(this, R.drawable.sahreogo);

        shareAction = new ShareAction(this);

    }


    /**
     * 获取用户信息
     *
     */
    private void getUserInfo() {
        // The stored token, or an empty string when none is saved; it is sent as is with the
        // request.
        String token = (String) SPUtils.get(inviteFriendsActivity.this, "token", "");
        Api.getInstance(inviteFriendsActivity.this).getUserInfo(new Subscriber<MemberInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(MemberInfo memberInfo) {
                // A null response or an error leaves invitCode null, so the copy button then shows
                // the not-obtained message.
                if (memberInfo != null) {
                    invitCode = memberInfo.getMember_info().getI_invite_code();
                    invitationCode.setText("您的邀请码:" + memberInfo.getMember_info().getI_invite_code());
                }
            }
        }, token);//获取用户信息
    }

    /**
     * Opens this screen sliding in from the right; the back icon in onClick plays the mirror-image
     * transition when leaving.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, inviteFriendsActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @OnClick({R.id.commonTitle_iv_back, R.id.share_it_button, R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.share_it_button:
                // Logs the share-button tap as an analytics event before showing the popup.
                MobclickAgent.onEvent(this,"inviteFriends_btu_share_it_button");
                showSharePop();
                break;
            case R.id.tv_copy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // Copies the code only when it is non-empty, for example after getUserInfo has
                    // stored it; otherwise a short toast reports that no code was obtained.
                    if (!TextUtils.isEmpty(invitCode)) {
                        cmb.setText(invitCode);
                        ToastUtil.getInstance().showToast(this, "邀请码复制成功");
                    } else {
                        Toast.makeText(this, "未获取到邀请码", Toast.LENGTH_SHORT).show();
                    }
                }
             break;
        }
    }



    private void showSharePop() {
        popWnd = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.popwin_share, null);
        // Taps on the blank area around the panel and on cancel both just dismiss the popup.
        popView.findViewById(R.id.view_blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        popView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        popView.findViewById(R.id.iv_clone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies share_url, then dismisses and shows the success toast even when no
                // clipboard service is returned.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setText(share_url);
                }

                popWnd.dismiss();
                ToastUtil.getInstance().showToast(inviteFriendsActivity.this, " 链接复制成功");
            }
        });

        // Focusable with a non-null background and outside-touchable, so the back key and touches
        // outside the content can dismiss it.
        popWnd.setFocusable(true);
        // Clipping off and MATCH_PARENT size let the popup cover the whole window.
        popWnd.setClippingEnabled(false);
        popWnd.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(popView);
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        // Anchored to the layout's activity_live_theme view, which must exist, and lifted by the
        // navigation bar height so the bottom of the panel is not hidden behind that bar.
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, DensityUtil.getNavigationBarHeight(this));
    }

    /**
     * 分享操作回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.loge("分享成功");
            Toast.makeText(inviteFriendsActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.loge("分享失败：" + throwable.toString());
            Toast.makeText(inviteFriendsActivity.this, "分享失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.loge("分享取消");
            Toast.makeText(inviteFriendsActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts here.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onPause() {
        // Unlike the splash screen, analytics pause and resume are reported regardless of debug
        // mode.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
