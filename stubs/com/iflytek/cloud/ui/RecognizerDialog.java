/**
 * Stand-in for the iFlytek speech SDK's RecognizerDialog (not served by any registry), written
 * from the app's callers (SearchActivity). No microphone is used: while the dialog shows, a run
 * or test hands it what was said with hear(text). The dialog's views carry the tags the app looks
 * up: "errtxt" (the prompt) and "textlink" (the provider link).
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    /** iFlytek's "no speech heard" error code. */
    public static final int ERROR_NO_SPEECH = 10118;

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView prompt = new TextView(context);
        prompt.setTag("errtxt");
        prompt.setText("请说话");
        content.addView(prompt);
        TextView link = new TextView(context);
        link.setTag("textlink");
        link.setText("语音识别能力由讯飞输入法提供");
        content.addView(link);
        setContentView(content);
        // Always reports code 0, while the SDK passes a nonzero code when its engine fails to
        // start.
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Takes text as what the user said. Empty text reports ERROR_NO_SPEECH and the dialog stays
     * open; otherwise the text goes to the listener as a dictation chunk followed by the final
     * (empty) chunk, and the dialog closes. Ignored while the dialog is not showing.
     */
    public void hear(String text) {
        if (!isShowing() || listener == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            listener.onError(new SpeechError(ERROR_NO_SPEECH));
            return;
        }
        listener.onResult(new RecognizerResult(chunk(text, false)), false);
        listener.onResult(new RecognizerResult(chunk(null, true)), true);
        dismiss();
    }

    private static String chunk(String word, boolean last) {
        try {
            JSONArray ws = new JSONArray();
            if (word != null) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", word));
                ws.put(new JSONObject().put("cw", cw));
            }
            return new JSONObject().put("ls", last).put("ws", ws).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
