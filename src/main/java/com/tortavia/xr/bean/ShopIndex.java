package com.tortavia.xr.bean;

/**
 * Shop home page data; only its category entries are used.
 */
public class ShopIndex {

    /**
     * Only this nested type is used. ShopIndex itself has no fields, so nothing else from the home
     * page is parsed.
     */
    public static class CategoryEntity {
        private String category_name;
        private String image;
        private String outlink;

        public String getCategory_name() {
            return category_name;
        }

        public String getImage() {
            return image;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
