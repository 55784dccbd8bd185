/*
 * One province node of a three-level tree: province, its cities and each city's areas. A picker
 * reads getPickerViewText for the label and getPickerArea for the code of the chosen province.
 */
package com.example.interceptnumber.bean;

import java.util.List;

/**
 * province.json 中的一个省：名称、编码和下属城市
 */
public class JsonBean {

    private String title;
    private String code;
    private List<CityBean> city;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getCity() {
        return city;
    }

    //选择器显示的文字
    public String getPickerViewText() {
        return title;
    }

    //选中后发出的省编码
    public String getPickerArea() {
        return code;
    }

    /**
     * City level; it has the same title and code pair as the province, plus its own list of areas.
     */
    public static class CityBean {
        private String title;
        private String code;
        private List<AreaBean> area;

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }

        public static class AreaBean {
            private String title;
            private String code;
        }
    }
}
