/*
 * Converts news beans into Track objects, with one method per bean type. Both set kind "track",
 * copy the thumbnail into all three cover sizes and the play URL into both play-URL fields. They
 * parse the id, duration and creation time from strings and mark the track as neither paid nor
 * free.
 */
package com.tortavia.xr.utils;

import android.text.TextUtils;

import com.tortavia.xr.bean.NewsDetailInfo;
import com.tortavia.xr.bean.NewsInfo;
import com.ximalaya.ting.android.opensdk.model.track.Track;


public class BeanCopierUtil {
    public static Track copyListEntityProperties2Track(NewsInfo.ListEntity listEntity, int orderNum) {
        if (listEntity == null) {
            return null;
        }
        Track track = null;
        try {
            track = new Track();
            track.setKind("track");
            // Ids, play time and add time arrive as strings. A non-numeric one throws inside the
            // try, and the track is still returned with only the fields set before that point.
            track.setDataId(Long.valueOf(listEntity.getNews_id()));
            track.setTrackTitle(listEntity.getNews_title());
            track.setTrackIntro(listEntity.getAlbum_desc());
            track.setCoverUrlLarge(listEntity.getNews_thumb());
            track.setCoverUrlMiddle(listEntity.getNews_thumb());
            track.setCoverUrlSmall(listEntity.getNews_thumb());
            track.setPlayUrl32(listEntity.getPlayurl());
            track.setPlayUrl64(listEntity.getPlayurl());
            // Play time is parsed as an int and stored unchanged, so "180" becomes a duration of
            // 180.
            track.setDuration(Integer.valueOf(listEntity.getPlaytime()));
            track.setCreatedAt(Long.valueOf(listEntity.getNews_addtime()));
            track.setPaid(false);
            track.setFree(false);
            track.setOrderNum(orderNum);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return track;
    }

    public static Track copyNewsInfoEntityProperties2Track(NewsDetailInfo.NewsInfoEntity newsInfo, int orderNum, String trackTags) {
        if (newsInfo == null) {
            return null;
        }

        Track track = new Track();
        track.setKind("track");
        //标签
        track.setTrackTags(TextUtils.isEmpty(trackTags) ? "" : trackTags);
        try {
            track.setTrackTags(trackTags);
            track.setDataId(Long.valueOf(newsInfo.getNews_id()));
            track.setTrackTitle(newsInfo.getNews_title());
            // The intro comes from news_info here, whereas the list-entity method uses album_desc.
            track.setTrackIntro(newsInfo.getNews_info());
            track.setCoverUrlLarge(newsInfo.getNews_thumb());
            track.setCoverUrlMiddle(newsInfo.getNews_thumb());
            track.setCoverUrlSmall(newsInfo.getNews_thumb());
            track.setPlayUrl32(newsInfo.getPlayurl());
            track.setPlayUrl64(newsInfo.getPlayurl());
            track.setDuration(Integer.valueOf(newsInfo.getPlaytime()));
            track.setCreatedAt(Long.valueOf(newsInfo.getNews_addtime()));
            track.setPaid(false);
            track.setFree(false);
            track.setOrderNum(orderNum);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return track;
    }


}
