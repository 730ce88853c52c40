/*
 * Wraps a handle as an IRPPanelDiagram, adding nothing beyond RPDiagram.
 */
package com.torlavex.rhapsody.core;

public class RPPanelDiagram extends RPDiagram implements IRPPanelDiagram {
    public RPPanelDiagram(long p_IRPPanelDiagram) {
        super(p_IRPPanelDiagram);
    }

}
