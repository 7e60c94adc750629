/*
 * Plain holder for one message: sender id, send time and text.
 */
package com.tortavia.xr.widget;

public class IMmsg  {
    public String fromUserID = null;
    public long sendTime = 0;
    public String text = null;
}
