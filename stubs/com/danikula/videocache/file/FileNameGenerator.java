package com.danikula.videocache.file;

/**
 * Stand-in for the AndroidVideoCache library's FileNameGenerator (not served by any registry),
 * written from the app's callers: names the cache file of a video url.
 */
public interface FileNameGenerator {
    String generate(String url);
}
