/*
 * Percent-encodes only the non-ASCII characters of a link and leaves every ASCII character
 * untouched.
 */
package com.obberel.kindergarten.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonUtils {

    /**
     * 把链接中的非ASCII字符（如中文文件名）按UTF-8转成%XX，其余原样保留
     */
    public static String getLinkWidthUTF8(String url) {
        StringBuilder sb = new StringBuilder();
        // Steps by code point, so a surrogate pair is encoded as one character. For example, "a中"
        // becomes "a%E4%B8%AD". A null url throws NullPointerException here.
        for (int i = 0; i < url.length(); ) {
            int codePoint = url.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            // ASCII is kept as is, including spaces and reserved characters, so only characters
            // above 127 are escaped.
            if (codePoint > 127) {
                try {
                    sb.append(URLEncoder.encode(ch, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // Every Java platform must support UTF-8, so this fallback should not run.
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
            i += Character.charCount(codePoint);
        }
        return sb.toString();
    }
}
