/*
 * Response for the number-library update check: the common code and message plus a data object
 * with a file URL and an integer version.
 */
package com.example.interceptnumber.bean;

/**
 * ldg/checkPhoneUpdate 的返回：号码库新版本的下载地址和版本号
 */
public class CheckPhoneUpdateBean extends BaseBean {

    /**
     * Stays null until set, so callers read it only after checking the code.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String textUrl;
        private int phoneVersion;

        public String getTextUrl() {
            return textUrl;
        }

        public void setTextUrl(String textUrl) {
            this.textUrl = textUrl;
        }

        public int getPhoneVersion() {
            return phoneVersion;
        }

        public void setPhoneVersion(int phoneVersion) {
            this.phoneVersion = phoneVersion;
        }
    }
}
