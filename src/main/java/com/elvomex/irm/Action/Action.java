package com.elvomex.irm.Action;

import java.io.Serializable;
import java.util.List;

/**
 * One popup campaign as the popup server sends it (Gson model). displayType 0 is an image, 1 a
 * voice and 2 a video; activityRange lists the app-type codes that see it. displayImg and the
 * local paths are filled in by ActionHelper.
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
}
