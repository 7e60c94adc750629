/*
 * Shows a paged list of comments for the item whose id arrives in the launching Intent, and lets
 * the user like or unlike a comment, post a new comment, or reply to one. The base class hooks
 * init, initAdapter, initListener and loadDataForNet fill commonAdapter, and each network call
 * goes through Api with the token read from SPUtils. Success callbacks edit the affected entry
 * inside commonAdapter and call notifyDataSetChanged instead of reloading the list. The comment
 * and reply dialogs both store their Dialog in one field, which the success handlers dismiss. A
 * login event reloads the list.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.tortavia.xr.bean.AddComemntInfo;
import com.tortavia.xr.bean.AddReplyinfo;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Adapter positions here include two rows before the data, so every lookup into commonAdapter
 * subtracts 2: adapter position 2 is list index 0.
 */
public class PhotoDetailCommentActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;
    @Bind(R.id.commonTitle_iv_setting)
    ImageView commonTitleIvSetting;
    @Bind(R.id.rl_reply)
    RelativeLayout rlReply;
    /**
     * Holds the most recently opened input dialog, from showCriticalAddPop or showReplyPop, so
     * comment and reply can dismiss it on success.
     */
    private Dialog dialog;
    /**
     * Identifier of the item whose comments are listed; it is set in init and sent with every
     * request.
     */
    private String id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow super.onCreate, because the views it looks up are expected to exist
        // by then.
        ButterKnife.bind(this);
        // When an event arrives under this key, a non-null event reloads the list through
        // rereshData, so like states and the token-dependent data reflect the new login.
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
        // Sets the fixed title text, then reads the id that startAction put into the Intent.
        commonTitleTvTittle.setText("评论列表");
        id = getIntent().getStringExtra("id");
    }


    @Override
    protected void initAdapter() {
        // Builds the row renderer. Each row shows the avatar, name, time, like count and content,
        // plus the latest reply when there is one, and wires the like and more-replies buttons.
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity>(this, R.layout.item_news_detail_comment) {
            @Override
            public void convert(final ViewHolderHelper helper, final CommentInfo.CommentListEntity info) {
                ImageView iv_head = helper.getView(R.id.iv_head);
                final ImageView iv_like = helper.getView(R.id.iv_like);


                ImageLoaderUtils.displayCircle(PhotoDetailCommentActivity.this, iv_head, info.getMember_icon());
                // nc_addtime is in seconds and is multiplied by 1000 for milliseconds: "1000"
                // becomes 1000000L. Integer.valueOf, Long.valueOf and similar parsing of a
                // non-numeric count throws NumberFormatException.
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNc_addtime()) * 1000L))
                        .setText(R.id.tv_like_num, info.getNc_dings())
                        .setText(R.id.tv_content, info.getNc_content());

                // The reply preview and the "more" row appear only when reply_count parses to more
                // than 0. Rows are recycled, so the else branch must hide them again.
                if (Integer.valueOf(info.getReply_count()) > 0) {
                    helper.setVisible(R.id.tv_reply_content, true);
                    helper.setVisible(R.id.ll_more, true);
                    // Concatenating with "" makes a null name appear as the text "null" rather
                    // than throwing.
                    String temp_name = "" + info.getReply_info().getNc_memberName();
                    String reply_name = " @ " + info.getReply_info().getReply_name() + "：";
                    String temp_content = info.getReply_info().getNc_content();

                    String allContent = temp_name + reply_name + temp_content;

                    SpannableString spannableString = new SpannableString(allContent);
                    TextView textView = helper.getView(R.id.tv_reply_content);

                    // The spans style the replier's name with textstyle and the " @ target：" part
                    // with textstyleblue, and leave the content plain. For example, with name
                    // "Ann" and target "Bob", span one covers 0 to 3 and span two covers 3 to 10,
                    // because " @ Bob：" is 7 characters long.
                    spannableString.setSpan(new TextAppearanceSpan(PhotoDetailCommentActivity.this, R.style.textstyle),
                            0, temp_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new TextAppearanceSpan(PhotoDetailCommentActivity.this, R.style.textstyleblue),
                            temp_name.length(), temp_name.length() + reply_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textView.setText(spannableString, TextView.BufferType.SPANNABLE);

                    // Shows the reply count as the server sent it.
                    helper.setText(R.id.tv_more_num, info.getReply_count());
                } else {
                    helper.setVisible(R.id.tv_reply_content, false);
                    helper.setVisible(R.id.ll_more, false);
                }



                // if_like is 1 when the user has liked this comment and 0 otherwise. It picks the
                // icon here and picks like or unlike in the click handler.
                if (info.getIf_like() == 1) {
                    //点过赞
                    iv_like.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    //没有点过赞
                    iv_like.setImageResource(R.mipmap.icon_samllgood);
                }

                //OnClick
                helper.setOnClickListener(R.id.rl_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getIf_like() == 0) {
                            // helper.getPosition() counts the two leading rows, so subtracting 2
                            // gives the index that commonLike and cancleCommentLike use with
                            // commonAdapter.get.
                            commentLike(helper.getPosition()-2, info.getNc_id());
                        } else {
                            cancleCommentLike(helper.getPosition()-2, info.getNc_id());
                        }
                    }
                });

                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the full reply thread and passes both the item id and this
                        // comment's id.
                        NewsReplyActivity.startAction(PhotoDetailCommentActivity.this, id, info.getNc_id());
                    }
                });
            }
        };
    }


    @Override
    protected void initListener() {
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Tapping a row opens the reply dialog for entry position - 2. The entry's nc_id
                // becomes the reply target and its member name becomes the hint.
                showReplyPop(position - 2, ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_id(), ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_memberName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true consumes the long click, so no further long-click handling runs.
                return true;
            }
        });
    }

    @Override
    protected void loadDataForNet() {
        // An empty token is sent when the user has not logged in. startPage comes from the base
        // class and selects which page to fetch.
        String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
        Api.getInstance(PhotoDetailCommentActivity.this).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading tip stops and the base class shows its error state.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(CommentInfo info) {
                stopLoading(loadedTip);
                if (info != null) {
                    // returnData hands the page's list to the base class. A null response only
                    // stops the loading tip and adds nothing.
                    returnData(info.getComment_list());

                }
            }
        }, token, id, startPage);
    }


    /**
     * Also reached through the listeners that the ViewBinder attaches to these two views.
     */
    @OnClick({R.id.commonTitle_iv_back, R.id.rl_reply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                // The slide animations mirror those in startAction, so the screen slides back out
                // the way it came in.
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.rl_reply:
                // Opens the input dialog for a new top-level comment.
                showCriticalAddPop();//评论弹窗
                break;
        }
    }

    /**
     * Launches this screen for the given item id. The caller must be an Activity because
     * overridePendingTransition is called on it right after startActivity.
     */
    public static void startAction(Activity context, String id) {
        Intent intent = new Intent(context, PhotoDetailCommentActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with CalligraphyContextWrapper lets Calligraphy apply its
        // custom fonts to views inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_comment;
    }


    private void showPopWin() {
        // A full-screen popup whose blank area dismisses it. It is anchored at the bottom of the
        // activity_live_theme view.
        final PopupWindow popWnd = new PopupWindow(this);

        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical, null);
        View view2 = view.findViewById(R.id.view_blank);
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWnd.dismiss();
            }
        });

        popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWnd.setContentView(view);
        // A background drawable is set alongside setOutsideTouchable(true) so that touches outside
        // the popup dismiss it.
        popWnd.setBackgroundDrawable(new BitmapDrawable());
        popWnd.setOutsideTouchable(true);
        popWnd.showAtLocation((View) findViewById(R.id.activity_live_theme), Gravity.BOTTOM, 0, 0);
    }

    private void showCriticalAddPop() {
        // Builds a bottom-anchored input dialog. Setting params.y to the display height pushes the
        // window to the bottom edge, and onWindowAttributesChanged applies that position.
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(this, R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getWindowManager().getDefaultDisplay().getHeight();
        dialog.onWindowAttributesChanged(params);

        // With SOFT_INPUT_ADJUST_RESIZE the window resizes when the keyboard opens, so the input
        // stays visible. The layout is full width and only as tall as its content.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText etSearch = (EditText) view.findViewById(R.id.et_search);

        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
                // Without a stored token the send button opens login instead of posting. With a
                // token, whitespace-only input is trimmed to empty and produces a toast instead of
                // a request.
                if(!TextUtils.isEmpty(token)){
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        comment(content);
                    } else {
                        ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "评论内容不能为空");
                    }
                }else {
                    LoginActivity.startAction(PhotoDetailCommentActivity.this);
                }
            }
        });
        dialog.show();
    }

    /**
     * pos must be a commonAdapter list index, already offset by -2. The entry is updated only
     * after the server answers with a non-null result.
     */
    private void commentLike(final int pos, String comment_id) {
        String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
        Api.getInstance(PhotoDetailCommentActivity.this).commentLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "点赞失败");

            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // Adds one to the stored count string and marks the entry liked; "5" becomes
                    // "6". The row then redraws with the red icon.
                    int likNum = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings(likNum + "");
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    // Shows the "msg" value saved in SPUtils if one exists, otherwise the default
                    // text.
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, (String) SPUtils.get(PhotoDetailCommentActivity.this, "msg", "点赞成功"));
                }
            }
        }, token, id, comment_id);
    }

    private void comment(String comment) {
        String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
        Api.getInstance(PhotoDetailCommentActivity.this).comment(new Subscriber<AddComemntInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "评论失败");

            }

            @Override
            public void onNext(AddComemntInfo info) {
                if (info != null) {
                    // dialog refers to the last input dialog opened. After it is dismissed, the
                    // returned comment is inserted at list index 0, so it appears first.
                    if (dialog != null) dialog.dismiss();
                    commonAdapter.addAt(0, info.getComment_info());
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, (String) SPUtils.get(PhotoDetailCommentActivity.this, "msg", "评论成功"));

                }
            }
        }, token, id, comment);
    }

    private void cancleCommentLike(final int pos, String comment_id) {
        String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
        Api.getInstance(PhotoDetailCommentActivity.this).cancleCommentLike(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "取消点赞失败");
            }

            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // This mirrors commentLike: the count drops by one ("6" becomes "5") and
                    // if_like returns to 0, so the next tap likes again.
                    int likNum = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) - 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings(likNum + "");
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, (String) SPUtils.get(PhotoDetailCommentActivity.this, "msg", "取消点赞"));
                }
            }
        }, token, id, comment_id);
    }

    private void showReplyPop(final int pos, final String nc_id, String name) {
        // Builds the same bottom-anchored dialog as showCriticalAddPop, with the hint set to " @ "
        // plus the target's name. pos and nc_id are captured for the send handler.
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
                String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
                // Uses the same gate as a new comment: no token opens login, and empty trimmed
                // text produces a toast instead of a request.
                if(!TextUtils.isEmpty(token)){
                    String comment = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        reply(pos, nc_id, comment);
                    } else {
                        ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "回复内容不能为空");
                    }
                }else {
                    LoginActivity.startAction(PhotoDetailCommentActivity.this);
                }

            }
        });
        dialog.show();
    }

    /**
     * to_nc_id identifies the comment being replied to, and id identifies the item. pos is the
     * list index of that comment in commonAdapter.
     */
    private void reply(final int pos, String to_nc_id, String comment) {
        String token = (String) SPUtils.get(PhotoDetailCommentActivity.this, "token", "");
        Api.getInstance(PhotoDetailCommentActivity.this).reply(new Subscriber<AddReplyinfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, "回复失败");

            }

            @Override
            public void onNext(AddReplyinfo info) {
                if (info != null) {
                    // The new reply replaces the entry's reply_info and its count goes up by one,
                    // for example "0" to "1". The redraw then shows the reply preview and the
                    // "more" row that convert hides when the count is 0.
                    if (dialog != null) dialog.dismiss();

                    //更新详情中的评论数据
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_info(info.getComment_info());


                    //评论的回复数要+1
                    int replyNum = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getReply_count()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_count(replyNum + "");

                    commonAdapter.notifyDataSetChanged();

                    ToastUtil.getInstance().showToast(PhotoDetailCommentActivity.this, (String) SPUtils.get(PhotoDetailCommentActivity.this, "msg", "回复成功"));

                }
            }
        }, token, id, to_nc_id, comment);
    }
}
