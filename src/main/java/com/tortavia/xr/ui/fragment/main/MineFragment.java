/*
 * Profile tab screen that shows the signed-in user's nickname and avatar, fetched with the saved
 * token, and opens the personal sub-screens. It redirects to login when no token is stored.
 * initView styles the status bar, prepares a notification builder and share image, then calls
 * getUserInfo, which also copies profile fields into preferences. The same fetch reruns whenever
 * the fragment is shown again after being hidden. ButterKnife binds the views in onCreateView and
 * clears them in onDestroyView, so the asynchronous callback checks them first.
 */
package com.tortavia.xr.ui.fragment.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.MemberInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.mine.FeedbackActivity;
import com.tortavia.xr.ui.activity.mine.MyCollectActivity;
import com.tortavia.xr.ui.activity.mine.MyCommentActivity;
import com.tortavia.xr.ui.activity.mine.MyHistoryActivity;
import com.tortavia.xr.ui.activity.mine.MyPraiseActivity;
import com.tortavia.xr.ui.activity.mine.PersonInfoActivity;
import com.tortavia.xr.ui.activity.mine.SettingActivity;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import rx.Subscriber;

/**
 * 功  能：我的
 */


public class MineFragment extends BaseFragment {
    /**
     * Static so other classes can reach the unread marker. It holds the view from the most recent
     * onCreateView.
     */
    public static ImageView ivUnread;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    /**
     * Set up in initView. On Android O and later the builder is tied to PUSH_CHANNEL_ID, which the
     * manager registers first.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private static final String PUSH_CHANNEL_ID = "PUSH_NOTIFY_ID";
    private static final String PUSH_CHANNEL_NAME = "进度通知";
    UMImage image;

    private String web_url_member = "http://members.example/index.php?m=member&a=index";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Looked up directly rather than bound, so ButterKnife.unbind leaves it set after
        // onDestroyView.
        ivUnread = (ImageView) rootView.findViewById(R.id.iv_unread);
        return rootView;
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // White status bar with dark icons so they stay visible on the light background.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.bg_white));
        StatusBarCompat.setStatusBarDarkFont(getActivity(), true);


        manager = (NotificationManager) getActivity().getSystemService(getActivity().NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getActivity());
        // Notification channels exist only from API 26. On older devices the builder gets no
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(PUSH_CHANNEL_ID);
        }
        builder.setContentTitle("升级提示")
                .setContentText("下载进度")
                .setSmallIcon(R.drawable.logo);

        image = new UMImage(getActivity(), R.drawable.sahreogo);
        boolean push = (boolean) SPUtils.get(getActivity(), "isPush", true);


        getUserInfo();

    }


    public void getUserInfo() {
        // The token defaults to empty when none is stored and is passed to the request as is.
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).getUserInfo(new Subscriber<MemberInfo>() {
            @Override
            public void onCompleted() {

            }

            // Failures are ignored, so the header keeps whatever it showed before.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MemberInfo memberInfo) {
                // Skipped once the view is unbound or the fragment is detached.
                if (getActivity() == null || commonTitleTvTittle == null) {
                    return;
                }
                // The member_info inside the response is not null-checked and would throw here.
                if (memberInfo != null) {
                    // The nickname is stored under both "nickname" and "name". "member_id" and
                    // "integral" (the score) come from the same member_info.
                    SPUtils.put(getActivity(), "nickname", memberInfo.getMember_info().getNickname());
                    SPUtils.put(getActivity(), "member_id", memberInfo.getMember_info().getMember_id());
                    // Runs asynchronously; the bound view was checked above before use.
                    commonTitleTvTittle.setText(memberInfo.getMember_info().getNickname());
                    // Loads the member icon into ivHead drawn as a circle.
                    ImageLoaderUtils.displayCircle(getActivity(), ivHead, memberInfo.getMember_info().getMember_icon());
                    SPUtils.put(getActivity(), "name", memberInfo.getMember_info().getNickname());
                    SPUtils.put(getActivity(), "integral", memberInfo.getMember_info().getScore());
                }
            }
        }, token);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics measures time on this page.
        MobclickAgent.onPageStart("MineFragment");


        // The float window service is started only when MainActivity reports tabIndex 4.
        if (getActivity()!=null && getActivity() instanceof MainActivity){
            MainActivity mainActivity= (MainActivity) getActivity();
            if (mainActivity.tabIndex==4){
                mainActivity.startFloatMusicWindowService(false,"");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only ivHead and commonTitleTvTittle. The title null check in getUserInfo's onNext
        // relies on this.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_new;
    }

    private Intent intent;

    /**
     * Six of the seven targets require a stored token. Without one, they log "toLoginActivity" and
     * open LoginActivity instead.
     */
    @OnClick({R.id.ll_comment, R.id.ll_history, R.id.rl_system_settings, R.id.rl_feedback, R.id.ll_save, R.id.rl_head, R.id.ll_praise})
    public void onViewClicked(View view) {
        // Read fresh on each click, so a login made elsewhere takes effect without recreating the
        // fragment.
        String token = (String) SPUtils.get(getActivity(), "token", "");
        switch (view.getId()) {
            case R.id.ll_comment:
                if (!TextUtils.isEmpty(token)) {
                    MobclickAgent.onEvent(getActivity(), "mine_toMyCommentActivity");
                    MyCommentActivity.startAction(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "toLoginActivity");
                    // The intent field is reused, and each login redirect overwrites it.
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_history:
                if (!TextUtils.isEmpty(token)) {
                    MobclickAgent.onEvent(getActivity(), "mine_toMyHistoryActivity");
                    MyHistoryActivity.startAction(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "toLoginActivity");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_praise:
                if (!TextUtils.isEmpty(token)) {
                    MobclickAgent.onEvent(getActivity(), "mine_toMyPraiseActivity");
                    MyPraiseActivity.startAction(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "toLoginActivity");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            // Settings is the only target opened without a token check.
            case R.id.rl_system_settings:
                MobclickAgent.onEvent(getActivity(), "mine_toSettingActivity");
                SettingActivity.startAction(getActivity());
                break;
            case R.id.rl_feedback:
                if (!TextUtils.isEmpty(token)) {
                    MobclickAgent.onEvent(getActivity(), "mine_toFeedbackActivity");
                    FeedbackActivity.startAction(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "toLoginActivity");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_save:
                if (!TextUtils.isEmpty(token)) {
                    MobclickAgent.onEvent(getActivity(), "mine_toMyCollectActivity");
                    MyCollectActivity.startAction(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "toLoginActivity");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.rl_head:
                if (!TextUtils.isEmpty(token)) {
                    MobclickAgent.onEvent(getActivity(), "mine_toPersonInfoActivity");
                    PersonInfoActivity.startAction(getActivity());
                } else {
                    MobclickAgent.onEvent(getActivity(), "toLoginActivity");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources for the hosting activity when the fragment is
        // destroyed.
        UMShareAPI.get(getActivity()).release();
    }



}
