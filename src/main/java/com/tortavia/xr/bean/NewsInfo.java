/*
 * Holds one feed response as a tree of Serializable objects. The top-level lists each carry one
 * kind of entry: headline and scroll items, feed items, recommendations, channels, and modules
 * whose packages nest a further list of albums. Every nested type is a static class that
 * implements Serializable, so a filled NewsInfo can be written with Java serialization as one
 * object graph, provided every List instance set here is itself serializable. Getters hand back
 * the stored references and setters keep the passed reference, so callers share and can mutate the
 * same lists. Only ListEntity defines equality, keyed on news_id, which affects lookups and
 * duplicate checks in collections of feed items.
 */
package com.tortavia.xr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts null and no constructor fills it, so each getter can return null until its
 * setter runs; code reading a section must handle null as well as an empty list.
 */
public class NewsInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps the stream id of this outer class stable when its own
     * fields change. It does not cover the nested classes: each of them declares none, so each
     * gets its own id computed from its class shape.
     */
    private static final long serialVersionUID = 5206281663826049688L;

    /**
     * Items of the hdp section. HdpEntity implements Serializable, so this list serializes with
     * the enclosing NewsInfo.
     */
    private List<HdpEntity> hdp;
    /**
     * ScrollEntity is Serializable as well, so a non-empty scroll list serializes with the whole
     * NewsInfo.
     */
    private List<ScrollEntity> scroll;
    /**
     * Main feed items. ListEntity.equals compares only news_id, so contains, indexOf and remove on
     * this list match any item with the same news_id, not only the same instance.
     */
    private List<ListEntity> list;
    /**
     * Uses the same ListEntity type as list, so an item object can move between top and list
     * without conversion. An item in each with the same news_id compares equal.
     */
    private List<ListEntity> top;
    /**
     * TianyanNoRecommendEntity is Serializable, so a non-empty recommend list serializes with the
     * enclosing NewsInfo.
     */
    private List<TianyanNoRecommendEntity> recommend;
    /**
     * Holds ListEntity items, not TianyanNoRecommendEntity, so subscribed entries carry the news
     * and album fields rather than the tyh_ fields that recommend entries have.
     */
    private List<ListEntity> my_subscribe;
    /**
     * TvStationChannelEntity is Serializable, so a non-empty second_channel list serializes with
     * NewsInfo.
     */
    private List<TvStationChannelEntity> second_channel;
    /**
     * Two levels deep: each ModuleAdioEntity here carries its own list of AlbumAudioEntity, so
     * walking every album means looping over modules and then over each module's list, checking
     * both levels for null.
     */
    private List<ModuleAdioEntity> module;

    /**
     * Returns the stored reference itself, not a copy. Adding to or clearing the returned list
     * changes this NewsInfo, and the result is null until setSecond_channel has run.
     */
    public List<TvStationChannelEntity> getSecond_channel() {
        return second_channel;
    }

    /**
     * Keeps the caller's list as given, so later changes the caller makes to it show through
     * getSecond_channel. Passing null empties the section back to its initial state.
     */
    public void setSecond_channel(List<TvStationChannelEntity> second_channel) {
        this.second_channel = second_channel;
    }

    public List<ListEntity> getMy_subscribe() {
        return my_subscribe;
    }

    public void setMy_subscribe(List<ListEntity> my_subscribe) {
        this.my_subscribe = my_subscribe;
    }

    /**
     * Entries are TianyanNoRecommendEntity, whose four fields are all String, so any numeric or
     * yes/no reading of them is left to the caller.
     */
    public List<TianyanNoRecommendEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<TianyanNoRecommendEntity> recommend) {
        this.recommend = recommend;
    }

    /**
     * Each HdpEntity keeps counters such as cmt_num and views as String, so a caller that needs
     * numbers must parse them and deal with null or non-numeric text.
     */
    public List<HdpEntity> getHdp() {
        return hdp;
    }

    public void setHdp(List<HdpEntity> hdp) {
        this.hdp = hdp;
    }

    public List<ScrollEntity> getScroll() {
        return scroll;
    }

    /**
     * Only this setter replaces scroll; the ScrollEntity items are stored by reference, so editing
     * an item after the call also edits it inside this NewsInfo.
     */
    public void setScroll(List<ScrollEntity> scroll) {
        this.scroll = scroll;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public List<ListEntity> getTop() {
        return top;
    }

    public void setTop(List<ListEntity> top) {
        this.top = top;
    }

    public List<ModuleAdioEntity> getModule() {
        return module;
    }

    public void setModule(List<ModuleAdioEntity> module) {
        this.module = module;
    }

    /**
     * Recommendation entry made of four String fields and nothing else. Like the other nested
     * classes it declares no serialVersionUID, so adding or removing a field changes its computed
     * stream id.
     */
    public static class TianyanNoRecommendEntity implements Serializable {
        private String tyh_id;
        private String avatar_url;
        /**
         * Kept as text rather than a boolean, so a subscribed check has to compare strings, and
         * null means never set.
         */
        private String is_subscribe;
        private String tyh_name;

        public String getTyh_id() {
            return tyh_id;
        }

        public void setTyh_id(String tyh_id) {
            this.tyh_id = tyh_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getIs_subscribe() {
            return is_subscribe;
        }

        public void setIs_subscribe(String is_subscribe) {
            this.is_subscribe = is_subscribe;
        }

        public String getTyh_name() {
            return tyh_name;
        }

        public void setTyh_name(String tyh_name) {
            this.tyh_name = tyh_name;
        }
    }

    /**
     * Carries every news field that ListEntity has, plus hdp_image. It lacks ListEntity's album,
     * like, share, collect and play fields. The two classes are unrelated types, so an HdpEntity
     * cannot go into list or top without copying its fields into a new ListEntity.
     */
    public static class HdpEntity implements Serializable {
        private String is_special;
        private String news_tags;
        private String adurl;
        private String shareurl;
        private String news_title;
        private String news_id;
        /**
         * Comment count as text; for example "12" must be parsed with Integer.parseInt before
         * doing arithmetic, and that call throws NumberFormatException on null or on an empty
         * value.
         */
        private String cmt_num;
        private String news_addtime;
        private String news_thumb;
        /**
         * The only collection-valued field of the item. For the item to serialize it must hold a
         * Serializable List implementation, and it is null until setNews_thumb2 runs.
         */
        private List<String> news_thumb2;
        private String news_type;
        private String news_mediaName;
        private String news_reporterName;
        private String playurl;
        private String special_id;
        private String label_names;
        /**
         * Field found in HdpEntity and ScrollEntity but not in ListEntity, so this value is lost
         * if an item is converted into a ListEntity field by field.
         */
        private String hdp_image;
        private String views;

        public String getNews_mediaName() {
            return news_mediaName;
        }

        public void setNews_mediaName(String news_mediaName) {
            this.news_mediaName = news_mediaName;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        public String getLabel_names() {
            return label_names;
        }

        public void setLabel_names(String label_names) {
            this.label_names = label_names;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_reporterName() {
            return news_reporterName;
        }

        public void setNews_reporterName(String news_reporterName) {
            this.news_reporterName = news_reporterName;
        }

        public String getNews_thumb() {
            return news_thumb;
        }

        public void setNews_thumb(String news_thumb) {
            this.news_thumb = news_thumb;
        }

        public String getNews_tags() {
            return news_tags;
        }

        public void setNews_tags(String news_tags) {
            this.news_tags = news_tags;
        }

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getCmt_num() {
            return cmt_num;
        }

        public void setCmt_num(String cmt_num) {
            this.cmt_num = cmt_num;
        }

        public String getIs_special() {
            return is_special;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public String getHdp_image() {
            return hdp_image;
        }

        public void setHdp_image(String hdp_image) {
            this.hdp_image = hdp_image;
        }

        /**
         * Returns the stored list itself, so changes to the returned list change this item
         * directly.
         */
        public List<String> getNews_thumb2() {
            return news_thumb2;
        }

        public void setNews_thumb2(List<String> news_thumb2) {
            this.news_thumb2 = news_thumb2;
        }
    }

    /**
     * Item of the scroll list. Its field set matches HdpEntity exactly, but it is a distinct class.
     */
    public static class ScrollEntity implements Serializable {
        private String is_special;
        private String news_tags;
        private String adurl;
        private String shareurl;
        private String news_title;
        private String news_id;
        private String cmt_num;
        private String news_addtime;
        private String news_thumb;
        private String news_type;
        private String news_mediaName;
        private String news_reporterName;
        private String playurl;
        private String special_id;
        private String label_names;
        private String hdp_image;
        private String views;
        /**
         * Declared last here but in the middle of HdpEntity; both classes still have the same
         * field names and types.
         */
        private List<String> news_thumb2;

        /**
         * Getters and setters in ScrollEntity mirror those of HdpEntity one for one, so code
         * written against one type can be repeated for the other by changing only the type name.
         */
        public String getNews_mediaName() {
            return news_mediaName;
        }

        public void setNews_mediaName(String news_mediaName) {
            this.news_mediaName = news_mediaName;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        public String getLabel_names() {
            return label_names;
        }

        public void setLabel_names(String label_names) {
            this.label_names = label_names;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_reporterName() {
            return news_reporterName;
        }

        public void setNews_reporterName(String news_reporterName) {
            this.news_reporterName = news_reporterName;
        }

        public String getNews_thumb() {
            return news_thumb;
        }

        public void setNews_thumb(String news_thumb) {
            this.news_thumb = news_thumb;
        }

        public String getNews_tags() {
            return news_tags;
        }

        public void setNews_tags(String news_tags) {
            this.news_tags = news_tags;
        }

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getCmt_num() {
            return cmt_num;
        }

        public void setCmt_num(String cmt_num) {
            this.cmt_num = cmt_num;
        }

        public String getIs_special() {
            return is_special;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public String getHdp_image() {
            return hdp_image;
        }

        public void setHdp_image(String hdp_image) {
            this.hdp_image = hdp_image;
        }

        public List<String> getNews_thumb2() {
            return news_thumb2;
        }

        public void setNews_thumb2(List<String> news_thumb2) {
            this.news_thumb2 = news_thumb2;
        }
    }

    /**
     * Feed item shared by list, top and my_subscribe, and implements
     * Serializable. It declares no serialVersionUID, so the JVM derives one from the class shape,
     * and adding or removing a field changes the id and breaks reading older serialized copies.
     */
    public static class ListEntity implements Serializable {
        /**
         * album_name, cover_square_thumb and the other album fields below share their names with
         * AlbumAudioEntity, so an album can be carried in a ListEntity by copying the fields that
         * have matching names.
         */
        private String album_name;
        private String cover_square_thumb;
        private String cover_rectangle_thumb;
        private String album_client_style;
        /**
         * like_count and like_sum are two separate String fields. Setting one never updates the
         * other, so code that shows or changes a like total must choose one of them and keep to
         * it.
         */
        private String like_count;
        private String is_special;
        private String album_desc;
        private String count;
        private String news_addtime;
        private String news_mediaName;
        private String news_thumb;
        private String news_tags;
        private String views;
        private String special_id;
        private String news_id;
        private String news_title;
        private String label_names;
        private String news_type;
        private String news_reporterName;
        private String adurl;
        private String shareurl;
        private String cmt_num;
        private String playurl;
        /**
         * playtime and playstate are plain text with no format imposed here; nothing in this class
         * relates them to playurl.
         */
        private String playtime;
        private List<String> news_thumb2;
        private String album_type;
        private String ext_id;
        private String album_id;
        private String source;
        private String like_sum;
        private String share_sum;
        /**
         * is_collect and is_like are the only int fields among the feed item types. They start at
         * 0 when never set, so 0 cannot be told apart from a value that was never supplied.
         */
        private int is_collect;
        private int is_like;
        private String playstate;

        public int getIs_collect() {
            return is_collect;
        }

        /**
         * Accepts any int. Nothing in this class limits the value to 0 or 1, so callers that treat
         * it as a flag must choose how to read other values.
         */
        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getLike_sum() {
            return like_sum;
        }

        public void setLike_sum(String like_sum) {
            this.like_sum = like_sum;
        }

        public String getShare_sum() {
            return share_sum;
        }

        public void setShare_sum(String share_sum) {
            this.share_sum = share_sum;
        }

        public String getAlbum_type() {
            return album_type;
        }

        public void setAlbum_type(String album_type) {
            this.album_type = album_type;
        }

        public String getExt_id() {
            return ext_id;
        }

        public void setExt_id(String ext_id) {
            this.ext_id = ext_id;
        }

        public String getLike_count() {
            return like_count;
        }

        public void setLike_count(String like_count) {
            this.like_count = like_count;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }

        public String getAlbum_client_style() {
            return album_client_style;
        }

        public void setAlbum_client_style(String album_client_style) {
            this.album_client_style = album_client_style;
        }

        public String getCover_square_thumb() {
            return cover_square_thumb;
        }

        public void setCover_square_thumb(String cover_square_thumb) {
            this.cover_square_thumb = cover_square_thumb;
        }

        public String getCover_rectangle_thumb() {
            return cover_rectangle_thumb;
        }

        public void setCover_rectangle_thumb(String cover_rectangle_thumb) {
            this.cover_rectangle_thumb = cover_rectangle_thumb;
        }

        public String getAlbum_desc() {
            return album_desc;
        }

        public void setAlbum_desc(String album_desc) {
            this.album_desc = album_desc;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getNews_mediaName() {
            return news_mediaName;
        }

        public void setNews_mediaName(String news_mediaName) {
            this.news_mediaName = news_mediaName;
        }

        public String getPlaystate() {
            return playstate;
        }

        public void setPlaystate(String playstate) {
            this.playstate = playstate;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(String special_id) {
            this.special_id = special_id;
        }

        public String getNews_id() {
            return news_id;
        }

        /**
         * news_id drives equals and hashCode. Changing it while the item is in a HashSet, or is a
         * HashMap key, leaves the item in the wrong bucket, so lookups by equal items then miss
         * it.
         */
        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public void setNews_title(String news_title) {
            this.news_title = news_title;
        }

        public String getNews_addtime() {
            return news_addtime;
        }

        public void setNews_addtime(String news_addtime) {
            this.news_addtime = news_addtime;
        }

        public String getLabel_names() {
            return label_names;
        }

        public void setLabel_names(String label_names) {
            this.label_names = label_names;
        }

        public String getNews_type() {
            return news_type;
        }

        public void setNews_type(String news_type) {
            this.news_type = news_type;
        }

        public String getNews_reporterName() {
            return news_reporterName;
        }

        public void setNews_reporterName(String news_reporterName) {
            this.news_reporterName = news_reporterName;
        }

        public String getNews_thumb() {
            return news_thumb;
        }

        public void setNews_thumb(String news_thumb) {
            this.news_thumb = news_thumb;
        }

        public String getNews_tags() {
            return news_tags;
        }

        public void setNews_tags(String news_tags) {
            this.news_tags = news_tags;
        }

        public String getAdurl() {
            return adurl;
        }

        public void setAdurl(String adurl) {
            this.adurl = adurl;
        }

        public String getPlayurl() {
            return playurl;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getCmt_num() {
            return cmt_num;
        }

        public void setCmt_num(String cmt_num) {
            this.cmt_num = cmt_num;
        }

        public String getIs_special() {
            return is_special;
        }

        public void setIs_special(String is_special) {
            this.is_special = is_special;
        }

        public String getPlaytime() {
            return playtime;
        }

        public void setPlaytime(String playtime) {
            this.playtime = playtime;
        }

        public List<String> getNews_thumb2() {
            return news_thumb2;
        }

        public void setNews_thumb2(List<String> news_thumb2) {
            this.news_thumb2 = news_thumb2;
        }

        /**
         * Example: two items with news_id "42" and titles "a" and "b" are equal and have the same
         * hash, so a HashSet keeps only the first one added, and list.remove(second) removes the
         * first.
         */
        @Override
        public boolean equals(Object o) {
            // The identity check is what lets an item with a null news_id still equal itself,
            // because the final expression returns false whenever news_id is null.
            if (this == o) return true;
            // Uses getClass, not instanceof, so an instance of a subclass never equals a plain
            // ListEntity, even when both have the same news_id.
            if (o == null || getClass() != o.getClass()) return false;
            ListEntity that = (ListEntity) o;
            // When this item's news_id is null, it equals only itself. If only the other
            // item's news_id is null, the result is false.
            return news_id != null && news_id.equals(that.news_id);
        }

        /**
         * Returns 0 for every item whose news_id is null, so many such items in one hash set share
         * a bucket but stay distinct, because equals treats each of them as unequal to the others.
         */
        @Override
        public int hashCode() {
            // Consistent with equals: the hash depends only on news_id, and is 0 when
            // news_id is null.
            return news_id == null ? 0 : news_id.hashCode();
        }
    }

    /**
     * Channel entry made of three String fields. The sample above shows cate_id holding a word
     * rather than a number, so cate_id must be compared as text.
     */
    public static class TvStationChannelEntity implements Serializable {
        /**
         * cate_id : all
         * cate_name : 全部
         * isFixed : 1
         */

        private String cate_id;//所属模块分类id
        private String cate_name;//所属模块分类名字
        /**
         * Text, with "1" in the sample, so a fixed-channel check compares against the string "1";
         * an int comparison would need parsing first.
         */
        private String isFixed;//是否是固定频道

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getIsFixed() {
            return isFixed;
        }

        public void setIsFixed(String isFixed) {
            this.isFixed = isFixed;
        }
    }

    /**
     * A module package holds an id, a name and its own list of albums. Its list field has the same
     * name as NewsInfo.list but holds AlbumAudioEntity, not ListEntity.
     */
    public static class ModuleAdioEntity implements Serializable {
        /**
         * package_id : d06bd5401eee9bc52d0f4e7eseasss
         * package_name : 小喇叭热搜
         * list : [{"album_name":"haha","cover_square_thumb":"dd","album_desc":"dd","count":"4","shareurl":"dd","views":"dd","news_addtime":"2018-05-03 10:35:00","album_id":"ddd","source":"dddd"},{"album_name":"haha","cover_square_thumb":"dd","album_desc":"dd","count":"4","shareurl":"dd","views":"dd","news_addtime":"2018-05-03 10:35:00","album_id":"dddddd","source":"dddd"},{"album_name":"haha","cover_square_thumb":"dd","album_desc":"dd","count":"4","shareurl":"dd","views":"dd","news_addtime":"2018-05-03 10:35:00","album_id":"ddddddddd","source":"dddd"}]
         */

        private String package_id;
        private String package_name;
        /**
         * Nested items in this list follow the JSON array in the sample above, one
         * AlbumAudioEntity per array element; the list is null until setList runs.
         */
        private List<AlbumAudioEntity> list;

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public List<AlbumAudioEntity> getList() {
            return list;
        }

        public void setList(List<AlbumAudioEntity> list) {
            this.list = list;
        }

        /**
         * All eleven fields are String, and every one has a namesake in ListEntity, so the two can
         * be matched field by field by name.
         */
        public static class AlbumAudioEntity implements Serializable {
            /**
             * album_name : haha
             * cover_square_thumb : dd
             * album_desc : dd
             * count : 4
             * shareurl : dd
             * views : dd
             * news_addtime : 2018-05-03 10:35:00
             * album_id : dddddd*/

            private String album_name;
            private String cover_square_thumb;
            private String album_desc;
            /**
             * Item count kept as text, "4" in the sample; any arithmetic needs parsing first and
             * has to handle null.
             */
            private String count;
            private String shareurl;
            private String views;
            private String news_addtime;
            private String album_id;
            /**
             * source, album_type and ext_id are not among the keys in this class's sample, so they
             * stay null unless set.
             */
            private String source;
            private String album_type;
            private String ext_id;

            public String getAlbum_name() {
                return album_name;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }

            public String getCover_square_thumb() {
                return cover_square_thumb;
            }

            public void setCover_square_thumb(String cover_square_thumb) {
                this.cover_square_thumb = cover_square_thumb;
            }

            public String getAlbum_desc() {
                return album_desc;
            }

            public void setAlbum_desc(String album_desc) {
                this.album_desc = album_desc;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getViews() {
                return views;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getAlbum_type() {
                return album_type;
            }

            public void setAlbum_type(String album_type) {
                this.album_type = album_type;
            }

            public String getExt_id() {
                return ext_id;
            }

            public void setExt_id(String ext_id) {
                this.ext_id = ext_id;
            }

            public String getNews_addtime() {
                return news_addtime;
            }

            public void setNews_addtime(String news_addtime) {
                this.news_addtime = news_addtime;
            }
        }
    }
}
