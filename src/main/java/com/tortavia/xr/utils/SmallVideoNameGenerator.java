/*
 * Turns a video URL into a cache file name for the videocache library.
 */
package com.tortavia.xr.utils;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class SmallVideoNameGenerator implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int suffixesIndex = url.lastIndexOf('.');
        //地址较长时取扩展名前18位开始的部分作为文件名
        String videoName = suffixesIndex > 18 ? url.substring(suffixesIndex - 18) : "";
        // A dot at index 30 keeps url.substring(12), which is the 18 characters before the dot
        // plus the extension. A tail holding '/' or any other character outside [\w.-] falls back
        // to the URL's MD5.
        if(url.length() > 18 && suffixesIndex > 18 && videoName.matches("[\\w.\\-]+")){
            return videoName;
        }else{
            String name = ProxyCacheUtils.computeMD5(url);
            String fileName = TextUtils.isEmpty(extension) ? name : name + "." + extension;
            return fileName;
        }
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // An extension is returned only when the last dot follows the last slash with at most 4
        // characters after it: "a/b.mp4" gives "mp4", while "a/b.abcde" gives "".
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
