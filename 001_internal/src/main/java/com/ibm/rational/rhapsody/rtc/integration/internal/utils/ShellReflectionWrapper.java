/*
 * Reads the public handle field of an SWT Shell through reflection, so the same code works whether
 * that field is an int or a long. Each method casts the boxed value to its own width; a wrong
 * width or a missing field makes the cast or lookup fail, which is logged, and 0 is returned.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import java.lang.reflect.Field;

import org.eclipse.swt.widgets.Shell;

public class ShellReflectionWrapper {

    public static int getHandleInt(Shell shell) {
        int res = 0; 
        try {
            // Looked up on Shell itself, so the public field must be declared there or inherited.
            Field handleField = Shell.class.getField("handle");
            Object resObj = handleField.get(shell);
            res = (Integer)resObj;
        } catch (Exception e) {
            Utils.logException("com.ibm.rational.rhapsody.rtc.integration", "no such field handle", 1, e);
        }        
        return res;
    }
    
    public static long getHandleLong(Shell shell) {
        long res = 0; 
        try {
            Field handleField = Shell.class.getField("handle");
            Object resObj = handleField.get(shell);
            res = (Long)resObj;
        } catch (Exception e) {
            Utils.logException("com.ibm.rational.rhapsody.rtc.integration", "no such field handle", 1, e);
        }        
        return res;
    }
}
