/*
 * Logs each broadcast it receives and stores "FALSE" under the first-shortcut-use preference key,
 * so later reads no longer see a first use.
 */
package com.tortavia.xr.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaydenxiao.common.commonutils.LogUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

public class ShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.loge(" 当添加快捷方式的确认弹框弹出来时，将被回调 onReceive: ");
        //标记已不再是首次使用快捷方式
        SPUtils.put(context,"IS_FIRST_USE_SHORTCUT_MORE_26NO","FALSE");
    }

}
