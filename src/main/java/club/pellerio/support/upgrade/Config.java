/*
 * Models upgrade settings as a Version holding one Android Upgrade plus a list; @Keep preserves
 * the field names.
 */
package club.pellerio.support.upgrade;

import androidx.annotation.Keep;

import java.util.List;

public class Config {

    @Keep
    public Version version;

    public static class Version {
        @Keep
        public Upgrade android;
        @Keep
        public List<Upgrade> androidList;
    }
}
