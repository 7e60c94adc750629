/*
 * Tests the e-paper article screen PaperDetailNewActivity under Robolectric, started directly with
 * the "sID" extra. A loaded article is checked field by field, its body size against the stored
 * "textsize" choice, its picture against the image pager it opens and its share popup against the
 * clipboard. An id the server does not have shows the load-failure tip, and tapping it reloads
 * into the same failure.
 */
package com.tortavia.xr.more;

import static org.junit.Assert.assertEquals;
import static com.tortavia.xr.AppDriver.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.paper.PaperDetailNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The e-paper article (no screen of the app starts it; started as the system would, with extra sID). */
@RunWith(RobolectricTestRunner.class)
public class PaperArticleTest {

    private final Screens screens = new Screens();

    @After
    public void closeScreens() {
        screens.destroyAll();
    }

    @Test
    public void articleInTheChosenTextSizeWithPictureAndCopiedLink() {
        // The expected picture URL below is built from this base.
        String base = AppDriver.serverBase();
        // Stored before the screen opens, so the "big" size is applied when the body is shown.
        SPUtils.put(RuntimeEnvironment.getApplication(), "textsize", "big");
        Activity paper = open("7001");
        AppDriver.idleUntil(() -> text(paper, R.id.tv_content).length() > 0);
        assertEquals("数博会", text(paper, R.id.tv_headTitle));
        assertEquals("大数据产业迈向新阶段", text(paper, R.id.tv_mainTitle));
        assertEquals("百余家企业参展", text(paper, R.id.tv_sideTitle));
        assertEquals("2024-05-01", text(paper, R.id.tv_time));
        assertEquals("数博会开幕当天，签约项目数十个。", text(paper, R.id.tv_content).trim());
        TextView content = paper.findViewById(R.id.tv_content);
        // "big" gives a 22 sp body, so the expected pixel size is 22 times the scaled density; at
        // a scaled density of 1.5 that is 33 px.
        assertEquals(22 * paper.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);

        // the picture opens the big-picture pager on it
        LinearLayout pictures = paper.findViewById(R.id.ll_pic);
        // This article has one picture, added as the only child of ll_pic.
        assertEquals(1, pictures.getChildCount());
        pictures.getChildAt(0).performClick();
        // The pager gets the picture's full URL, in a list under "imgurls".
        Intent pager = shadowOf(paper).getNextStartedActivity();
        assertEquals(BigImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList(base + "img/paper7001.jpg"), pager.getStringArrayListExtra("imgurls"));

        // share: copy the article's link
        paper.findViewById(R.id.commonTitle_iv_setting).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The link button copies the article's link, shows the toast with its leading space and
        // dismisses the popup.
        share.getContentView().findViewById(R.id.iv_clone).performClick();
        ClipboardManager clipboard = (ClipboardManager) paper.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://paper-api.example/paper/7001.html", clipboard.getText().toString());
        assertEquals(" 链接复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isShowing());
    }

    @Test
    public void missingArticleShowsTheErrorTipAndReloadFailsAgain() {
        AppDriver.serverBase();
        // 9999 is an id the server has no article for.
        Activity paper = open("9999");
        AppDriver.idleUntil(() -> AppDriver.texts(paper.findViewById(R.id.loadedTip)).contains("加载失败，请点击屏幕重新加载"));
        paper.findViewById(R.id.loadedTip).performClick();
        // Real time for the retry to go out, then the same failure tip is awaited and the body
        // stays empty.
        AppDriver.sleep(300);
        AppDriver.idleUntil(() -> AppDriver.texts(paper.findViewById(R.id.loadedTip)).contains("加载失败，请点击屏幕重新加载"));
        assertEquals("", text(paper, R.id.tv_content));
    }

    private Activity open(String id) {
        return screens.start(new Intent(RuntimeEnvironment.getApplication(), PaperDetailNewActivity.class).putExtra("sID", id));
    }
}
