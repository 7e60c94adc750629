/*
 * Runs a search screen in which one text field drives three fragments that share a single
 * container: search history, live keyword suggestions and search results. changeFragment shows one
 * of them at a time. Typing posts each change on RxBus as SEARCH_KEY, and committed searches go
 * out as SEARCH_CONTENT. Voice input opens a speech recognizer dialog once the record-audio
 * permission is present or granted, and its text enters the field like typed input. Leaving with
 * the back key restarts an already running floating music service, with flags chosen from a saved
 * channel name.
 */
package com.tortavia.xr.ui.activity.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortavia.xr.R;
import com.tortavia.xr.bean.Event;
import com.tortavia.xr.bean.SpeechResult;
import com.tortavia.xr.service.FloatMusicService;
import com.tortavia.xr.ui.fragment.SearchContentFragment;
import com.tortavia.xr.ui.fragment.SearchHistoryFragment;
import com.tortavia.xr.ui.fragment.SearchKeyFragment;
import com.tortavia.xr.utils.AppStatusUtils;
import com.tortavia.xr.utils.GsonUtils;
import com.tortavia.xr.utils.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxBus;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.StatusBarCompat;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    /**
     * Request code checked in onRequestPermissionsResult. The request in onViewClicked passes the
     * literal 1, which matches this value only while it stays 1.
     */
    private static final int RECORD_AUDIO_REQUEST_CODE = 1;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.fl_fragment)
    FrameLayout flFragment;
    @Bind(R.id.iv_cancel)
    ImageView ivCancel;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    /**
     * Created in initView, so the voice button and the permission callback depend on initView
     * having run first.
     */
    private RecognizerDialog mDialog;
    private Fragment searchHistoryFragment, searchContentFragment, searchKeyFragment;
    /**
     * Selector values for changeFragment. Any other value changes no fragment but still commits a
     * transaction and writes the preference.
     */
    public static int FMSEARCHHISTORY = 1, FMSEARCHCONTENT = 2, FMSEARCHKEY = 3;

    /**
     * Passed to the recognizer dialog; initialization results are ignored.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
        }


    };


    /**
     * Hides two fragments and shows the third in one transaction, so the container never displays
     * two at once. Every call first stores "TRUE" under FROM_SEARCH_ACTVITY in preferences,
     * whatever the type. The three fragment fields must already be set by initView.
     */
    private void changeFragment(int type) {
        SPUtils.put(this, "FROM_SEARCH_ACTVITY", "TRUE");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (type == FMSEARCHHISTORY) {
            transaction.hide(searchContentFragment);
            transaction.hide(searchKeyFragment);
            transaction.show(searchHistoryFragment);
        }
        if (type == FMSEARCHCONTENT) {
            transaction.show(searchContentFragment);
            transaction.hide(searchKeyFragment);
            transaction.hide(searchHistoryFragment);
        }
        if (type == FMSEARCHKEY) {
            transaction.hide(searchContentFragment);
            transaction.hide(searchHistoryFragment);
            transaction.show(searchKeyFragment);
        }
        transaction.commit();
    }

    @OnClick({R.id.commonTitle_iv_back ,R.id.iv_voice, R.id.iv_cancel})
    public void onViewClicked(View view) {
        // The back arrow, voice and cancel views all share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.commonTitle_iv_back:
                // The back arrow finishes directly and, unlike onBackPressed, does not restart the
                // floating music service.
                this.finish();
                overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
                break;
            case R.id.iv_cancel:
                // Clearing the text also fires the text watcher's empty branch. That branch hides
                // the keyboard, switches to history and posts an empty SEARCH_KEY, so the steps
                // below repeat the switch.
                etSearch.setText("");
                ivCancel.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
                tcjp();
                changeFragment(FMSEARCHHISTORY);
                break;
            case R.id.iv_voice:
                // Without the permission the dialog is not shown here. onRequestPermissionsResult
                // shows it once the user grants it.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    mDialog.show();
                    // The view tagged "textlink" is looked up in the dialog's decor view only
                    // while the dialog is showing. It is blanked and made unclickable on each
                    // open.
                    if(mDialog.isShowing()){
                        TextView text_link = (TextView) mDialog.getWindow().getDecorView().findViewWithTag("textlink");
                        text_link.setText("");
                        text_link.setClickable(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        ButterKnife.bind(this);

        //接收内容fragment点击搜索添加的关键词
        mRxManager.on("SEARCH_KEY_CLICK", new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event != null) {
                    etSearch.setText(event.getValue());
                    ivCancel.setVisibility(View.VISIBLE);
                    ivVoice.setVisibility(View.GONE);
                    RxBus.getInstance().post("SEARCH_CONTENT", new Event(event.getValue()));
                    changeFragment(FMSEARCHCONTENT);
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.setStatusBarDarkFont(this, true);
        // The three fragments are created once and all added to the same container, or taken
        // back from the fragment manager when restored. Visibility is handled only by
        // changeFragment afterwards.
        FragmentManager fragmentManager = getSupportFragmentManager();
        searchHistoryFragment = fragmentManager.findFragmentByTag("searchHistoryFragment");
        searchContentFragment = fragmentManager.findFragmentByTag("searchContentFragment");
        searchKeyFragment = fragmentManager.findFragmentByTag("searchKeyFragment");
        // If any one tag is missing, all three fragments are created and added anew, not only the
        // missing one.
        if (searchHistoryFragment == null || searchContentFragment == null || searchKeyFragment == null) {
            searchHistoryFragment = new SearchHistoryFragment();
            searchContentFragment = new SearchContentFragment();
            searchKeyFragment = new SearchKeyFragment();
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.fl_fragment, searchHistoryFragment, "searchHistoryFragment");
            beginTransaction.add(R.id.fl_fragment, searchContentFragment, "searchContentFragment");
            beginTransaction.add(R.id.fl_fragment, searchKeyFragment, "searchKeyFragment");
            beginTransaction.commit();
        }
        // Starts on history whether the fragments are new or restored.
        changeFragment(FMSEARCHHISTORY);

        //搜索键
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed and returns true; other actions return false
                // and get default handling. The key is trimmed, so "  news " searches for "news",
                // and an all-space entry shows the toast instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//搜索键
                    String searchKey = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        ivCancel.setVisibility(View.VISIBLE);
                        ivVoice.setVisibility(View.GONE);
                        RxBus.getInstance().post("SEARCH_CONTENT", new Event(searchKey));
                        changeFragment(FMSEARCHCONTENT);
                        ycjp();
                    } else {
                        ToastUtil.getInstance().showToast(SearchActivity.this, "请输入有效的关键词");
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on programmatic setText as well as on typing. The isHidden check stops each
                // keystroke from committing another transaction while suggestions are already
                // visible. From history or results, the first change switches to them.
                if (!TextUtils.isEmpty(s)) {
                    if (searchKeyFragment.isHidden()) {
                        ivCancel.setVisibility(View.VISIBLE);
                        ivVoice.setVisibility(View.GONE);
                        changeFragment(FMSEARCHKEY);

                    }
                } else {
                    ivCancel.setVisibility(View.GONE);
                    ivVoice.setVisibility(View.VISIBLE);
                    tcjp();
                    changeFragment(FMSEARCHHISTORY);

                }
                // Every change is posted, including the empty string after clearing.
                RxBus.getInstance().post("SEARCH_KEY", new Event(s.toString()));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mDialog = new RecognizerDialog(this, mInitListener);
        RecognizerDialogListener mRecoListener = new RecognizerDialogListener() {
            public void onResult(RecognizerResult recognizerResult, boolean bLast) {
                LogUtils.loge("语音识别" + recognizerResult.getResultString());

                LogUtils.loge("语音识别状态" + bLast);
                // The parsed result is used only when isLs() is false. The first getW() of each
                // getWs() entry that has a non-empty getCw() list is appended, and the trimmed
                // text replaces the field, then passes through the text watcher. For example,
                // entries "weather" and " today" give "weather today".
                SpeechResult speechResult = GsonUtils.parseJSON(recognizerResult.getResultString(), SpeechResult.class);
                if (!speechResult.isLs()) {
                    if (speechResult.getWs().size() > 0) {
                        String result = "";
                        for (int i = 0; i < speechResult.getWs().size(); i++) {
                            if (speechResult.getWs().get(i).getCw().size() > 0) {
                                result += speechResult.getWs().get(i).getCw().get(0).getW();
                            }
                        }
                        etSearch.setText(result.trim());
                    }
                }

            }

            public void onError(SpeechError error) {
                // Only error code 10118 is handled, by writing a custom message into the dialog
                // view tagged "errtxt". Other errors keep the dialog's own text.
                if (error.getErrorCode() == 10118) {
                    if (mDialog.isShowing()) {
                        TextView txt = (TextView) mDialog.getWindow().getDecorView().findViewWithTag("errtxt");
                        txt.setText("您好像没有说话哦...");
                    }
                }


            }
        };
        mDialog.setListener(mRecoListener);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO_REQUEST_CODE) {
            // A denied or empty result does nothing, so the user must press the voice button
            // again.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mDialog.show();
                if(mDialog.isShowing()){
                    TextView text_link = (TextView) mDialog.getWindow().getDecorView().findViewWithTag("textlink");
                    text_link.setText("");
                    text_link.setClickable(false);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press, the activity stays open and the service is
        // not touched.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        SearchActivity.this.finish();
        // The saved channel name picks the flags: one specific name gives false and an empty
        // string, and any other value, including the empty default, gives true and "Y". The name
        // is then cleared, so the next exit takes the default branch.
        String channel_name = (String) SPUtils.get(this, "FLOAT_WINDOW_CHECKED_CHANNEL_NAME", "");
        if (!TextUtils.isEmpty(channel_name) && "贵州政要".equals(channel_name)) {
            startFloatMusicWindowService(false, "");
        } else {
            startFloatMusicWindowService(true, "Y");
        }
        SPUtils.put(this, "FLOAT_WINDOW_CHECKED_CHANNEL_NAME", "");
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);

    }

    /**
     * 收起键盘
     */
    private void tcjp() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 收起键盘（不带标志位）
     */
    private void ycjp() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard is hidden even if it was opened explicitly.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the initial finger-down is checked. The event always goes on to super, so hiding
        // the keyboard does not consume the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (shouldHideInputMethod(v, event)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 触点落在焦点控件区域之外时返回true
    private boolean shouldHideInputMethod(View v, MotionEvent event) {
        // Strict comparisons count a touch exactly on an edge as outside. Example: a field at left
        // 100 and top 200, 300 wide and 80 high, spans x 100–400 and y 200–280. A touch at (50,
        // 220) fails x > 100, so the method returns true and the keyboard is hidden.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 焦点不是EditText时按控件的点击区域判断
        Rect r = new Rect();
        // Other focused views are tested against their hit rectangle instead of their window
        // location.
        v.getHitRect(r);
        return !r.contains((int) event.getX(), (int) event.getY());
    }


    //启动悬浮播放窗口的service
    public void startFloatMusicWindowService(boolean isFloatWindownShow, String isFromRadioActivityFlag) {
        try {
            // The intent goes out only when a service with this class name is already running, so
            // this never starts a stopped service. Any exception is logged and swallowed.
            if (AppStatusUtils.isServiceRunning(this, "com.tortavia.xr.service.FloatMusicService")) {
                final Intent floatMusicServiceIntent = new Intent(this, FloatMusicService.class);
                floatMusicServiceIntent.putExtra("IS_FLOAT_WINDOWN_SHOW_FLAG", isFloatWindownShow);
                floatMusicServiceIntent.putExtra("IS_FIERST_FLOAT_WINDOWN_BY_AUDIO_CONTENT_ACTIVITY_FLAG", isFromRadioActivityFlag);
                startService(floatMusicServiceIntent);
            }
        } catch (Exception e) {
            LogUtils.logi("startFloatMusicWindowService Exception" + e.getMessage());
        }
    }
}
