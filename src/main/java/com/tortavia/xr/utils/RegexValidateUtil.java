package com.tortavia.xr.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexValidateUtil {
    /**
     * No spaces, dashes or country prefix are accepted.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for a mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean phoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
