package com.elvomex.irm.advertisement;

/**
 * Reply of the splash advertisement request: code "0" means success.
 */
public class AdResult {
    public String code;
    public String message;
    public Data data;

    public static class Data {
        public String id;
        public int frequency;
        public String androidImg;
        public String startDate;
        public String endDate;
    }
}
