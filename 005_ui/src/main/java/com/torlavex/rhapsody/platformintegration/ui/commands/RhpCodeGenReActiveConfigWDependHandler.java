/*
 * Prefixes Re to the parent's parameter, sending CodeGen Re ActiveConfigWithDepend while keeping
 * the parent's dependency label.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

public class RhpCodeGenReActiveConfigWDependHandler extends RhpCodeGenActiveConfigWDependHandler {
    @Override
    protected String GetRhpAppParameter() {
        return "Re " + super.GetRhpAppParameter();
    }
}
