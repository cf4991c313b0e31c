package com.elvomex.irm.Action;

import java.io.Serializable;
import java.util.List;

/**
 * One popup campaign as the popup server sends it (Gson model). displayType 0 is an image, 1 a
 * voice, 2 a video and 3 a page (html); activityRange lists the app-type codes that see it.
 * displayImg and the local paths are filled in by ActionHelper. The button opens the light app
 * tag at path (app_ircs: the main screen), handing data on to its pages.
 */
public class Action implements Serializable {
    public int id;
    public int frequency;
    public int displayType;
    public String androidImgs;
    public String voices;
    public String videos;
    public String voicesImg;
    public List<String> activityRange;
    public String displayImg;
    public String localVoicePath;
    public String localVideoPath;
    public String title;
    public String html;
    public String buttonText;
    public String tag;
    public String path;
    public String data;
}
