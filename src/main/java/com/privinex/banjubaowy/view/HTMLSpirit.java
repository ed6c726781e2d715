/*
 * Strips HTML down to text: script and style blocks go first with their contents, matched
 * case-insensitively, then all remaining tags; &nbsp; becomes a space and the ends are trimmed.
 */
package com.privinex.banjubaowy.view;

/**
 * 去掉 html 标签，只留文字
 */
public class HTMLSpirit {

    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?</script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?</style>";
    private static final String REGEX_HTML = "<[^>]+>";

    public static String delHtmlTag(String htmlStr) {
        htmlStr = htmlStr.replaceAll("(?i)" + REGEX_SCRIPT, "");
        htmlStr = htmlStr.replaceAll("(?i)" + REGEX_STYLE, "");
        htmlStr = htmlStr.replaceAll(REGEX_HTML, "");
        return htmlStr.replace("&nbsp;", " ").trim();
    }
}
