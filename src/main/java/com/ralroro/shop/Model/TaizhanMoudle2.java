/*
 * Wraps the msg list of video entries. Besides the server fields, each entry carries two
 * client-side flags, name and select, which are its only fields with setters and hold the edit and
 * selection state described on them.
 */
package com.ralroro.shop.Model;

import java.util.List;

/**
 * The shop's videos.
 */
public class TaizhanMoudle2 {

    private List<MsgBean> msg;

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {

        private String video_id;
        /**
         * Public, unlike the other fields, so it can be read or assigned directly as well as
         * through getVideo_url.
         */
        public String video_url;
        private String store_id;
        /**
         * Client-side edit flag: "0" not in edit mode, "1" in edit mode.
         */
        private String name;
        /**
         * Client-side selection flag: "1" not selected, "2" selected.
         */
        private String select;

        public String getVideo_id() {
            return video_id;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSelect() {
            return select;
        }

        public void setSelect(String select) {
            this.select = select;
        }
    }
}
