/*
 * Reply wrapper for a message list. data holds an unread value and the list of messages. Each
 * message has ids, title, content, read and type flags, a linked order id and a link, all strings
 * exposed through getters only.
 */
package com.dallenix.merchant.model.entity;

import java.util.List;

/**
 * 消息列表
 */
public class TestMessageInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * unread is a string, so a count such as "3" must be parsed before use. It is held
         * separately and not derived from the readflag values in messagelist.
         */
        private String unread;
        private List<MessagelistBean> messagelist;

        public String getUnread() {
            return unread;
        }

        public List<MessagelistBean> getMessagelist() {
            return messagelist;
        }

        /**
         * readflag "0" unread, "1" read; messagetype "1" is about the order reforderid.
         */
        public static class MessagelistBean {

            private String seqid;
            private String title;
            private String content;
            private String createtime;
            /**
             * Both flags are strings, so a missing flag is null rather than "0". Compare from the
             * literal side, for example "1".equals(readflag).
             */
            private String readflag;
            private String messagetype;
            private String reforderid;
            private String linkurl;
            private String updatetime;

            public String getSeqid() {
                return seqid;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getReadflag() {
                return readflag;
            }

            public String getMessagetype() {
                return messagetype;
            }

            public String getReforderid() {
                return reforderid;
            }

            public String getLinkurl() {
                return linkurl;
            }

            public String getUpdatetime() {
                return updatetime;
            }
        }
    }
}
