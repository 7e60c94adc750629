/*
 * Shows a timeline of entries for one person, chosen by the "id" extra, with the "name" extra as
 * the title. The methods are overrides of the base refresh activity's hooks. init reads the extras
 * and turns off paging and pull-to-refresh. initAdapter renders each entry with its month and with
 * a year marker only where the year changes. loadDataForNet fetches the whole list once and
 * replaces the adapter's contents. startAction and onClick play matching slide animations on entry
 * and exit.
 */
package com.tortavia.xr.ui.activity.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.PolicianPersonInfo;
import com.tortavia.xr.widget.BaseNormalRefreshActivity;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;

import rx.Subscriber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PoliticianInfoActivity extends BaseNormalRefreshActivity {

    @Bind(R.id.commonTitle_iv_back)
    ImageView commonTitleIvBack;
    @Bind(R.id.rv_content)
    IRecyclerView rvContent;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Sent with the list request and set from the launching intent in init.
     */
    private String id;
    @Bind(R.id.commonTitle_tv_tittle)
    TextView commonTitleTvTittle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    protected void init() {
        // A missing extra leaves id and the title null; startAction always puts both.
        id=getIntent().getStringExtra("id");
        commonTitleTvTittle.setText(getIntent().getStringExtra("name"));
        // The whole list arrives in one response, so load-more and pull-to-refresh are both off.
        rvContent.setLoadMoreEnabled(false);
        rvContent.setRefreshEnabled(false);
    }

    @Override
    protected void initAdapter() {
        commonAdapter=new CommonRecycleViewAdapter<PolicianPersonInfo.ItemEntity.ListEntity>(this, R.layout.item_politician_info) {
            @Override
            public void convert(ViewHolderHelper helper, PolicianPersonInfo.ItemEntity.ListEntity item) {
                helper.setText(R.id.tv_content,item.getR_intro());
                // r_stime is read as seconds since the epoch and multiplied by 1000 for
                // milliseconds; a non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                helper.setText(R.id.tv_month, TimeUtil.getStringByFormat(Long.valueOf(item.getR_stime())*1000,"MM月"));
                // Adapter positions run two ahead of data indices, as the get(position - 3) below
                // shows, so position 2 is data item 0; it always shows its year and the year
                // marker.
                if(helper.getPosition()-2==0){
                    helper.setText(R.id.tv_year, TimeUtil.getStringByFormat(Long.valueOf(item.getR_stime())*1000,"yyyy年"));
                    helper.setVisible(R.id.iv_year,true);
                    helper.setVisible(R.id.iv_month,false);
                }else {
                    String curentYear = TimeUtil.getStringByFormat(Long.valueOf(item.getR_stime()) * 1000, "yyyy年");
                    // Example: position 5 is data item 3, and get(2) is the item before it; when
                    // both fall in the same year the year text is cleared and the month marker is
                    // shown, so only the first entry of each year carries a year label.
                    String previousYear = TimeUtil.getStringByFormat(Long.valueOf(((PolicianPersonInfo.ItemEntity.ListEntity) commonAdapter.get(helper.getPosition() - 3)).getR_stime()) * 1000, "yyyy年");
                    if(previousYear.equals(curentYear)){
                        helper.setText(R.id.tv_year, "");
                        helper.setVisible(R.id.iv_year,false);
                        helper.setVisible(R.id.iv_month,true);
                    }else {
                        helper.setText(R.id.tv_year, curentYear);
                        helper.setVisible(R.id.iv_year,true);
                        helper.setVisible(R.id.iv_month,false);
                    }
                }
                // Only the first entry shows view_tops; every later entry shows view_top instead.
                if(helper.getPosition()-2==0){
                    helper.setVisible(R.id.view_top,false);
                    helper.setVisible(R.id.view_tops,true);
                }else {
                    helper.setVisible(R.id.view_top,true);
                    helper.setVisible(R.id.view_tops,false);
                }
            }
        };
    }

    @Override
    protected void loadDataForNet() {
        Api.getInstance(this).getPolicianPersonInfo(new Subscriber<PolicianPersonInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On error the loading tip stops and the base error tip shows; the adapter keeps
                // whatever it already held.
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianPersonInfo info) {
                stopLoading(loadedTip);
                // A null response only stops the loading tip.
                if(info!=null){
                    commonAdapter.replaceAll(info.getItem().getList());
                    // showEmpty is a base-activity flag; the empty tip appears only when it is set
                    // and the response list is empty.
                    if (showEmpty&&commonAdapter.getSize()==0){
                        showEmptyTip(loadedTip);
                    }
                }
            }
        },id);
    }


    @Override
    public void initPresenter() {

    }

    /**
     * Launching through here keeps the extra keys in step with what init reads and plays the
     * right-in, left-out slide.
     */
    public static void startAction(Activity activity, String id, String name) {
        Intent intent=new Intent(activity, PoliticianInfoActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("name",name);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
    }

    @Override
    protected void initListener() {

    }

    /**
     * The back arrow reverses the entry animation: left in, right out.
     */
    @OnClick(R.id.commonTitle_iv_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in,
                R.anim.anim_slider_right_out);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context with Calligraphy applies its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public int getLayoutId() {
        // Uses the activity_my_share layout, which must contain the four ids the view binder
        // requires.
        return R.layout.activity_my_share;
    }
}
