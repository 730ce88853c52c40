/*
 * Generates code for the active configuration by sending CodeGen ActiveConfig, and labels its menu
 * item with that configuration's display name.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPConfiguration;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import java.util.Map;

import org.eclipse.ui.menus.UIElement;

public class RhpCodeGenActiveConfigHandler extends RhpCodeGenHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "ActiveConfig";
    }

    public void updateElement(UIElement element, Map parameters) {
        // Refreshes the inherited enabled flag through isEnabled; the branch below depends on that
        // value.
        super.updateElement(element, parameters);

        if (enabled) {
            IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
            IRPProject proj = null;
            IRPConfiguration config = null;

            if (app != null) {
                proj = app.activeProject();
            }

            if (proj != null) {
                config = proj.getActiveConfiguration();
            }

            // When enabled but no active configuration is found, the label keeps its previous
            // text.
            if (config != null) {
                String name = config.getDisplayName();

                element.setText(name);
            }
        } else {
            // When disabled, the menu item shows this generic label instead of a configuration
            // name.
            element.setText("Active Configuration");
        }
    }
}
