package com.tortavia.xr.bean;

import java.util.List;

/**
 * One page of the user's collected items. collect stays null when absent, which leaves the page
 * index unchanged.
 */
public class MyCollectInfo {

    private List<CollectEntity> collect;

    public List<CollectEntity> getCollect() {
        return collect;
    }

    public static class CollectEntity {
        private String mc_id;
        /**
         * "2" photo, "5" video, "6" audio, "8" live, anything else an article.
         */
        private String mc_type;
        private String news_id;
        private String news_title;
        /**
         * Local selection state in the edit list; not sent by the server.
         */
        private boolean checked;

        public String getMc_id() {
            return mc_id;
        }

        /**
         * A missing mc_type is null, which matches none of the listed values.
         */
        public String getMc_type() {
            return mc_type;
        }

        public String getNews_id() {
            return news_id;
        }

        public String getNews_title() {
            return news_title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
