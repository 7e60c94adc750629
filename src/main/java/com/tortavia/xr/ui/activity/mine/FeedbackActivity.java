/*
 * Screen where a signed-in user types feedback and a phone number and sends them to the server.
 * initView sets the title and, on every edit, keeps the submit button's background and the "n/200"
 * counter in step with the feedback text. Clicks reach onClick, which either closes the screen
 * with a slide or logs an analytics event and runs submitConditions. That method checks both
 * inputs and the stored token, then passes the token, member id, nickname, feedback and phone to
 * Api.submitFeedback. A non-null response shows a toast, starts MainActivity when AppManager
 * reports it absent, and finishes.
 */
package com.tortavia.xr.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.utils.LoadingDialogShow;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FeedbackActivity extends BaseActivity {


    @Bind(R.id.submit)
    TextView submit;//提交
    @Bind(R.id.feedback_id)
    EditText feedbackId;//意见反馈
    @Bind(R.id.textuNumber)
    TextView textuNumber;//字数
    @Bind(R.id.phone_number)
    EditText phoneNumber;//手机号
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;//反馈

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through FeedbackActivity$$ViewBinder and attaches its click
        // listeners; every later use of submit, feedbackId and the other views depends on this.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        commonTitleTvTittle.setText("意见反馈");
        // Starts with submit_btu, the same drawable onTextChanged applies to empty text, so the
        // button looks the same before any typing as after the field is cleared.
        submit.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.submit_btu));
        feedbackId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length above zero switches to btn_submit, and the next check restores
                // submit_btu when the text becomes empty, so exactly one of the two drawables is
                // applied per edit.
                if (s.toString().length() > 0) {
                    submit.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.btn_submit));
                }
                if (s.toString().length() <= 0) {
                    submit.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.submit_btu));
                }
                // The hint appears once the text reaches 200 characters (200 is above 199) and on
                // every edit after that; the input is not cut here, so submitConditions still
                // rejects anything longer than 200.
                if (s.toString().length() > 199) {
                    Toast.makeText(FeedbackActivity.this, "您最多能输入200个字", Toast.LENGTH_SHORT).show();
                }
                // Counter shows the current length over the limit, e.g. 37 characters gives
                // "37/200".
                textuNumber.setText(s.toString().length() + "/200");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens this screen with a right-in/left-out slide, mirrored by the left-in/right-out
     * transition used when the back icon closes it.
     */
    public static void startAction(Activity context) {
        Intent intent=new Intent(context,FeedbackActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);

    }


    @OnClick({R.id.commonTitle_iv_back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                this.finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.submit:
                // The event is recorded on every tap, before validation, so rejected attempts are
                // counted too.
                MobclickAgent.onEvent(FeedbackActivity.this, "Feedback_btu_submit");
                submitConditions();
                break;
        }
    }

    /**
     * 提交意见
     */
    public void submitConditions() {
        String feedContent = feedbackId.getText().toString();//反馈意见
        String phone = phoneNumber.getText().toString();//手机号

        // Checks run in order and stop at the first failure, each with its own toast: empty
        // feedback, feedback over 200 characters, empty phone, phone over 11 characters. A
        // 200-character text and an 11-character phone both pass; the phone is checked only by
        // length, not for digits.
        if (feedContent.length() <= 0) {
            Toast.makeText(FeedbackActivity.this, "您未输入任何反馈", Toast.LENGTH_SHORT).show();
            return;
        } else if (feedContent.length() > 200) {
            Toast.makeText(FeedbackActivity.this, "您输入的反馈大于200字", Toast.LENGTH_SHORT).show();
            return;
        } else if (phone.length() <= 0) {
            Toast.makeText(FeedbackActivity.this, "您未输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (phone.length() > 11) {
            Toast.makeText(FeedbackActivity.this, "您输入的手机号大于11位", Toast.LENGTH_SHORT).show();
            return;
        }

        // Sign-in is judged only by a non-empty token stored under "token"; nickname and member_id
        // are read afterwards and default to empty strings.
        String token = (String) SPUtils.get(FeedbackActivity.this, "token", "");//token
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(FeedbackActivity.this, "您未登录，请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        String userName = (String) SPUtils.get(FeedbackActivity.this, "nickname", "");//昵称
        String uId = (String) SPUtils.get(FeedbackActivity.this, "member_id", "");//用户id

        Api.getInstance(FeedbackActivity.this).submitFeedback(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure only hideLoading runs; the screen stays open with the typed text, so
                // the user can tap submit again.
                LoadingDialogShow.hideLoading();
            }

            @Override
            public void onNext(Object o) {
                // Any non-null response counts as success; its contents are not examined.
                if (o != null) {
                    Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    // MainActivity is started only when AppManager does not list it, so a screen
                    // remains under this one after finish without adding a second copy.
                    if (!AppManager.getAppManager().isAddActivity(MainActivity.class)) {
                        MainActivity.startAction(FeedbackActivity.this);
                    }
                    FeedbackActivity.this.finish();
                }
            }
        }, token, uId, userName, feedContent, phone);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance held for this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onPause() {
        // Umeng session tracking; onPause and onResume pair up around the time the activity is in
        // the foreground.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }


}
