/*
 * Check-marked menu entries, each for one CGDMCA option supplied by GetDMCAOption. isChecked sends
 * the option's Check query with a collection from RhpCollectionManager, and it treats a first
 * element equal to TRUE, ignoring case, as checked. updateElement shows that state as the check
 * mark. execute sends the option's Set command only when the option is not already checked, so
 * choosing the current option sends nothing.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;
import com.torlavex.rhapsody.wfi.core.RhpCollectionManager;

import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.menus.UIElement;

public abstract class RhpCodeGenDMCAHandler extends RhpAbstractHandler {
    protected abstract String GetDMCAOption();

    public Object execute(ExecutionEvent event) throws ExecutionException {
        if (!isChecked()) {
            // As in the base execute, nothing is sent when no application is running.
            IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
            if (app != null) {
                app.executeCommand(GetRhpAppCommand() + " " + GetRhpAppParameter(),
                        null, null);
            }
        }

        return null;
    }

    protected String GetRhpAppCommand() {
        return "CGDMCA";
    }

    protected String GetRhpAppParameter() {
        // For option RoundTrip this gives RoundTrip Set, so execute sends CGDMCA RoundTrip Set.
        return GetDMCAOption() + " " + "Set";
    }

    public void updateElement(UIElement element, Map parameters) {
        super.updateElement(element, parameters);
        element.setChecked(isChecked());
    }

    public boolean isChecked() {
        boolean isChecked = false;
        IRPCollection rpColl = RhpCollectionManager.getCollection();
        IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();

        // With no application running there is nothing to ask, so the answer is false.
        if (app == null) {
            RhpCollectionManager.freeCollection(rpColl);
            return isChecked;
        }

        // The reply lands in rpColl; for option None the query string is CGDMCA None Check.
        app.executeCommand(GetRhpAppCommand() + " " + GetDMCAOption() + " "
                + "Check", null, rpColl);

        if (rpColl == null) {
            return isChecked;
        }

        // The contents are taken into strList before freeCollection is called, and only strList is
        // read afterwards.
        List strList = rpColl.toList();

        RhpCollectionManager.freeCollection(rpColl);

        // An empty reply or a non-String first element leaves the result false; a first element of
        // true or TRUE makes it true.
        if (strList.size() > 0 && strList.get(0) instanceof String) {
            isChecked = (((String) strList.get(0))
                    .compareToIgnoreCase("TRUE") == 0) ? true
                    : false;
        }

        return isChecked;
    }
}
