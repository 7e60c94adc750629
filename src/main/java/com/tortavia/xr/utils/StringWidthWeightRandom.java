/*
 * Builds a random string of the given length from digits, or from digits and lowercase letters
 * without 'l' and 'o'. It redraws the whole string until it holds at least two digits.
 */
package com.tortavia.xr.utils;

public class StringWidthWeightRandom {
    public static String createRandom(boolean numberFlag, int length){
        boolean retry;
        String retStr = "";
        String strTable = numberFlag ? "1234567890" : "1234567890abcdefghijkmnpqrstuvwxyz";
        int len = strTable.length();
        do{
            retStr = "";
            retry = false;
            int count = 0;
            for (int i = 0; i < length; i++) {
                double dblR = Math.random() * len;
                int intR = (int) Math.floor(dblR);
                char c = strTable.charAt(intR);
                if(('0' <= c) && (c <= '9')){
                    count++;
                }
                retStr += strTable.charAt(intR);
            }
            // 生成的数字少于2个时再次随机
            if(count < 2){
                // A length below 2 can never reach two digits, so the retry never stops.
                retry = true;
            }else{
                retry = false;
            }
        }while (retry);
        return retStr;
    }
}
