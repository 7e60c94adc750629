/*
 * Tests the search screen opened from the home tab's search button. The screen's content is split
 * across three fragments: history with hot words, suggestions, and results. Each test finds these
 * fragments in the activity's support fragment manager and waits until the expected one is not
 * hidden. Setup opens the main screen, clicks search and starts the activity that was requested.
 * Teardown destroys everything Screens started, because static buses and stacks would otherwise
 * carry over into later tests.
 */
package com.tortavia.xr.more;

import static com.tortavia.xr.news.NewsScreens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.news.SearchActivity;
import com.tortavia.xr.ui.fragment.SearchContentFragment;
import com.tortavia.xr.ui.fragment.SearchHistoryFragment;
import com.tortavia.xr.ui.fragment.SearchKeyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search from the home tab's search button: hot words, suggestions, results with load more, history, voice. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Owns every activity started here, including the replacement SearchActivity in the blank key
     * test.
     */
    private final Screens screens = new Screens();
    /**
     * The search screen under test. fragment() always reads this field, so reassigning it moves
     * lookups to the new activity.
     */
    private SearchActivity search;

    /**
     * Runs before each test. The click only requests the activity, and startNext builds that
     * activity from the main screen's intent.
     */
    @Before
    public void openSearchFromHome() {
        Activity main = screens.openMain();
        main.findViewById(R.id.iv_search).performClick();
        search = screens.startNext(main);
    }

    @After
    public void closeScreens() {
        screens.destroyAll();
    }

    @Test
    public void hotWordsSuggestionsResultsLoadMoreAndHistory() {
        // The history view is captured once and reused after the fragment is hidden and shown
        // again, so the same view must survive those switches.
        View history = fragment(SearchHistoryFragment.class).getView();
        // Hot words arrive asynchronously, so one word is awaited before the full set is checked.
        AppDriver.idleUntil(() -> texts(history).contains("乡村振兴"));
        assertTrue(texts(history).containsAll(java.util.Arrays.asList("大数据", "高铁", "旅游")));

        // typing asks the server for suggestions and shows them instead of the history
        EditText input = search.findViewById(R.id.et_search);
        input.setText("高铁");
        // fragment() is called on each poll so the check always reads the fragment currently held
        // by the manager.
        AppDriver.idleUntil(() -> !fragment(SearchKeyFragment.class).isHidden()
                && texts(fragment(SearchKeyFragment.class).getView()).contains("高铁新线通车 黔东南进入一小时交通圈"));
        // The clear button becomes visible once the box holds text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_cancel).getVisibility());

        // tapping the suggestion searches it: results shown, the key saved in the history
        RecyclerView suggestions = fragment(SearchKeyFragment.class).getView().findViewById(R.id.rv_content);
        // Adapter position 2 of the suggestion list is the row for the article title asserted
        // below.
        suggestions.findViewHolderForAdapterPosition(2).itemView.performClick();
        Fragment results = fragment(SearchContentFragment.class);
        AppDriver.idleUntil(() -> !results.isHidden() && texts(results.getView()).contains("高铁新线通车 黔东南进入一小时交通圈"));
        // Choosing a suggestion replaces the typed text with the suggestion's full text.
        assertEquals("高铁新线通车 黔东南进入一小时交通圈", input.getText().toString());

        // a wider word on the keyboard's search key: a first page of 8, the rest on scrolling to the end
        input.setText("：");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = results.getView().findViewById(R.id.rv_content);
        // After the first page, the adapter count is 11 (8 + 3). Any later count above 11 shows
        // that a second page was appended.
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 8 + 3 && texts(results.getView()).contains("图集：夏日梵净山云海"));
        scrollToEnd(list);
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() > 8 + 3);
        // A second scroll reaches the new end of the list, where the last result of the extra page
        // is drawn.
        scrollToEnd(list);
        AppDriver.idleUntil(() -> texts(results.getView()).contains("生态宜居：村寨换新颜"));

        // clearing the input returns to the history: latest search first
        search.findViewById(R.id.iv_cancel).performClick();
        AppDriver.idleUntil(() -> !fragment(SearchHistoryFragment.class).isHidden());
        AbsListView historyList = history.findViewById(R.id.lv_history_content);
        // The history is ordered latest first, so "：", searched after the suggestion, is at index
        // 0.
        assertEquals("：", historyList.getAdapter().getItem(0));
        assertEquals("高铁新线通车 黔东南进入一小时交通圈", historyList.getAdapter().getItem(1));
    }

    @Test
    public void voiceInputFillsTheSearchBoxAfterTheMicrophoneIsAllowed() {
        // The first click only requests the microphone permission, so the last requested
        // permission is RECORD_AUDIO.
        search.findViewById(R.id.iv_voice).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(search).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1 is delivered with a denied result, and no recognizer dialog may open in
        // response.
        search.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(ShadowDialog.getLatestDialog() instanceof RecognizerDialog);

        // Granting at the application level lets the next click skip the request and open the
        // dialog directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppDriver.idleUntil(() -> true); // the click debounce lets the next click through
        search.findViewById(R.id.iv_voice).performClick();
        // The cast fails the test if the latest dialog is anything other than the recognizer.
        RecognizerDialog dialog = (RecognizerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // silence: the dialog stays and says so
        dialog.hear("");
        assertTrue(dialog.isShowing());
        // The error label is found by its "errtxt" tag, because it is reached without a view id.
        assertEquals("您好像没有说话哦...", ((TextView) dialog.getWindow().getDecorView().findViewWithTag("errtxt")).getText().toString());
        // speech: the words go into the box and suggestions are asked for
        dialog.hear("乡村振兴");
        // Recognized speech closes the dialog, fills the box and starts the same suggestion
        // request that typing does.
        assertFalse(dialog.isShowing());
        assertEquals("乡村振兴", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        AppDriver.idleUntil(() -> !fragment(SearchKeyFragment.class).isHidden()
                && texts(fragment(SearchKeyFragment.class).getView()).contains("专题：聚焦乡村振兴"));
    }

    @Test
    public void blankKeyIsRefusedAndClearedHistoryStaysHidden() {
        EditText input = search.findViewById(R.id.et_search);
        // The key consists only of spaces, so after trimming it is treated as empty.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入有效的关键词", ShadowToast.getTextOfLatestToast());
        // Idling lets any posted work run, so the hidden results check below cannot pass merely
        // because the work has not run yet.
        AppDriver.idleUntil(() -> true);
        assertTrue(fragment(SearchContentFragment.class).isHidden());
        // Clearing the box brings the history fragment back into view.
        search.findViewById(R.id.iv_cancel).performClick();

        // a hot word searches at once and enters the history; the clear button empties it for good
        View history = fragment(SearchHistoryFragment.class).getView();
        AppDriver.idleUntil(() -> texts(history).contains("旅游"));
        AbsListView hot = history.findViewById(R.id.gv_hot_content);
        // The hot word grid item at position 3 (id 3) is "旅游", which then becomes history entry 0.
        hot.performItemClick(null, 3, 3);
        AppDriver.idleUntil(() -> !fragment(SearchContentFragment.class).isHidden()
                && texts(fragment(SearchContentFragment.class).getView()).contains("乡村旅游持续升温 多地民宿一房难求"));
        AbsListView historyList = history.findViewById(R.id.lv_history_content);
        assertEquals("旅游", historyList.getAdapter().getItem(0));
        history.findViewById(R.id.iv_clear).performClick();
        // The clear button hides the history block and leaves the adapter with 0 items.
        assertEquals(View.GONE, history.findViewById(R.id.rl_history).getVisibility());
        assertEquals(0, historyList.getAdapter().getCount());

        search.finish();
        // A fresh SearchActivity is started and stored in the field, so fragment() now looks
        // inside the new screen.
        search = screens.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        AppDriver.idleUntil(() -> true);
        // The history block is still gone in the new screen, which shows that clearing was
        // persisted beyond the finished activity.
        assertEquals(View.GONE, fragment(SearchHistoryFragment.class).getView().findViewById(R.id.rl_history).getVisibility());
    }

    /**
     * Returns the first fragment in the search screen's manager that is an instance of type. If
     * there is none, it fails the test with an AssertionError naming the class.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Shorthand for AppDriver.texts, used for the visible strings under a view.
     */
    private static List<String> texts(View view) {
        return AppDriver.texts(view);
    }
}
