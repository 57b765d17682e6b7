package com.ralroro.shop.Tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cleans user input before it goes into a signed request.
 */
public class ReplaceStringUtils {

    /**
     * Removes all whitespace (spaces, tabs, line breaks). null gives "".
     */
    public static String replaceSpecialStr(String str) {
        String repl = "";
        if (null != str) {
            // \s already covers tabs and line breaks. Its empty matches replace nothing, and inner
            // spaces go too, so "a b" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            repl = m.replaceAll("");
        }
        return repl;
    }
}
