/**
 * Stand-in for the AndroidFire "common" library's CollectionUtils (not served by any registry),
 * written from the app's callers.
 */
package com.jaydenxiao.common.commonutils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
