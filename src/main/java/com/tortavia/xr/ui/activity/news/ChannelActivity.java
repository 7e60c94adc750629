/*
 * Shows and edits the user's news channels: a four-column "mine" grid with a parallel edit grid,
 * and a list of not-yet-chosen channels grouped by type. Both lists come from the CHANNEL_MINE and
 * CHANNEL_MORE cache entries. When either entry is missing they come from the network instead,
 * where fixed channels seed the mine list and the rest fill the grouped list. Tapping a grouped
 * channel moves it into both mine adapters, tapping in the edit grid moves it back, and each move
 * regroups the grouped list and re-saves both caches. After any add, remove or swap, the mine list
 * is uploaded when a token exists, and NEWS_CHANNEL_CHANGED is posted after a non-null reply, or
 * straight away when there is no token.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.ChannelItemMoveEvent;
import com.tortavia.xr.bean.MoreChannelInfo;
import com.tortavia.xr.bean.NewsChannelInfo;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.adapter.ChannelAdapter;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.CommonAdapter;
import com.tortavia.xr.utils.MyUtils;
import com.tortavia.xr.utils.ViewHolders;
import com.tortavia.xr.widget.ItemDragHelperCallback;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChannelActivity extends BaseActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.news_channel_mine_rv)
    RecyclerView newsChannelMineRv;
    @Bind(R.id.news_channel_mine_rv_edit)
    RecyclerView newsChannelMineRvEdit;
    @Bind(R.id.news_channel_more_rv)
    RecyclerView newsChannelMoreRv;
    /**
     * Backs the tap-to-open mine grid. Both drag callbacks are built on this adapter, so its order
     * is the one saved and uploaded.
     */
    private ChannelAdapter channelAdapterMine;
    /**
     * Holds the same channels as channelAdapterMine for the edit grid. Every add and remove
     * updates both adapters, and a CHANNEL_SWAP event copies the main adapter's order into this
     * one.
     */
    private ChannelAdapter channlAdapterMineEdit;
    /**
     * Holds one entry per type group; getCategoryListEntities flattens it back into a single list
     * whenever a channel moves.
     */
    private CommonRecycleViewAdapter<MoreChannelInfo> moreAdapter;
    private TextView edit_button_channel;
    /**
     * A separate RxManager, used here only to post NEWS_CHANNEL_CHANGED. The CHANNEL_SWAP
     * subscription in onCreate goes through the inherited mRxManager instead.
     */
    public RxManager mRxManage = new RxManager();
    /**
     * Is 0 while the normal mine grid is visible and 1 while the edit grid is shown; onClick flips
     * it.
     */
    private int edit_opinion = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //对某个操作的订阅
        mRxManager.on("CHANNEL_SWAP", new Action1<ChannelItemMoveEvent>() {
            @Override
            public void call(ChannelItemMoveEvent channelItemMoveEvent) {
                if (channelItemMoveEvent != null) {
                    channlAdapterMineEdit.replaceAll(channelAdapterMine.getAll());
                    onItemSwap((ArrayList<NewsChannelInfo.CategoryListEntity>) channelAdapterMine.getAll(), channelItemMoveEvent.getFromPosition(), channelItemMoveEvent.getToPosition());
                }
            }
        });
    }

    /**
     * Opens this screen with a slide-in from the right; the back icon and onBackPressed use the
     * reverse animation pair.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, ChannelActivity.class));
        activity.overridePendingTransition(R.anim.anim_slider_right_in,
                R.anim.anim_slider_left_out);
    }

    @Override
    public void initView() {
        // From API 23 the status bar can show dark icons, so it is painted white with dark font.
        // Older versions get a black bar with light font.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white));
            StatusBarCompat.setStatusBarDarkFont(this, true);
        } else {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
            StatusBarCompat.setStatusBarDarkFont(this, false);
        }
        loadChannelsRequest();
        // Kept so onClick can switch its label when the edit mode toggles; its clicks themselves
        // arrive through the view binder.
        edit_button_channel = (TextView) findViewById(R.id.edit_button_channel);

    }

    public void loadChannelsRequest() {
        // Both cached lists must be present. If either is missing, the whole set is fetched again
        // and both cache entries are rewritten.
        final ArrayList<NewsChannelInfo.CategoryListEntity> mineList = (ArrayList<NewsChannelInfo.CategoryListEntity>) SPUtils.readObject(this, "CHANNEL_MINE");
        final ArrayList<NewsChannelInfo.CategoryListEntity> moreList = (ArrayList<NewsChannelInfo.CategoryListEntity>) SPUtils.readObject(this, "CHANNEL_MORE");
        if (mineList != null && moreList != null) {
            returnMineNewsChannels(mineList);
            setMoreListData(moreList);
        } else {
            getNewChannel();
        }

    }

    /**
     * 网络获取频道
     */
    private void getNewChannel() {
        Api.getInstance(this).getChanel(new Subscriber<NewsChannelInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {


            }

            @Override
            public void onNext(NewsChannelInfo myChannelResult) {
                // Splits the server list. Entries whose cate_fixed is "1" become the starting mine
                // list, and removeAll takes them out so the rest goes to the grouped list. E.g.
                // flags 1,0,1,0 give two mine channels and two grouped ones.
                if (myChannelResult != null) {
                    ArrayList<NewsChannelInfo.CategoryListEntity> categoryListEntityList = new ArrayList<NewsChannelInfo.CategoryListEntity>();
                    for (int i = 0; i < myChannelResult.getCategory_list().size(); i++) {
                        if (myChannelResult.getCategory_list().get(i).getCate_fixed().equals("1")) {
                            categoryListEntityList.add(myChannelResult.getCategory_list().get(i));
                        }

                    }
                    myChannelResult.getCategory_list().removeAll(categoryListEntityList);
                    returnMineNewsChannels(categoryListEntityList);
                    setMoreListData(myChannelResult.getCategory_list());
                    // Cached after both views are filled, so the next visit reads the same split
                    // from the cache without a network call.
                    SPUtils.saveObject(ChannelActivity.this, "CHANNEL_MINE", categoryListEntityList);
                    SPUtils.saveObject(ChannelActivity.this, "CHANNEL_MORE", myChannelResult.getCategory_list());
                }
            }
        }, AppStatusUtils.getVersionNum());
    }

    /**
     * 数据转换
     */
    private void setMoreListData(List<NewsChannelInfo.CategoryListEntity> categoryListEntityList) {
        // Groups channels by type for the grouped list. The three fixed labels always come first,
        // followed by any other type in order of first appearance, and a type with no channels
        // yields no group. E.g. channels of types X, Y, X that match none of the fixed labels give
        // group X with two channels, then group Y.
        ArrayList<MoreChannelInfo> moreChannelInfos = new ArrayList<MoreChannelInfo>();
        ArrayList<String> moreTypes = new ArrayList<String>();
        moreTypes.add("推荐");
        moreTypes.add("原创");
        moreTypes.add("市州");

        for (int i = 0; i < categoryListEntityList.size(); i++) {
            if (!moreTypes.contains(categoryListEntityList.get(i).getType())) {
                moreTypes.add(categoryListEntityList.get(i).getType());
            }
        }

        for (int j = 0; j < moreTypes.size(); j++) {
            ArrayList<NewsChannelInfo.CategoryListEntity> moretaglist = new ArrayList<NewsChannelInfo.CategoryListEntity>();
            for (int i = 0; i < categoryListEntityList.size(); i++) {
                if (categoryListEntityList.get(i).getType().equals(moreTypes.get(j))) {
                    moretaglist.add(categoryListEntityList.get(i));
                }
            }
            if (moretaglist.size() > 0) {
                moreChannelInfos.add(new MoreChannelInfo(moreTypes.get(j), moretaglist));
            }
        }
        returnMoreNewsChannels(moreChannelInfos);
    }

    /**
     * 更多频道
     */
    public void returnMoreNewsChannels(final ArrayList<MoreChannelInfo> moreListData) {
        // Each row is one type group: a title plus a four-column GridView of its channels. The
        // row's inner adapter and click listener are rebuilt every time the row is bound.
        moreAdapter = new CommonRecycleViewAdapter<MoreChannelInfo>(this, R.layout.item_more_channel) {
            @Override
            public void convert(ViewHolderHelper helper, final MoreChannelInfo item) {
                helper.setText(R.id.tv_name, item.getType());
                GridView gridView = helper.getView(R.id.gv_content);
                gridView.setNumColumns(4);
                gridView.setAdapter(new CommonAdapter<NewsChannelInfo.CategoryListEntity>(ChannelActivity.this, item.getList(), R.layout.item_news_channels) {
                    @Override
                    public void convert(ViewHolders helper, NewsChannelInfo.CategoryListEntity item) {
                        TextView tv = (TextView) helper.getView(R.id.news_channel_tv);

                        helper.setText(R.id.news_channel_tv, item.getCate_name());

                        // Fixed channels get a different text color from the others.
                        if (item.getCate_fixed().equals("1")) {
                            helper.setTextColor(R.id.news_channel_tv, ContextCompat.getColor(mContext, R.color.tv_talk_content));
                        } else {
                            helper.setTextColor(R.id.news_channel_tv, ChannelActivity.this.getResources().getColor(R.color.text_gray_deep));
                        }
                        // Shrinks long names to fit a cell. More than five characters gives size
                        // 9, exactly five gives 11, and anything shorter gives 13.
                        if (item.getCate_name().length() > 5) {
                            tv.setTextSize(9);
                        } else if (item.getCate_name().length() == 5) {
                            tv.setTextSize(11);
                        } else if (item.getCate_name().length() == 3) {
                            tv.setTextSize(13);
                        } else if (item.getCate_name().length() == 4) {
                            tv.setTextSize(13);
                        } else {
                            tv.setTextSize(13);
                        }
                    }
                });

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //单击添加到我的频道
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped entity is the same object the flattened list holds, so remove
                        // finds it. The groups are then rebuilt sorted by cate_sort, the channel
                        // is appended to the end of both mine adapters, and the new mine list is
                        // persisted.
                        NewsChannelInfo.CategoryListEntity entity = item.getList().get(position);
                        ArrayList<NewsChannelInfo.CategoryListEntity> categoryListEntityList = getCategoryListEntities();
                        categoryListEntityList.remove(entity);
                        setMoreChangeData(categoryListEntityList);
                        channelAdapterMine.add(entity);
                        channlAdapterMineEdit.add(entity);
                        onItemAddOrRemove((ArrayList<NewsChannelInfo.CategoryListEntity>) channelAdapterMine.getAll());
                    }
                });
            }
        };
        newsChannelMoreRv.setLayoutManager(new LinearLayoutManager(this));
        newsChannelMoreRv.setAdapter(moreAdapter);
        moreAdapter.replaceAll(moreListData);

    }

    /**
     * 取出更多频道中所有分组的全部对象
     */
    @NonNull
    private ArrayList<NewsChannelInfo.CategoryListEntity> getCategoryListEntities() {
        // Works from whatever moreAdapter currently holds, so it needs returnMoreNewsChannels to
        // have created the adapter first.
        ArrayList<MoreChannelInfo> obj = (ArrayList<MoreChannelInfo>) moreAdapter.getAll();
        ArrayList<NewsChannelInfo.CategoryListEntity> categoryListEntityList = new ArrayList<NewsChannelInfo.CategoryListEntity>();
        for (int i = 0; i < obj.size(); i++) {//返回多少组
            for (int n = 0; n < obj.get(i).getList().size(); n++) {//每组弟多少个对象
                categoryListEntityList.add(obj.get(i).getList().get(n));
            }
        }
        return categoryListEntityList;
    }


    /**
     * 我的频道
     */
    public void returnMineNewsChannels(List<NewsChannelInfo.CategoryListEntity> mMineListData) {
        // In this four-column grid, tapping a cell records its index on the home fragment and then
        // opens MainActivity.
        channelAdapterMine = new ChannelAdapter(this, R.layout.item_news_channel, 1);//1正常可排序
        newsChannelMineRv.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        newsChannelMineRv.setItemAnimator(new DefaultItemAnimator());
        newsChannelMineRv.setAdapter(channelAdapterMine);
        channelAdapterMine.replaceAll(mMineListData);
        channelAdapterMine.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //跳转首页
                MainActivity.homeFragment.setitemposition(position);//   位置赋值；
                startAction(ChannelActivity.this, MainActivity.class);
            }
        });

        // ItemTouchHelper feeds drag gestures on the mine grid to this callback, which acts on
        // channelAdapterMine.
        ItemDragHelperCallback callback = new ItemDragHelperCallback(channelAdapterMine);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(newsChannelMineRv);
        channelAdapterMine.setItemDragHelperCallback(callback);


        // The edit grid starts from the same list, but tapping a cell here removes the channel
        // instead of navigating.
        channlAdapterMineEdit = new ChannelAdapter(this, R.layout.item_news_channel, 0);//0正常
        newsChannelMineRvEdit.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        newsChannelMineRvEdit.setItemAnimator(new DefaultItemAnimator());
        newsChannelMineRvEdit.setAdapter(channlAdapterMineEdit);
        channlAdapterMineEdit.replaceAll(mMineListData);
        channlAdapterMineEdit.setOnItemClickListener(new ChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //编辑点击删除移动下方；
                NewsChannelInfo.CategoryListEntity categoryListEntity = channlAdapterMineEdit.get(position);

                // The removed channel goes back into the grouped list. setMoreChangeData re-sorts
                // that list by cate_sort, so the channel returns to its numeric place rather than
                // the end of its group.
                ArrayList<NewsChannelInfo.CategoryListEntity> categoryListEntityList = getCategoryListEntities();
                categoryListEntityList.add(categoryListEntity);
                setMoreChangeData(categoryListEntityList);

                // The same index is removed from both adapters; a drag refills the edit adapter in
                // the new order, so both hold identical order.
                channlAdapterMineEdit.removeAt(position);
                channelAdapterMine.removeAt(position);
                onItemAddOrRemove((ArrayList<NewsChannelInfo.CategoryListEntity>) channelAdapterMine.getAll());

            }
        });

        // Drag gestures on the edit grid are also handed a callback built on channelAdapterMine,
        // so both grids reorder that one adapter.
        ItemDragHelperCallback calleEdit = new ItemDragHelperCallback(channelAdapterMine);
        ItemTouchHelper helperEdit = new ItemTouchHelper(calleEdit);
        helperEdit.attachToRecyclerView(newsChannelMineRvEdit);
        channlAdapterMineEdit.setItemDragHelperCallback(calleEdit);

    }

    /**
     * Uses the same grouping as setMoreListData, with two differences. The flat list is first
     * sorted in place by cate_sort, and the result replaces moreAdapter's contents instead of
     * building a new adapter.
     */
    private void setMoreChangeData(List<NewsChannelInfo.CategoryListEntity> categoryListEntityList) {
        Collections.sort(categoryListEntityList, new SortByNum());

        ArrayList<MoreChannelInfo> moreChannelInfos = new ArrayList<MoreChannelInfo>();
        ArrayList<String> moreTypes = new ArrayList<String>();
        moreTypes.add("推荐");
        moreTypes.add("原创");
        moreTypes.add("市州");

        for (int i = 0; i < categoryListEntityList.size(); i++) {
            if (!moreTypes.contains(categoryListEntityList.get(i).getType())) {
                moreTypes.add(categoryListEntityList.get(i).getType());
            }
        }

        for (int j = 0; j < moreTypes.size(); j++) {
            ArrayList<NewsChannelInfo.CategoryListEntity> moretaglist = new ArrayList<NewsChannelInfo.CategoryListEntity>();
            for (int i = 0; i < categoryListEntityList.size(); i++) {
                if (categoryListEntityList.get(i).getType().equals(moreTypes.get(j))) {
                    moretaglist.add(categoryListEntityList.get(i));
                }
            }
            if (moretaglist.size() > 0) {
                moreChannelInfos.add(new MoreChannelInfo(moreTypes.get(j), moretaglist));
            }
        }

        moreAdapter.replaceAll(moreChannelInfos);
    }

    //排序
    private class SortByNum implements Comparator<NewsChannelInfo.CategoryListEntity> {
        @Override
        public int compare(NewsChannelInfo.CategoryListEntity o1, NewsChannelInfo.CategoryListEntity o2) {
            // cate_sort is compared as a number, so "10" sorts after "9". A value that is not a
            // number makes Double.valueOf throw NumberFormatException.
            return Double.valueOf(o1.getCate_sort()).compareTo(Double.valueOf(o2.getCate_sort()));
        }
    }

    //修改后重新保存数据
    private void onItemAddOrRemove(ArrayList<NewsChannelInfo.CategoryListEntity> cate_list) {
        // Add and remove change both lists, so both cache entries are rewritten. The grouped list
        // is read back from moreAdapter, which must already hold the updated groups.
        SPUtils.saveObject(this, "CHANNEL_MINE", cate_list);
        SPUtils.saveObject(this, "CHANNEL_MORE", getCategoryListEntities());
        // With a token, the change goes to the server and the event is posted only on a non-null
        // reply. Without one, listeners are told at once.
        if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
            savaMyChannel(cate_list);
        } else {
            mRxManage.post("NEWS_CHANNEL_CHANGED", cate_list);
        }

    }

    /**
     * A swap only reorders the mine list, so the CHANNEL_MORE cache entry is left as it is.
     */
    public void onItemSwap(ArrayList<NewsChannelInfo.CategoryListEntity> cate_list, int fromPosition, int toPosition) {
        SPUtils.saveObject(this, "CHANNEL_MINE", cate_list);
        if (!TextUtils.isEmpty(MyUtils.getToken(this))) {
            savaMyChannel(cate_list);
        } else {
            mRxManage.post("NEWS_CHANNEL_CHANGED", cate_list);
        }
    }

    //上传数据
    private void savaMyChannel(final ArrayList<NewsChannelInfo.CategoryListEntity> cate_list) {
        String token = MyUtils.getToken(this);
        String cateids = "";
        // Builds a comma-separated id string of the non-fixed channels in mine order. E.g. ids 3
        // (fixed), 7, 9 give "7,9".
        for (int i = 0; i < cate_list.size(); i++) {
            if (!cate_list.get(i).getCate_fixed().equals("1")) {
                if (i != cate_list.size() - 1) {
                    cateids = cateids + cate_list.get(i).getCate_id() + ",";
                } else {
                    cateids = cateids + cate_list.get(i).getCate_id();
                }
            }
        }

        Api.getInstance(this).savaMyChanel(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object object) {
                // Listeners hear about the change only after the server answers with a non-null
                // result; onError posts nothing.
                if (object != null) {
                    mRxManage.post("NEWS_CHANNEL_CHANGED", cate_list);
                }
            }
        }, token, cateids);

    }

    @OnClick({R.id.commonTitle_iv_back, R.id.edit_button_channel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                finish();
                overridePendingTransition(R.anim.anim_slider_left_in,
                        R.anim.anim_slider_right_out);
                break;
            case R.id.edit_button_channel:
                // Swaps which of the two grids is visible. Each add and remove already updates
                // both adapters, so switching needs no data copy.
                if (edit_opinion == 0) {
                    edit_button_channel.setText("完成");
                    edit_opinion = 1;
                    newsChannelMineRvEdit.setVisibility(View.VISIBLE);
                    newsChannelMineRv.setVisibility(View.GONE);

                } else if (edit_opinion == 1) {
                    edit_button_channel.setText("编辑");
                    edit_opinion = 0;
                    newsChannelMineRvEdit.setVisibility(View.GONE);
                    newsChannelMineRv.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back reopens MainActivity before finishing, rather than simply returning to the screen
        // below.
        startAction(this, MainActivity.class);
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in,
                R.anim.anim_slider_right_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its configured fonts apply to views inflated in
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
