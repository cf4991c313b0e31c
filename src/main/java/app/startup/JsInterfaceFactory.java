/*
 * Supplies JsInterfaceAppImpl as the JavaScript bridge for a web host, yet reports the provider as
 * disabled because isEnabled returns false.
 */
package app.startup;

import com.elvomex.irm.JsInterfaceAppImpl;

import common.base.core.web.JsInterface;
import common.base.core.web.JsInterfaceProvider;
import common.base.core.web.CharSwitchHost;

public class JsInterfaceFactory extends JsInterfaceProvider {
    @Override
    public JsInterface createJsInterface(CharSwitchHost host) {
        return new JsInterfaceAppImpl(host);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
