/*
 * Gson model for a message carrying an atype string and a nested data object, whose DataEntity
 * maps json_url, nid, tid and type to string fields. SerializedName ties each field to its JSON
 * key, so the Java field names can change without affecting parsing, and the accessors only read
 * and write the fields.
 */
package com.belvaren.dining.model.jpush;

import com.google.gson.annotations.SerializedName;

public class JpushBean  {


    @SerializedName("atype")
    private String atype;
    @SerializedName("data")
    private DataEntity data;

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getAtype() {
        return atype;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing JpushBean instance.
     */
    public static class DataEntity {
        /**
         * The JSON key json_url maps to the camel-case field jsonUrl; the other keys match their
         * field names.
         */
        @SerializedName("json_url")
        private String jsonUrl;
        @SerializedName("nid")
        private String nid;
        @SerializedName("tid")
        private String tid;
        @SerializedName("type")
        private String type;

        public void setJsonUrl(String jsonUrl) {
            this.jsonUrl = jsonUrl;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getJsonUrl() {
            return jsonUrl;
        }

        public String getNid() {
            return nid;
        }

        public String getTid() {
            return tid;
        }

        public String getType() {
            return type;
        }
    }
}
