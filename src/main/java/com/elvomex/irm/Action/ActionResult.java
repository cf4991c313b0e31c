package com.elvomex.irm.Action;

import java.util.List;

/**
 * Reply of the popup list request: code "0" means success.
 */
public class ActionResult {
    public String code;
    public String message;
    public Data data;

    public static class Data {
        public List<Action> showList;
        public List<Action> downList;
    }
}
