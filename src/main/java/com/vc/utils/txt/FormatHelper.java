/*
 * Cuts text to maxLength characters and can append three dots, so the result can be up to
 * maxLength + 3 long.
 */
package com.vc.utils.txt;

public class FormatHelper {

    public static String cropText(String text, int maxLength, boolean addEllipsis) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        String cropped = text.substring(0, maxLength);
        return addEllipsis ? cropped + "..." : cropped;
    }
}
