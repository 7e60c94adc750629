/**
 * Stand-in for the AndroidVideoCache library's FileNameGenerator (not served by any registry),
 * written from the app's callers: names the cache file of a video url.
 */
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
