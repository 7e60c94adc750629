/*
 * Describes a set of news categories: an int count and a list of top-level categories, each of
 * which can hold a list of second-level categories. Each class here implements Serializable, so a
 * whole tree can go through Java object serialization as long as the List objects it holds are
 * serializable too. Apart from toString on the top-level category, the classes only store and
 * return values, with no validation or copying.
 */
package com.tortavia.xr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and copies serialized before the change then
 * fail to deserialize with InvalidClassException. The same holds for both nested classes.
 */
public class NewsChannelInfo implements Serializable {

    /**
     * Plain int with no link to the size of category_list. Nothing here keeps them consistent:
     * show_num 5 with eight categories in the list stays exactly as set.
     */
    private int show_num;
    /**
     * Serialized as whatever List implementation was set. An ArrayList serializes, but a list type
     * that is not Serializable makes ObjectOutputStream.writeObject throw
     * NotSerializableException.
     */
    private List<CategoryListEntity> category_list;

    public int getShow_num() {
        return show_num;
    }

    public void setShow_num(int show_num) {
        this.show_num = show_num;
    }

    public List<CategoryListEntity> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<CategoryListEntity> category_list) {
        this.category_list = category_list;
    }

    /**
     * Top-level category. All twenty scalar values are Strings, so ordering by cate_sort compares
     * text ("10" comes before "2") unless each value is parsed to a number first.
     */
    public static class CategoryListEntity implements Serializable {

        private String cate_id;
        private String cate_name;
        private String cate_status;
        private String cate_parent_id;
        private String cate_sort;
        private String cate_icon;
        private String cate_info;
        private String cate_type;
        private String cate_addtime;
        private String cate_updatetime;
        private String hdp_status;
        private String client_status;
        private String web_status;
        private String img_s;
        private String img_l;
        private String img_top_s;
        private String img_top_l;
        private String cate_style;
        private String cate_fixed;
        /**
         * Held only at this level; Class2Entity has no type field, so it can't be read from a
         * subcategory.
         */
        private String type;

        /**
         * Subcategories of this category. Each is a Class2Entity, which has no list of its own, so
         * the tree is at most two levels deep.
         */
        private List<Class2Entity> class2;

        /**
         * Builds a one-line dump of every field in declaration order. String concatenation turns a
         * null field into the text null inside the quotes, e.g. cate_id "3" with a null cate_name
         * gives CategoryListEntity{cate_id='3', cate_name='null', and so on. A field added to the
         * class appears here only if it is also added to this chain.
         */
        @Override
        public String toString() {
            // class2 goes through List.toString, giving [] for an empty list and null without
            // quotes when unset. Each element is printed by Class2Entity's inherited
            // Object.toString, which gives the class name plus a hash code, since that class does
            // not override it.
            return "CategoryListEntity{" +
                    "cate_id='" + cate_id + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", cate_status='" + cate_status + '\'' +
                    ", cate_parent_id='" + cate_parent_id + '\'' +
                    ", cate_sort='" + cate_sort + '\'' +
                    ", cate_icon='" + cate_icon + '\'' +
                    ", cate_info='" + cate_info + '\'' +
                    ", cate_type='" + cate_type + '\'' +
                    ", cate_addtime='" + cate_addtime + '\'' +
                    ", cate_updatetime='" + cate_updatetime + '\'' +
                    ", hdp_status='" + hdp_status + '\'' +
                    ", client_status='" + client_status + '\'' +
                    ", web_status='" + web_status + '\'' +
                    ", img_s='" + img_s + '\'' +
                    ", img_l='" + img_l + '\'' +
                    ", img_top_s='" + img_top_s + '\'' +
                    ", img_top_l='" + img_top_l + '\'' +
                    ", cate_style='" + cate_style + '\'' +
                    ", cate_fixed='" + cate_fixed + '\'' +
                    ", type='" + type + '\'' +
                    ", class2=" + class2 +
                    '}';
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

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

        public String getCate_status() {
            return cate_status;
        }

        public void setCate_status(String cate_status) {
            this.cate_status = cate_status;
        }

        public String getCate_parent_id() {
            return cate_parent_id;
        }

        public void setCate_parent_id(String cate_parent_id) {
            this.cate_parent_id = cate_parent_id;
        }

        /**
         * Returned as text. Callers sorting numerically must parse it, and a null or non-numeric
         * value makes Integer.parseInt throw NumberFormatException.
         */
        public String getCate_sort() {
            return cate_sort;
        }

        public void setCate_sort(String cate_sort) {
            this.cate_sort = cate_sort;
        }

        public String getCate_icon() {
            return cate_icon;
        }

        public void setCate_icon(String cate_icon) {
            this.cate_icon = cate_icon;
        }

        public String getCate_info() {
            return cate_info;
        }

        public void setCate_info(String cate_info) {
            this.cate_info = cate_info;
        }

        public String getCate_type() {
            return cate_type;
        }

        public void setCate_type(String cate_type) {
            this.cate_type = cate_type;
        }

        public String getCate_addtime() {
            return cate_addtime;
        }

        public void setCate_addtime(String cate_addtime) {
            this.cate_addtime = cate_addtime;
        }

        public String getCate_updatetime() {
            return cate_updatetime;
        }

        public void setCate_updatetime(String cate_updatetime) {
            this.cate_updatetime = cate_updatetime;
        }

        public String getHdp_status() {
            return hdp_status;
        }

        public void setHdp_status(String hdp_status) {
            this.hdp_status = hdp_status;
        }

        public String getClient_status() {
            return client_status;
        }

        public void setClient_status(String client_status) {
            this.client_status = client_status;
        }

        public String getWeb_status() {
            return web_status;
        }

        public void setWeb_status(String web_status) {
            this.web_status = web_status;
        }

        public String getImg_s() {
            return img_s;
        }

        public void setImg_s(String img_s) {
            this.img_s = img_s;
        }

        public String getImg_l() {
            return img_l;
        }

        public void setImg_l(String img_l) {
            this.img_l = img_l;
        }

        public String getImg_top_s() {
            return img_top_s;
        }

        public void setImg_top_s(String img_top_s) {
            this.img_top_s = img_top_s;
        }

        public String getImg_top_l() {
            return img_top_l;
        }

        public void setImg_top_l(String img_top_l) {
            this.img_top_l = img_top_l;
        }

        public String getCate_style() {
            return cate_style;
        }

        public void setCate_style(String cate_style) {
            this.cate_style = cate_style;
        }

        public String getCate_fixed() {
            return cate_fixed;
        }

        public void setCate_fixed(String cate_fixed) {
            this.cate_fixed = cate_fixed;
        }

        /**
         * Returns the stored list itself, so edits made through it change this category. A null
         * result means no list was set, which is not the same as an empty one.
         */
        public List<Class2Entity> getClass2() {
            return class2;
        }

        public void setClass2(List<Class2Entity> class2) {
            this.class2 = class2;
        }

        /**
         * Second-level category with the same nineteen String fields as its parent, minus type,
         * and no nested list. As a static nested class it keeps no reference to the category that
         * owns it. It must stay Serializable, or serializing any parent whose class2 holds one
         * fails with NotSerializableException.
         */
        public static class Class2Entity implements Serializable {
            private String cate_id;
            private String cate_name;
            private String cate_status;
            private String cate_parent_id;
            private String cate_sort;
            private String cate_icon;
            private String cate_info;
            private String cate_type;
            private String cate_addtime;
            private String cate_updatetime;
            private String hdp_status;
            private String client_status;
            private String web_status;
            private String img_s;
            private String img_l;
            private String img_top_s;
            private String img_top_l;
            private String cate_style;
            private String cate_fixed;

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

            public String getCate_status() {
                return cate_status;
            }

            public void setCate_status(String cate_status) {
                this.cate_status = cate_status;
            }

            /**
             * Stored as given; nothing here checks it against the cate_id of the enclosing
             * category.
             */
            public String getCate_parent_id() {
                return cate_parent_id;
            }

            public void setCate_parent_id(String cate_parent_id) {
                this.cate_parent_id = cate_parent_id;
            }

            public String getCate_sort() {
                return cate_sort;
            }

            public void setCate_sort(String cate_sort) {
                this.cate_sort = cate_sort;
            }

            public String getCate_icon() {
                return cate_icon;
            }

            public void setCate_icon(String cate_icon) {
                this.cate_icon = cate_icon;
            }

            public String getCate_info() {
                return cate_info;
            }

            public void setCate_info(String cate_info) {
                this.cate_info = cate_info;
            }

            public String getCate_type() {
                return cate_type;
            }

            public void setCate_type(String cate_type) {
                this.cate_type = cate_type;
            }

            public String getCate_addtime() {
                return cate_addtime;
            }

            public void setCate_addtime(String cate_addtime) {
                this.cate_addtime = cate_addtime;
            }

            public String getCate_updatetime() {
                return cate_updatetime;
            }

            public void setCate_updatetime(String cate_updatetime) {
                this.cate_updatetime = cate_updatetime;
            }

            public String getHdp_status() {
                return hdp_status;
            }

            public void setHdp_status(String hdp_status) {
                this.hdp_status = hdp_status;
            }

            public String getClient_status() {
                return client_status;
            }

            public void setClient_status(String client_status) {
                this.client_status = client_status;
            }

            public String getWeb_status() {
                return web_status;
            }

            public void setWeb_status(String web_status) {
                this.web_status = web_status;
            }

            public String getImg_s() {
                return img_s;
            }

            public void setImg_s(String img_s) {
                this.img_s = img_s;
            }

            public String getImg_l() {
                return img_l;
            }

            public void setImg_l(String img_l) {
                this.img_l = img_l;
            }

            public String getImg_top_s() {
                return img_top_s;
            }

            public void setImg_top_s(String img_top_s) {
                this.img_top_s = img_top_s;
            }

            public String getImg_top_l() {
                return img_top_l;
            }

            public void setImg_top_l(String img_top_l) {
                this.img_top_l = img_top_l;
            }

            public String getCate_style() {
                return cate_style;
            }

            public void setCate_style(String cate_style) {
                this.cate_style = cate_style;
            }

            public String getCate_fixed() {
                return cate_fixed;
            }

            /**
             * Like each setter in this file, it stores the value without checks and accepts null.
             */
            public void setCate_fixed(String cate_fixed) {
                this.cate_fixed = cate_fixed;
            }
        }
    }
}
