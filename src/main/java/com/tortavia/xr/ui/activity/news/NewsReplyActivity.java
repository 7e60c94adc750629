/*
 * Shows one news comment with its replies. A header view holds the parent comment, the list below
 * holds the replies, and a bottom bar opens a dialog for writing a new reply. init reads the news
 * and comment ids from the intent and attaches the header. initAdapter builds the row renderer,
 * and loadDataForNet fetches one page, filling the header only on page 1. Like, unlike and reply
 * calls change local state only after the server answers with a non-null result, and a login event
 * reloads the data. Every request sends the token stored in preferences, which is empty when no
 * user is signed in.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.AddReplyinfo;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.ReplyListInfo;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NewsReplyActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.activity_live_theme)
    LinearLayout activityLiveTheme;

    /**
     * newId and ncId come from the intent extras in init. name is the parent comment's author, set
     * by returnHead and used in the reply bar and the dialog hint.
     */
    private String newId, name;
    private String ncId;
    private TextView tvName, tvTime, tvLikeNum, tvContent;
    private View llEmpty,tvEmptyTips;

    /**
     * isLike, cid and likeCount hold the header comment's like state. returnHead sets them, and
     * like and cancleLike update them.
     */
    private boolean isLike = false;
    private String cid;
    private ImageView ivHead, ivLike;
    /**
     * Holds the most recent reply dialog so that a successful reply can dismiss it.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Any non-null event on the login channel triggers a reload through rereshData, so the
        // list is fetched again with the newly stored token.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    rereshData();
                }
            }
        });
    }

    @Override
    protected void init() {
        commonTitleTvTittle.setText("回复列表");
        // These keys must match the ones startAction writes. A missing extra leaves the id null,
        // and that null is passed straight to the API calls.
        newId = getIntent().getStringExtra("newid");
        ncId = getIntent().getStringExtra("ncid");
        // Empty results are shown by llEmpty inside the header instead; see loadDataForNet.
        showEmpty = false;
        // The header must be attached here, before data arrives, because returnHead and the empty
        // check in loadDataForNet write into its views.
        initHeadView();
    }

    @Override
    protected void initAdapter() {
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity.ReplyInfoEntity>(this, R.layout.item_news_reply) {
            @Override
            public void convert(final ViewHolderHelper helper, final CommentInfo.CommentListEntity.ReplyInfoEntity info) {

                final ImageView ivHead = helper.getView(R.id.iv_head);
                final ImageView ivLike = helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(NewsReplyActivity.this, ivHead, info.getMember_icon());
                // nc_addtime is multiplied by 1000 before formatting, e.g. 1500000000 becomes
                // 1500000000000. A non-numeric value makes Long.valueOf throw.
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNc_addtime()) * 1000l))
                        .setText(R.id.tv_like_num, info.getNc_dings());
                if (info.getIf_like() == 1) {
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    ivLike.setImageResource(R.mipmap.icon_samllgood);
                }
                // Builds " @ name：" followed by the content and styles only the prefix. For the
                // name Ann the prefix " @ Ann：" has 7 characters, so the span 0 to 7 gets
                // textstyleblue and the content stays plain.
                String reply_name = " @ "+info.getReply_name()+"：";
                String all = reply_name+info.getNc_content();
                SpannableString tempStr =new SpannableString(all);
                TextView tvReplyContent = helper.getView(R.id.tv_reply_content);
                tempStr.setSpan(new TextAppearanceSpan(NewsReplyActivity.this, R.style.textstyleblue),0,reply_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvReplyContent.setText(tempStr, TextView.BufferType.SPANNABLE);

                helper.setOnClickListener(R.id.iv_like, new View.OnClickListener() {
                    //0未点赞 1已点赞
                    @Override
                    public void onClick(View v) {
                        // Without a token the tap opens the login screen instead of sending a
                        // request.
                        String token = (String) SPUtils.get(NewsReplyActivity.this, "token", "");
                        if (!TextUtils.isEmpty(token)) {
                            if (info.getIf_like() == 0) {
                                // The recycler position counts two leading rows before the first
                                // reply, so subtracting 2 gives the adapter index: position 2 maps
                                // to reply 0.
                                commentLike(helper.getPosition() - 2, info.getNc_id());
                            } else {
                                cancleCommentLike(helper.getPosition() - 2, info.getNc_id());
                            }
                        } else {
                            LoginActivity.startAction(NewsReplyActivity.this);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void initListener() {

        // Row clicks do nothing, and long clicks return false so they are not consumed. Likes on
        // rows go through the per-row listener set in initAdapter.
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object data, int position) {

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object data, int position) {
                return false;
            }
        });
    }


    @Override
    protected void loadDataForNet() {

        // This is an empty string when no user is signed in, and the request is still sent.
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(NewsReplyActivity.this).getReplyList(new Subscriber<ReplyListInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();

            }

            @Override
            public void onNext(ReplyListInfo reply) {
                stopLoading(loadedTip);
                if (reply != null) {
                    LogUtils.loge(reply.getReply_list().size() + "");
                    // Only page 1 fills the header with the parent comment. Later pages only hand
                    // their replies to returnData.
                    if (startPage == 1) {
                        returnHead(reply);//head view
                    }
                    returnData(reply.getReply_list());//list info


                    // This runs after returnData, so the count includes this page. With no replies
                    // at all, the header's empty block is shown and load-more scrolling is
                    // switched off.
                    if (commonAdapter.getSize() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        rvContent.setLoadMoreScrollEnabled(false);
                    }else{
                        llEmpty.setVisibility(View.GONE);
                    }
                }
            }
        }, token, newId, ncId, startPage);

    }


    /**
     * Callers open the screen through this method so the extras use the keys init reads. The
     * slide-in here pairs with the reverse slide in onClick's back case.
     */
    public static void startAction(Activity activity, String newid, String ncid) {
        Intent intent = new Intent(activity, NewsReplyActivity.class);
        intent.putExtra("newid", newid);
        intent.putExtra("ncid", ncid);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    /**
     * Copies the parent comment into the header and seeds isLike, likeCount and cid for the header
     * like button. nc_dings and nc_addtime are parsed as numbers, so non-numeric values throw
     * here.
     */
    private void returnHead(ReplyListInfo reply) {

        name = reply.getComment_info().getNc_memberName();
        tvReply.setText(" @ " + name);
        ImageLoaderUtils.displayCircle(this, ivHead, reply.getComment_info().getMember_icon());
        tvLikeNum.setText(reply.getComment_info().getNc_dings());
        likeCount = Integer.valueOf(reply.getComment_info().getNc_dings());
        tvTime.setText(TimeUtil.getfriendlyTime(Long.valueOf(Long.valueOf(reply.getComment_info().getNc_addtime()) * 1000l)));
        tvContent.setText(reply.getComment_info().getNc_content());
        tvName.setText(name);
        cid = reply.getComment_info().getNc_id();

        if (reply.getComment_info().getIf_like() == 1) {
            isLike = true;
            ivLike.setImageResource(R.mipmap.icon_samllgood_red);
        } else {
            isLike = false;
            ivLike.setImageResource(R.mipmap.icon_samllgood);
        }

        // The listener is replaced on each page-1 load. It reads isLike and cid when clicked, so
        // it acts on the state at that moment.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(NewsReplyActivity.this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    if (isLike) {
                        cancleLike(cid);
                    } else {
                        like(cid);
                    }
                } else {
                    LoginActivity.startAction(NewsReplyActivity.this);
                }

            }
        });


    }

    /**
     * Likes the reply at adapter index pos. On a non-null answer it adds one to that reply's
     * count, marks it liked and redraws the list, e.g. "4" becomes "5". The toast shows the stored
     * "msg" preference, falling back to the default text.
     */
    private void commentLike(final int pos, String cid) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).commentLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object object) {
                if (object != null) {
                    int num = Integer.valueOf(((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).getNc_dings());
                    num = num + 1;
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setNc_dings(num + "");
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, (String) SPUtils.get(NewsReplyActivity.this, "msg", "点赞成功"));
                }
            }
        }, token, newId, cid);
    }

    /**
     * Mirror of commentLike for the unlike endpoint. On a non-null answer it subtracts one from
     * the reply's count, e.g. "5" becomes "4", sets if_like to 0 and redraws the list. On error
     * only a toast is shown.
     */
    private void cancleCommentLike(final int pos, String cid) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleCommentLike(new Subscriber<Object>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object object) {
                if (object != null) {
                    int num = Integer.valueOf(((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).getNc_dings());
                    num = num - 1;
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setNc_dings(num + "");
                    ((CommentInfo.CommentListEntity.ReplyInfoEntity) commonAdapter.get(pos)).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, (String) SPUtils.get(NewsReplyActivity.this, "msg", "取消点赞"));
                }
            }
        }, token, newId, cid);
    }

    /**
     * Like count shown in the header. returnHead seeds it from the server, and each confirmed like
     * or unlike moves it by one.
     */
    int likeCount = 0;

    /**
     * Likes the header comment through the same commentLike endpoint the rows use, passing cid.
     * The icon, count and isLike change only after a non-null answer, so a failed call leaves them
     * as they were.
     */
    private void like(String cid) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).commentLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "点赞失败");
            }

            @Override
            public void onNext(Object noping) {
                if (noping != null) {
                    isLike = true;
                    likeCount = ++likeCount;
                    tvLikeNum.setText(likeCount + "");
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, (String) SPUtils.get(NewsReplyActivity.this, "msg", "点赞成功"));
                }
            }
        }, token, newId, cid);
    }

    /**
     * Unlikes the header comment. On a non-null answer isLike becomes false, likeCount drops by
     * one (e.g. 5 to 4) and the plain icon is restored.
     */
    private void cancleLike(String cid) {

        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(this).cancleCommentLike(new Subscriber<Object>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object object) {
                if (object != null) {
                    isLike = false;
                    likeCount = --likeCount;
                    tvLikeNum.setText(likeCount + "");
                    ivLike.setImageResource(R.mipmap.icon_samllgood);
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, (String) SPUtils.get(NewsReplyActivity.this, "msg", "取消点赞"));
                }
            }
        }, token, newId, cid);
    }

    /**
     * Inflates the header without a parent and keeps references to its views. llEmpty sits inside
     * the header, so the empty notice scrolls with the list rather than covering it.
     */
    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.view_news_reply_head_view, null);
        llEmpty = headView.findViewById(R.id.ll_empty);
        tvEmptyTips = headView.findViewById(R.id.tv_tips);
        ivHead = (ImageView) headView.findViewById(R.id.iv_head);
        ivLike = (ImageView) headView.findViewById(R.id.iv_like);
        tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvLikeNum = (TextView) headView.findViewById(R.id.tv_like_num);
        tvContent = (TextView) headView.findViewById(R.id.tv_reply_content);
        rvContent.addHeaderView(headView);

    }


    @Override
    public void initPresenter() {

    }


    /**
     * ButterKnife routes clicks from both bound views here. Back closes the screen with the
     * reverse slide. The reply bar opens the dialog addressed to the parent comment ncId and its
     * author name.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.rl_reply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.rl_reply:
                showReplyPop(ncId, name);
                break;
        }
    }


    /**
     * Sends message as a reply to comment cid. On a non-null answer the dialog closes and the
     * returned comment is inserted at adapter index 0, on top of the list, without a reload. On
     * error the dialog stays open, so the text can be sent again.
     */
    private void reply(String cid, String message) {
        String token = (String) SPUtils.get(this, "token", "");
        Api.getInstance(NewsReplyActivity.this).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(NewsReplyActivity.this, "回复失败");
            }

            @Override
            public void onNext(AddReplyinfo addCommentinfo) {
                if (addCommentinfo != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    commonAdapter.addAt(0, addCommentinfo.getComment_info());
                    ToastUtil.getInstance().showToast(NewsReplyActivity.this, (String) SPUtils.get(NewsReplyActivity.this, "msg", "回复成功"));
                }
            }
        }, token, newId, cid, message);
    }

    /**
     * Builds a new dialog on every call and stores it in dialog. x is 0 and y is set to the
     * display height, which pushes the dialog to the bottom edge. The width matches the screen,
     * and ADJUST_RESIZE keeps the input visible above the keyboard.
     */
    private void showReplyPop(final String cid, String name) {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        etSearch.setHint(" @ " + name);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(NewsReplyActivity.this, "token", "");
                // Login is checked only when sending, so the dialog can be opened while signed
                // out. Trimmed text that is empty or only whitespace is rejected with a toast,
                // before any request is made.
                if (!TextUtils.isEmpty(token)) {
                    String reply = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(reply)) {
                        reply(cid, reply);
                    } else {
                        ToastUtil.getInstance().showToast(NewsReplyActivity.this, "回复内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(NewsReplyActivity.this);
                }

            }
        });
        dialog.show();

    }

    //--------------重写字体-----------------------------------
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that text views inflated in this activity use
        // its configured font.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_reply;
    }

}
