/*
 * Shows the logged-in member's profile and lets them change their nickname. initView binds the
 * views and wires the back and save buttons, then loadUserInfo fetches MemberInfo with the stored
 * token and fills in avatar, nickname, points and invite code, keeping the entity in member.
 * saveNickname depends on that state: it does nothing until member has loaded, then sends the
 * trimmed nickname with member's other fields to editUserInfo under a loading dialog and, on a
 * non-null result, stores the new name locally.
 */
package com.tortavia.xr.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.tortavia.xr.utils.MyUtils;
import com.tortavia.xr.utils.ToastUtil;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Personal info of the logged-in user (avatar, nickname, points, invite code) from the member-info
 * endpoint. The nickname can be edited and saved; sex, birthday and address are sent back
 * unchanged, as the edit endpoint takes all four.
 */
public class PersonInfoActivity extends BaseActivity {

    private ImageView ivHead;
    private EditText etNickname;
    private TextView tvIntegral;
    private TextView tvInviteCode;
    /**
     * Null until loadUserInfo's onNext receives a non-null member_info; saveNickname resends its
     * sex, birthday and address.
     */
    private MemberInfo.MemberInfoEntity member;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, PersonInfoActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.commonTitle_tv_tittle)).setText("个人信息");
        ivHead = (ImageView) findViewById(R.id.iv_head);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        tvIntegral = (TextView) findViewById(R.id.tv_integral);
        tvInviteCode = (TextView) findViewById(R.id.tv_invite_code);
        findViewById(R.id.commonTitle_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNickname();
            }
        });
        // The profile is loaded once, when the view is set up; the save button has no effect until
        // this request has filled member.
        loadUserInfo();
    }

    private void loadUserInfo() {
        String token = MyUtils.getToken(this);
        Api.getInstance(this).getUserInfo(new Subscriber<MemberInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown, and member stays null, so saving is not
                // possible on this screen.
                ToastUtil.getInstance().showToast(PersonInfoActivity.this, "获取个人信息失败");
            }

            @Override
            public void onNext(MemberInfo memberInfo) {
                // A response without member_info leaves the fields as laid out and member null.
                if (memberInfo == null || memberInfo.getMember_info() == null) {
                    return;
                }
                member = memberInfo.getMember_info();
                ImageLoaderUtils.displayCircle(PersonInfoActivity.this, ivHead, member.getMember_icon());
                etNickname.setText(member.getNickname());
                tvIntegral.setText(member.getScore());
                tvInviteCode.setText(member.getI_invite_code());
            }
        }, token);
    }

    /**
     * Nothing is sent while member is null or the trimmed nickname is empty; the empty case tells
     * the user why.
     */
    private void saveNickname() {
        if (member == null) {
            return;
        }
        // Trimming means a nickname of only spaces counts as empty and is refused before any
        // request.
        final String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.getInstance().showToast(this, "昵称不能为空");
            return;
        }
        String token = MyUtils.getToken(this);
        // Both onError and onNext hide this dialog again.
        LoadingDialogShow.loading(this, "保存中...");
        Api.getInstance(this).editUserInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogShow.hideLoading();
                ToastUtil.getInstance().showToast(PersonInfoActivity.this, "保存失败");
            }

            @Override
            public void onNext(Object result) {
                LoadingDialogShow.hideLoading();
                // A null result hides the dialog but stores nothing and shows no message.
                if (result != null) {
                    // MineFragment keeps the nickname under both keys.
                    SPUtils.put(PersonInfoActivity.this, "nickname", nickname);
                    SPUtils.put(PersonInfoActivity.this, "name", nickname);
                    ToastUtil.getInstance().showToast(PersonInfoActivity.this, "保存成功");
                }
            }
        }, token, member.getSex(), nickname, member.getBirthday(), member.getAddress());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
