/*
 * Shows a paged list of comments for the item named by the "id" argument, and lets the user like,
 * unlike and reply to each comment. initAdapter, initListener and loadDataForNet override hooks of
 * BaseNormalRefreshFragment: loadDataForNet fetches a page through Api and hands the list to
 * returnData, and initAdapter renders each CommentListEntity. Clicking an item opens a reply
 * dialog. The like, unlike and reply calls share the adapter's data list: on success they change
 * the entity at a header-adjusted index and call notifyDataSetChanged, so convert redraws it. Bus
 * events for login and new comments trigger a refresh or insert a comment at the top.
 */
package com.tortavia.xr.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.AddReplyinfo;
import com.tortavia.xr.bean.ComentEvent;
import com.tortavia.xr.bean.CommentInfo;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.ui.activity.login.LoginActivity;
import com.tortavia.xr.ui.activity.news.NewsReplyActivity;
import com.tortavia.xr.utils.ToastUtil;
import com.tortavia.xr.widget.BaseNormalRefreshFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import rx.Subscriber;
import rx.functions.Action1;

public class CommentFragment extends BaseNormalRefreshFragment {
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;


    /**
     * Read in init and sent with every list, like, unlike and reply request.
     */
    private String id;

    /**
     * Holds the most recently created reply dialog so that reply's success callback can dismiss
     * it.
     */
    private Dialog dialog;


    @Override
    public void initPresenter() {

    }

    @Override
    protected void init() {
        // Throws if the fragment has no arguments, or if the value stored under "id" is not a
        // String.
        id = (String) getArguments().getSerializable("id");
        // Sets the base class's empty-list text for this screen.
        this.emptyTip = "还没有评论哦~";

    }

    @Override
    protected void initAdapter() {
        // Each row shows the avatar, name, relative time, like count and text, plus a reply_info
        // preview when reply_count is above zero.
        commonAdapter = new CommonRecycleViewAdapter<CommentInfo.CommentListEntity>(getActivity(), R.layout.item_news_detail_comment) {
            @Override
            public void convert(final ViewHolderHelper helper, final CommentInfo.CommentListEntity info) {
                final ImageView ivHead = helper.getView(R.id.iv_head);
                final ImageView ivLike = helper.getView(R.id.iv_like);
                ImageLoaderUtils.displayCircle(getActivity(), ivHead, info.getMember_icon());
                // nc_addtime is treated as seconds and multiplied by 1000 to give the milliseconds
                // passed to getfriendlyTime, e.g. "1500" becomes 1500000.
                helper.setText(R.id.tv_name, info.getNc_memberName())
                        .setText(R.id.tv_time, TimeUtil.getfriendlyTime(Long.valueOf(info.getNc_addtime()) * 1000l))
                        .setText(R.id.tv_like_num, info.getNc_dings())
                        .setText(R.id.tv_content, info.getNc_content());
                if (Integer.valueOf(info.getReply_count()) > 0) {
                    helper.setVisible(R.id.tv_reply_content, true);
                    helper.setVisible(R.id.ll_more, true);

                    // Builds "name @ replyName：content", e.g. name "abc" and reply name "xy" give
                    // "abc @ xy：" followed by the content.
                    String strnScence = "";
                    strnScence += info.getReply_info().getNc_memberName();
                    int nameLength = strnScence.length();
                    String str = " @ " + info.getReply_info().getReply_name() + "：";
                    strnScence += str;
                    strnScence += info.getReply_info().getNc_content();
                    SpannableString spannableString = new SpannableString(strnScence);
                    final TextView textView = helper.getView(R.id.tv_reply_content);
                    // With that example, [0,3) gets textstyle and [3,9) gets textstyleblue (" @
                    // xy：" has length 6); the reply content keeps the default style.
                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.textstyle), 0, nameLength,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new TextAppearanceSpan(getActivity(), R.style.textstyleblue),
                            nameLength,
                            nameLength + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString, TextView.BufferType.SPANNABLE);

                    // The more button shows the total number of replies, not just the one
                    // previewed.
                    helper.setText(R.id.tv_more_num, info.getReply_count());
                } else {
                    // Rows are recycled, so visibility must be reset here; otherwise a row reused
                    // from a comment with replies would keep showing a stale preview.
                    helper.setVisible(R.id.tv_reply_content, false);
                    helper.setVisible(R.id.ll_more, false);
                }
                // Only if_like 1 shows the red icon; any other value shows the plain one.
                if (info.getIf_like() == 1) {
                    ivLike.setImageResource(R.mipmap.icon_samllgood_red);
                } else {
                    ivLike.setImageResource(R.mipmap.icon_samllgood);
                }

                // getPosition includes the same two header rows as item clicks, so subtracting 2
                // gives the index that commonAdapter.get expects. if_like 0 sends a like; any
                // other value sends an unlike.
                helper.setOnClickListener(R.id.rl_like, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getIf_like() == 0) {
                            commentLike(helper.getPosition() - 2, info.getNc_id());
                        } else {
                            cancleCommentLike(helper.getPosition() - 2, info.getNc_id());
                        }
                    }
                });

                // Opens the full reply screen for this comment, passing its news id and comment
                // id.
                helper.setOnClickListener(R.id.ll_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsReplyActivity.startAction(getActivity(), info.getNc_newsId(),
                                info.getNc_id());
                    }
                });
            }
        };
    }

    @Override
    protected void initListener() {
        // Clicking a row opens the reply dialog for that comment, with its author's name as the
        // hint.
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // list positions are offset by two leading header rows
                showReplyPop(position - 2, ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_id(),
                        ((CommentInfo.CommentListEntity) commonAdapter.get(position - 2)).getNc_memberName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning true consumes long presses so they trigger nothing else.
                return true;
            }
        });
    }


    @Override
    protected void loadDataForNet() {
        // Falls back to an empty token when none is saved, and the request is still sent.
        String token = (String) SPUtils.get(getActivity(), "token", "");
        // startPage is a base-class field that selects which page to request.
        Api.getInstance(getActivity()).getCommentList(new Subscriber<CommentInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The loading tip is stopped on both failure and success.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(CommentInfo data) {
                stopLoading(loadedTip);
                // A null result only stops loading and leaves the list untouched.
                if (data != null) {
                    returnData(data.getComment_list());
                }
            }
        }, token, id, startPage);
    }

    /**
     * 点赞
     */
    private void commentLike(final int pos, String pId) {
        // pos is the data index already adjusted for headers; pId is the comment's nc_id.
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).commentLike(new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(getActivity(), "点赞失败");
            }

            @Override
            public void onNext(Object data) {
                if (data != null) {
                    // Updates the string like count locally instead of reloading, e.g. "4" becomes
                    // "5", and marks the entity liked. notifyDataSetChanged then rebinds the rows
                    // so the red icon and the new count appear.
                    int num = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings(num + "");
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(1);
                    commonAdapter.notifyDataSetChanged();
                    // The toast text is the stored "msg" value, with the literal given as
                    // SPUtils.get's default.
                    ToastUtil.getInstance().showToast(getActivity(), (String) SPUtils.get(getActivity(), "msg", "点赞成功"));
                }
            }
        }, token, id, pId);
    }

    /**
     * 取消点赞
     */
    private void cancleCommentLike(final int pos, String pId) {
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).cancleCommentLike(new Subscriber<Object>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(getActivity(), "取消点赞失败");
            }

            @Override
            public void onNext(Object data) {
                if (data != null) {
                    // Mirrors commentLike: subtracts one, e.g. "5" becomes "4", and sets if_like
                    // back to 0.
                    int num = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getNc_dings()) - 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setNc_dings(num + "");
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setIf_like(0);
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(getActivity(), (String) SPUtils.get(getActivity(), "msg", "取消点赞"));
                }
            }
        }, token, id, pId);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_comment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields immediately after the base class returns the inflated view, so the
        // handlers below can use rvContent and loadedTip.
        ButterKnife.bind(this, view);
        // A non-null login event calls rereshData, so the list can be fetched again with the new
        // token.
        mRxManager.on("LOGIN_SUCCEES", new Action1<Event>() {
            @Override
            public void call(Event data) {
                if (data != null) {
                    rereshData();
                }
            }
        });
        // 评论刷新
        mRxManager.on("COMMENT_SUCCESS", new Action1<ComentEvent>() {
            @Override
            public void call(ComentEvent data) {
                if (data != null) {
                    stopLoading(loadedTip);
                    // Inserts the new comment at index 0 without a reload; stopLoading runs first
                    // so the tip is stopped even when this is the first comment.
                    commonAdapter.addAt(0, data.getValue());

                }
            }
        });
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    /**
     * 回复
     */
    private void showReplyPop(final int pos, final String replyId, String userName) {
        // A new dialog is built on every item click and replaces the stored field.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_critical_add, null);
        dialog = new Dialog(getActivity(),
                R.style.Dialogs);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();;
        dialog.onWindowAttributesChanged(params);
        // ADJUST_RESIZE resizes the window when the keyboard opens, which keeps the input field
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full-width and only as tall as its content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final EditText et_search = (EditText) view.findViewById(R.id.et_search);
        et_search.setHint(" @ " + userName);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a saved token, send opens login instead of replying, and the dialog
                // stays open.
                if (!TextUtils.isEmpty((String) SPUtils.get(getActivity(), "token", ""))) {
                    // The text is trimmed, so input that is only whitespace counts as empty.
                    String str = et_search.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        reply(pos, replyId, str);
                    } else {
                        ToastUtil.getInstance().showToast(getActivity(), "回复内容不能为空");
                    }
                } else {
                    LoginActivity.startAction(getActivity());
                }
            }
        });
        dialog.show();
    }


    /**
     * 回复
     */
    private void reply(final int pos, String pId, String content) {
        // pId is the nc_id of the comment being replied to; content has already been checked as
        // non-empty.
        String token = (String) SPUtils.get(getActivity(), "token", "");
        Api.getInstance(getActivity()).reply(new Subscriber<AddReplyinfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.getInstance().showToast(getActivity(), "回复失败");
            }

            @Override
            public void onNext(AddReplyinfo data) {
                if (data != null) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_info(data.getComment_info());
                    int num = Integer.valueOf(((CommentInfo.CommentListEntity) commonAdapter.get(pos)).getReply_count()) + 1;
                    ((CommentInfo.CommentListEntity) commonAdapter.get(pos)).setReply_count(String.valueOf(num));
                    commonAdapter.notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(getActivity(), (String) SPUtils.get(getActivity(), "msg", "回复成功"));
                }
            }
        }, token, id, pId, content);
    }

}
