package com.tortavia.xr.api;

import com.tortavia.xr.app.AppApplication;
import com.tortavia.xr.bean.NewsInfo;
import com.tortavia.xr.utils.BeanCopierUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Album audio for the Ximalaya player: reads an album's audio list from the news server and hands
 * it over as Ximalaya tracks.
 */
public class XimalayApi {
    private static XimalayApi sXimalayApi;

    private XimalayApi() {
    }

    /**
     * Returns the single shared instance and creates it on the first call.
     */
    public static XimalayApi getXimalayApi() {
        if (sXimalayApi == null) {
            synchronized (XimalayApi.class) {
                if (sXimalayApi == null) {
                    sXimalayApi = new XimalayApi();
                }
            }
        }
        return sXimalayApi;
    }

    /**
     * Loads one page of the album's audio list. The news server uses its own page size, so
     * pageSize is not sent. Results arrive on the main thread.
     */
    public void getAlbumDetail(final IDataCallBack<TrackList> callBack, int albumId, int page, int pageSize) {
        Api.getInstance(AppApplication.getAppContext()).getAlbumAudioInfoList(new Subscriber<List<NewsInfo.ListEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Only HTTP failures carry a status code. Every other failure is reported as -1.
                int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
                callBack.onError(code, e.getMessage());
            }

            @Override
            public void onNext(List<NewsInfo.ListEntity> listEntities) {
                // A null list still ends in onSuccess, with an empty TrackList.
                List<Track> tracks = new ArrayList<>();
                if (listEntities != null) {
                    for (int i = 0; i < listEntities.size(); i++) {
                        // Entries that convert to null are dropped. The list can then be shorter
                        // than the server's, while i still counts server positions.
                        Track track = BeanCopierUtil.copyListEntityProperties2Track(listEntities.get(i), i);
                        if (track != null) {
                            tracks.add(track);
                        }
                    }
                }
                TrackList trackList = new TrackList();
                trackList.setTracks(tracks);
                callBack.onSuccess(trackList);
            }
        }, String.valueOf(albumId), page);
    }
}
