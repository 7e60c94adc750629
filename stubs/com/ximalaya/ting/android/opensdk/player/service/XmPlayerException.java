/**
 * Stand-in for the Ximalaya open SDK's XmPlayerException (not served by any registry): the error
 * IXmPlayerStatusListener.onError receives. The app only names the type.
 */
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
}
