/*
 * Response for a number lookup: the common code and message plus one data object. That object
 * holds the number, its province and city, an enterprise name, a tag type and how many people
 * reported it.
 */
package com.example.interceptnumber.bean;

/**
 * ldg/searchPhone 的返回：号码归属地、标记类型和标记人数，或企业名称
 */
public class SearchPhoneBean extends BaseBean {

    /**
     * Stays null until set; check the code before reading it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String phone;
        private String province;
        private String city;
        //企业名称
        private String name;
        //标记类型
        private String flag;
        //标记人数
        private int reportPeople;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public int getReportPeople() {
            return reportPeople;
        }

        public void setReportPeople(int reportPeople) {
            this.reportPeople = reportPeople;
        }
    }
}
