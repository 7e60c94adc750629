/*
 * Parses a point-list string into the static String fields width, height, left and top, which
 * callers read after pointlistInit returns. Each value is the text between a ':' and the next 'p',
 * taken in that order, and each ':' search starts just after the previous 'p'. Values stay strings
 * and overwrite those of the previous call.
 */
package com.tortavia.xr.utils;

public class ScanWorker {
    public static String width;
    public static String height;
    public static String left;
    public static String top;

    /**
     * Example: "a:10px,b:20px,c:30px,d:40px" gives width "10", height "20", left "30" and top
     * "40", and each ':' search skips leftovers such as "x,b". When a ':' or a 'p' before the last
     * is missing, the next cursor stays null and the following loop throws NullPointerException,
     * with any earlier fields already set. A missing final 'p' leaves top at its old value.
     */
    public static void pointlistInit(String pointlist) {
        String p3 = null;
        String secondstring = null;
        for (int i = 0; i < pointlist.length(); ++i) {
            String s = pointlist.substring(i, i+1);
            if(s.equals(":")) {
                secondstring = pointlist.substring(i+1, pointlist.length());
                break;
            }
        }
        for (int i = 0; i < secondstring.length(); ++i) {
            String s2 = secondstring.substring(i, i + 1);
            if (s2.equals("p")) {
                width = secondstring.substring(0, i);
                p3 = secondstring.substring(i + 1, secondstring.length());
                break;
            }
        }
        String p4 = null;
        for (int i = 0; i < p3.length(); ++i) {
            String s2 = p3.substring(i, i+1);
            if(s2.equals(":")) {
                p4 = p3.substring(i+1, p3.length());
                break;
            }
        }
        String p5 = null;
        for (int i = 0; i < p4.length(); ++i) {
            String s2 = p4.substring(i, i + 1);
            if (s2.equals("p")) {
                height = p4.substring(0, i);
                p5 = p4.substring(i + 1, p4.length());
                break;
            }
        }
        String p6 = null;
        for (int i = 0; i < p5.length(); ++i) {
            String s2 = p5.substring(i, i+1);
            if(s2.equals(":")) {
                p6 = p5.substring(i+1, p5.length());
                break;
            }
        }
        String p7 = null;
        for (int i = 0; i < p6.length(); ++i) {
            String s2 = p6.substring(i, i + 1);
            if (s2.equals("p")) {
                left = p6.substring(0, i);
                p7 = p6.substring(i + 1, p6.length());
                break;
            }
        }
        String threestring = null;
        for (int i = 0; i < p7.length(); ++i) {
            String s2 = p7.substring(i, i+1);
            if(s2.equals(":")) {
                threestring = p7.substring(i+1, p7.length());
                break;
            }
        }
        for (int i = 0; i < threestring.length(); ++i) {
            String s2 = threestring.substring(i, i + 1);
            if (s2.equals("p")) {
                top = threestring.substring(0, i);
                break;
            }
        }
    }
}
