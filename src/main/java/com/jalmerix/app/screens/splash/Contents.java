package com.jalmerix.app.screens.splash;

import java.util.ArrayList;
import java.util.List;

/**
 * The restricted words as they are kept in Preferences under "content", as JSON.
 */
public class Contents {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public DataBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
