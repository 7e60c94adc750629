/*
 * Runs MainActivity under Robolectric for its start-up flow and its Back handling. The first test
 * follows a first run through the privacy dialog: the document link, refusing and going back,
 * agreeing (which stores a flag in SPUtils), the version check's upgrade dialog that follows, and
 * a second start that shows no dialog because the flag is set. The second test checks that one
 * Back press only shows a hint and a second press finishes the activity.
 */
package com.tortavia.xr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.tortavia.xr.AppDriver;
import com.tortavia.xr.R;
import com.tortavia.xr.ui.activity.MainActivity;
import com.tortavia.xr.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity: first-run privacy dialog, version check, Back twice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunAsksForPrivacyConsentThenChecksTheVersionAndOffersTheUpgrade() {
        // The storage permission is granted before the start, so the run reaches the privacy
        // dialog and the version check without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = AppDriver.startMainFirstRun();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        View first = privacy.findViewById(R.id.lay_first);
        View refused = privacy.findViewById(R.id.lay_not_agreement);

        // the privacy document opens in WebActivity
        TextView text = (TextView) privacy.findViewById(R.id.tv_text_title2);
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf("《隐私政策》");
        // Takes the clickable span that covers the first character of the document name and calls
        // its onClick directly, instead of tapping the text.
        spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私政策", web.getStringExtra("title"));

        // disagree shows the refusal page, the dialog stays; back to the first page, then agree
        privacy.findViewById(R.id.cancel_btn).performClick();
        assertTrue(privacy.isShowing());
        // Refusing switches the dialog to its refusal page and leaves it showing.
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, refused.getVisibility());
        privacy.findViewById(R.id.alright_btn).performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        // SPUtils returns "FALSE" when the key is absent, so this shows that refusing and going
        // back stored no agreement.
        assertEquals("FALSE", SPUtils.get(main, "HASH_AGREED_APP_AGREEMENT_PRIVACY_INFO_FLAG", "FALSE"));
        privacy.findViewById(R.id.next_btn).performClick();
        assertFalse(privacy.isShowing());
        assertEquals("TRUE", SPUtils.get(main, "HASH_AGREED_APP_AGREEMENT_PRIVACY_INFO_FLAG", "FALSE"));

        // the server has version 2, the app is 1: the upgrade dialog offers the download page
        AppDriver.idleUntil(() -> {
            AppDriver.passTime(200);
            return ShadowDialog.getLatestDialog() != privacy;
        });
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(upgrade.getWindow().getDecorView()).contains("升级提示"));
        upgrade.findViewById(R.id.common_dialog_pos).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(AppDriver.serverBase() + "page/download.html", browse.getDataString());

        // agreed once: the next start shows no dialog
        int shown = ShadowDialog.getShownDialogs().size();
        AppDriver.startMainFirstRun();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backTwiceExitsWithAHintAfterTheFirstPress() {
        MainActivity main = AppDriver.startMain();
        // The first press only shows the hint toast and leaves the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Once the activity is finishing, the static homeFragment must be null again.
        assertTrue(MainActivity.homeFragment == null);
    }
}
