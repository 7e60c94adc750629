package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Stand-in for the Ximalaya open SDK's XmPlayerException (not served by any registry): the error
 * IXmPlayerStatusListener.onError receives. The app only names the type.
 */
public class XmPlayerException extends Exception {
}
