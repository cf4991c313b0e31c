package popup.ui;

import com.elvomex.irm.Action.Action;

/**
 * Supplies popup content to the action fragments; the activity hosting them must implement it.
 */
public interface ActionListener {
    String getImageUrl();

    /** Not getTitle: Activity.getTitle is final, and the host Activity implements this. */
    String getActionTitle();

    String getHtml();

    String getVoicePath();

    String getVideoPath();

    String getButtonText();

    void onPageLoaded();

    Action getAction();
}
