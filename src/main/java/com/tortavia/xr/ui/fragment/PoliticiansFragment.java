/*
 * Shows a tabbed list of politicians grouped by post, with one or two highlighted heads above a
 * grid of the rest. getType fetches the posts, builds one tab per post in llTittle, selects the
 * first and then calls getListInfo. getListInfo fetches the people for the current catid, moves
 * the first entry into the head views (and, for the post stored in cid, the second one too) and
 * hands the remainder to the grid adapter. Tapping a tab changes catid and calls getListInfo
 * again, while a load error shows a reload tip that starts over from getType. Tapping a head or a
 * grid item opens the detail screen with that person's id and name.
 */
package com.tortavia.xr.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortavia.xr.R;
import com.tortavia.xr.api.Api;
import com.tortavia.xr.bean.PolicianInfo;
import com.tortavia.xr.ui.activity.news.PoliticiansDeatilActivity;
import com.tortavia.xr.utils.CommonAdapter;
import com.tortavia.xr.utils.DensityUtil;
import com.tortavia.xr.utils.ViewHolders;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PoliticiansFragment extends BaseFragment {

    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.gv_content)
    NoScrollGridView gvContent;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.ll_tittle)
    LinearLayout llTittle;
    @Bind(R.id.iv_photos)
    ImageView ivPhotos;
    @Bind(R.id.tv_jobs)
    TextView tvJobs;
    @Bind(R.id.tv_names)
    TextView tvNames;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.rl_heads)
    RelativeLayout rlHeads;

    /**
     * Post id of the selected tab. Both requests send it. While the tabs are built it is set to
     * the first post's id, before the first getListInfo call.
     */
    String catid = "";
    private CommonAdapter<PolicianInfo.ItemEntity.PoliticiansListEntity> gvAdapter;
    /**
     * Backing list handed to the grid adapter when it is created. Later rows arrive through
     * replaceAll in getListInfo.
     */
    private List<PolicianInfo.ItemEntity.PoliticiansListEntity> datas = new ArrayList<>();
    private List<PolicianInfo.ItemEntity.PostListEntity> list = new ArrayList<>();
    /**
     * Tabs are kept in the same order as list, so the index pos in a click handler addresses both
     * the post and its TextView.
     */
    private List<TextView> tvList = new ArrayList<>();
    /**
     * The head ids and names are fields, not captured locals, so the click listeners read the
     * values from the latest response.
     */
    String pid;
    String pname;
    private String pids;
    private String pnames;
    /**
     * Post id of the category that gets a second head. It stays empty until a post name matches in
     * getType.
     */
    String cid = "";
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_politicians;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Making the grid non-focusable and scrolling to the top keep the page opening at the
        // heads instead of jumping down to the grid.
        gvContent.setFocusable(false);
        scrollView.smoothScrollTo(0, 0);
        gvAdapter = new CommonAdapter<PolicianInfo.ItemEntity.PoliticiansListEntity>(getActivity(), datas, R.layout.item_news_politicians) {
            @Override
            public void convert(ViewHolders holder, final PolicianInfo.ItemEntity.PoliticiansListEntity info) {
                ImageView ivContent = (ImageView) holder.getView(R.id.iv_photo);
                // Each cell image is a third of the screen width minus 52dp, with height 3/2 of
                // its width. On a 1080px screen at density 3: 1080-156=924, so the image is 308px
                // wide and 308*3/2=462px tall. The heads in getListInfo use the same sizes.
                int wight = DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 52);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wight / 3, wight / 3 * 3 / 2);
                params.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 10), 0);
                ivContent.setLayoutParams(params);
                ImageLoaderUtils.displayRound(getActivity(), ivContent, info.getP_image());
                holder.setText(R.id.tv_name, info.getP_name());
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is captured through the final parameter, so each cell opens its
                        // own person's details.
                        PoliticiansDeatilActivity.startAction(getActivity(), info.getP_id(), info.getP_name());
                    }
                });
            }
        };

        gvContent.setAdapter(gvAdapter);
        // Loading starts only when the adapter reports no items.
        if (gvAdapter.getCount() <= 0) {
            showLoading(loadedTip);
            getType();
        }
    }

    private void getType() {
        // The post list is requested with the current catid, which is empty on the first call.
        Api.getInstance(getActivity()).getPolicianList(new Subscriber<PolicianInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianInfo info) {
                if (info != null) {
                    list.clear();
                    list = info.getItem().getPost_list();
                    if (list.size() > 0) {
                        // Old tabs and their references are dropped first, so a reload does not
                        // append a second row of tabs.
                        llTittle.removeAllViews();
                        tvList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // 省委常委分类下额外显示第二位人物
                            if (list.get(i).getPost_name().equals("省委常委")) {
                                // getListInfo compares catid with this id to decide whether to
                                // fill rlHeads.
                                cid = list.get(i).getPost_id();
                            }
                            TextView tvObj = new TextView(getActivity());
                            tvList.add(tvObj);
                            tvObj.setGravity(Gravity.CENTER);
                            tvObj.setTextSize(16);
                            tvObj.setSingleLine();
                            tvObj.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            // The tab width splits whatever is left after 16dp margins around and
                            // between n tabs. With n=3 on a 1080px screen at density 3,
                            // (1080-96-48*2)/3 = 296px per tab. The margins below add up to
                            // 16dp*(n+1), which matches the 32dp plus 16dp*(n-1) subtracted here.
                            int wight = (DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 32) - DensityUtil.dip2px(getActivity(), 16) * (list.size() - 1)) / list.size();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wight, LinearLayout.LayoutParams.MATCH_PARENT);
                            // The last-tab check comes first, so with a single post that tab gets
                            // only a right margin and no left one.
                            if (i == list.size() - 1) {
                                params.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 16), 0);
                            } else if (i == 0) {
                                params.setMargins(DensityUtil.dip2px(getActivity(), 16), 0, DensityUtil.dip2px(getActivity(), 16), 0);
                            } else {
                                params.setMargins(0, 0, DensityUtil.dip2px(getActivity(), 16), 0);
                            }
                            tvObj.setLayoutParams(params);
                            llTittle.addView(tvObj);
                            tvObj.setText(list.get(i).getPost_name());
                            // The first tab starts selected, white on the red shape, and its id
                            // becomes catid, so the getListInfo call after the loop loads that
                            // post. The other tabs use the red-text style.
                            if (i == 0) {
                                catid = list.get(i).getPost_id();
                                tvObj.setTextColor(getActivity().getResources().getColor(R.color.bg_white));
                                tvObj.setBackgroundResource(R.drawable.shape_politcians_head_red);
                            } else {
                                tvObj.setTextColor(getActivity().getResources().getColor(R.color.text_red));
                                tvObj.setBackgroundResource(R.drawable.shape_politcians_head);
                            }
                            // Copied to a final local so the listener can capture this tab's
                            // index.
                            final int pos = i;
                            tvObj.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (catid != list.get(pos).getPost_id()) {
                                        // catid is updated before getListInfo, which sends it.
                                        // Every tab is then restyled so only the tapped one shows
                                        // as selected.
                                        catid = list.get(pos).getPost_id();
                                        for (int k = 0; k < tvList.size(); k++) {
                                            if (k == pos) {
                                                tvList.get(k).setTextColor(getActivity().getResources().getColor(R.color.bg_white));
                                                tvList.get(k).setBackgroundResource(R.drawable.shape_politcians_head_red);
                                            } else {
                                                tvList.get(k).setTextColor(getActivity().getResources().getColor(R.color.text_red));
                                                tvList.get(k).setBackgroundResource(R.drawable.shape_politcians_head);
                                            }
                                        }
                                        showLoading(loadedTip);
                                        getListInfo();
                                    }
                                }
                            });
                        }
                    }
                    // Runs even when the post list is empty, in which case catid keeps its earlier
                    // value.
                    getListInfo();
                }
            }
        }, catid);
    }


    private void getListInfo() {
        Api.getInstance(getActivity()).getPolicianList(new Subscriber<PolicianInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                stopLoading(loadedTip);
                showErrorTip();
            }

            @Override
            public void onNext(PolicianInfo info) {
                // The response can arrive after onDestroyView has unbound the views, or after the
                // fragment has left its activity. Returning here avoids touching nulled fields.
                if (loadedTip == null || getActivity() == null) {
                    return;
                }
                stopLoading(loadedTip);
                if (info != null) {
                    // When no tab is selected, the post list is taken from this response.
                    if (TextUtils.isEmpty(catid)) {
                        list = info.getItem().getPost_list();
                    }
                    if (info.getItem().getPoliticians_list().size() > 0) {
                        rlHead.setVisibility(View.VISIBLE);
                        int wight = DensityUtil.getScreenMetrics(getActivity()).x - DensityUtil.dip2px(getActivity(), 52);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wight / 3, wight / 3 * 3 / 2);
                        ivPhoto.setLayoutParams(params);
                        tvName.setText(info.getItem().getPoliticians_list().get(0).getP_name());
                        // Place names are split on the full-width comma or the enumeration comma
                        // and rejoined one per line. For example, A，B、C becomes the three lines A,
                        // B and C, with no trailing newline.
                        String[] ss = info.getItem().getPoliticians_list().get(0).getPlace_name().replace("，", "、").split("、");
                        String job = "";
                        for (int i = 0; i < ss.length; i++) {
                            if (i == ss.length - 1) {
                                job += ss[i];
                            } else {
                                job += ss[i] + "\n";
                            }
                        }
                        tvJob.setText(job);
                        ImageLoaderUtils.displayRound(getActivity(), ivPhoto, info.getItem().getPoliticians_list().get(0).getP_image());
                        pid = info.getItem().getPoliticians_list().get(0).getP_id();
                        pname = info.getItem().getPoliticians_list().get(0).getP_name();
                        // The first person is removed from the response list so they appear only
                        // in the head and not again in the grid.
                        info.getItem().getPoliticians_list().remove(0);
                        rlHead.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PoliticiansDeatilActivity.startAction(getActivity(), pid, pname);
                            }
                        });
                        // A second head is shown only for the post in cid, and only if someone is
                        // left after the first was removed. It reuses the same size params.
                        if (catid.equals(cid) && info.getItem().getPoliticians_list().size() > 0) {
                            rlHeads.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            ivPhotos.setLayoutParams(params);
                            tvNames.setText(info.getItem().getPoliticians_list().get(0).getP_name());
                            String[] ss1 = info.getItem().getPoliticians_list().get(0).getPlace_name().replace("，", "、").split("、");
                            String jobs = "";
                            for (int i = 0; i < ss1.length; i++) {
                                if (i == ss1.length - 1) {
                                    jobs += ss1[i];
                                } else {
                                    jobs += ss1[i] + "\n";
                                }
                            }
                            tvJobs.setText(jobs);
                            ImageLoaderUtils.displayRound(getActivity(), ivPhotos, info.getItem().getPoliticians_list().get(0).getP_image());
                            pids = info.getItem().getPoliticians_list().get(0).getP_id();
                            pnames = info.getItem().getPoliticians_list().get(0).getP_name();
                            // Removing this entry too leaves the grid starting from the third
                            // person.
                            info.getItem().getPoliticians_list().remove(0);
                            rlHeads.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PoliticiansDeatilActivity.startAction(getActivity(), pids, pnames);
                                }
                            });
                        } else {
                            rlHeads.setVisibility(View.GONE);
                            viewLine.setVisibility(View.GONE);
                        }
                    } else {
                        // With no people, the head is hidden and the grid receives the empty list.
                        rlHead.setVisibility(View.GONE);
                    }
                    // The grid receives whatever is left after the heads took their entries.
                    gvAdapter.replaceAll(info.getItem().getPoliticians_list());
                }
            }
        }, catid);
    }

    /**
     * 显示加载失败，点击重新加载
     */
    public void showErrorTip() {
        // loadedTip is null after unbind, so an error that arrives after the view is gone does
        // nothing.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setOnReloadListener(new LoadingTip.onReloadListener() {
                @Override
                public void reload() {
                    // Reload starts over from the post list, rebuilding the tabs before reloading
                    // the people.
                    getType();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are bound to the view returned by BaseFragment's onCreateView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, and the loadedTip checks in the callbacks depend on
        // this.
        ButterKnife.unbind(this);
    }
}
