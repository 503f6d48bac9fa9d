/*
 * A model of the download links found for one page. Each listVideos entry holds one link's URL,
 * extension, title, format and height, plus flags for local videos and selection. @Keep tells the
 * shrinker to leave these classes and their members as they are.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_NINEGAG.Models;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The video links found for one page: each entry is one file the chooser can download.
 */
@Keep
public class WATCH__store_model_video_link {

    /**
     * There is no setter, so the list is null until the field is assigned, and callers of
     * getLinksLists must expect that.
     */
    private List<listVideos> linksLists;

    public List<listVideos> getLinksLists() {
        return linksLists;
    }

    @Keep
    public static class listVideos {
        private String n_link_url;
        private String n_link_extension;
        private String n_link_title;
        private String n_link_format;
        /**
         * This field has a getter but no setter, so nothing in this class assigns it and it reads
         * 0 by default.
         */
        private int n_link_height;
        private boolean is_local_video;
        /**
         * This is the only flag with both a setter and a getter. is_local_video, title and format
         * are write-only here.
         */
        private boolean is_selected;

        public String getN_link_url() {
            return n_link_url;
        }

        public void setN_link_url(String n_link_url) {
            this.n_link_url = n_link_url;
        }

        public String getN_link_extension() {
            return n_link_extension;
        }

        public void setN_link_extension(String n_link_extension) {
            this.n_link_extension = n_link_extension;
        }

        public void setN_link_title(String n_link_title) {
            this.n_link_title = n_link_title;
        }

        public void setN_link_format(String n_link_format) {
            this.n_link_format = n_link_format;
        }

        public int getN_link_height() {
            return n_link_height;
        }

        public void setIs_local_video(boolean is_local_video) {
            this.is_local_video = is_local_video;
        }

        public boolean isIs_selected() {
            return is_selected;
        }

        public void setIs_selected(boolean is_selected) {
            this.is_selected = is_selected;
        }
    }
}
