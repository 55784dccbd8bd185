/*
 * Response for the app update check: the common code and message plus one data object with the
 * version name, download URL, update notes and the force flag.
 */
package com.example.interceptnumber.bean;

/**
 * ldg/checkUpdate 的返回：应用新版本信息
 */
public class CheckUpdateBean extends BaseBean {

    /**
     * Stays null until set; read it only after the code shows success.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        //0 为可选更新，其他为强制更新
        private int forceUpdate;
        /**
         * Version name as text, shown as it stands; the code does no numeric comparison on it.
         */
        private String versionName;
        private String downloadUrl;
        private String updateContent;

        public int getForceUpdate() {
            return forceUpdate;
        }

        public void setForceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }
    }
}
