package com.tortavia.xr.utils;

import android.text.Html;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the article HTML: plain text for speech, and the font style for the WebView.
 */
public class HTMLUtils {
    /**
     * The lazy match and the back-reference end each block at its own closing tag. DOTALL lets a
     * block span lines.
     */
    private static final Pattern SCRIPT_OR_STYLE = Pattern.compile(
            "<(script|style)[^>]*>.*?</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern HEAD_END = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    private static final String FONT_STYLE = "<style type=\"text/css\">body, body * {font-family: sans-serif;}</style>";

    /**
     * Plain text of an HTML fragment or page: scripts and styles are dropped, tags removed and
     * entities such as &amp;nbsp; decoded. Images leave nothing behind.
     */
    @SuppressWarnings("deprecation")
    public static String delHTMLTag(String html) {
        // A null html throws NullPointerException.
        String withoutScripts = SCRIPT_OR_STYLE.matcher(html).replaceAll("");
        String text = Html.fromHtml(withoutScripts).toString();
        // Html.fromHtml puts U+FFFC where each image was. U+00A0 comes from &nbsp; and becomes a
        // normal space.
        return text.replace("\uFFFC", "").replace('\u00A0', ' ').trim();
    }

    /**
     * Adds a style that sets the page font: inside the head when the page has one, otherwise in
     * front of the HTML.
     */
    public static String getLocalFontCSSInHTML(String html) {
        // Only the first closing head tag is used, in any letter case.
        Matcher matcher = HEAD_END.matcher(html);
        if (matcher.find()) {
            // "<head></head>" becomes "<head><style ...></style></head>".
            return html.substring(0, matcher.start()) + FONT_STYLE + html.substring(matcher.start());
        }
        return FONT_STYLE + html;
    }
}
