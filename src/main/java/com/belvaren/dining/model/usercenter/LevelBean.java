/*
 * Groups a user's level details in UserinfoEntity with a list of CreditruleEntity rules, every
 * value stored as a string. Only CreditruleEntity implements MultiItemEntity, and it always
 * reports view type 0, so a multi-item adapter gives every rule row the same layout.
 */
package com.belvaren.dining.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LevelBean {

    private UserinfoEntity userinfo;
    private List<CreditruleEntity> creditrule;

    public void setUserinfo(UserinfoEntity userinfo) {
        this.userinfo = userinfo;
    }

    public void setCreditrule(List<CreditruleEntity> creditrule) {
        this.creditrule = creditrule;
    }

    public UserinfoEntity getUserinfo() {
        return userinfo;
    }

    public List<CreditruleEntity> getCreditrule() {
        return creditrule;
    }

    public static class UserinfoEntity {

        private String uid;
        private String avatar_path;
        /**
         * level, exp1 and needscore are strings, so comparing exp1 against needscore, for
         * instance, needs parsing first.
         */
        private String level;
        private String exp1;
        private String needscore;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setExp1(String exp1) {
            this.exp1 = exp1;
        }

        public void setNeedscore(String needscore) {
            this.needscore = needscore;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public String getLevel() {
            return level;
        }

        public String getExp1() {
            return exp1;
        }

        public String getNeedscore() {
            return needscore;
        }
    }

    /**
     * Each rule row holds rulename, addscore and toplimit as strings; addscore and toplimit need
     * parsing before use as numbers.
     */
    public static class CreditruleEntity implements MultiItemEntity{

        private String rulename;
        private String addscore;
        private String toplimit;

        public void setRulename(String rulename) {
            this.rulename = rulename;
        }

        public void setAddscore(String addscore) {
            this.addscore = addscore;
        }

        public void setToplimit(String toplimit) {
            this.toplimit = toplimit;
        }

        public String getRulename() {
            return rulename;
        }

        public String getAddscore() {
            return addscore;
        }

        public String getToplimit() {
            return toplimit;
        }

        /**
         * Returns a constant 0, so a multi-item adapter maps every rule row to a single layout; a
         * second layout would need a varying value here.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
