/*
 * Calls native Windows functions from SWT's internal win32 OS class through reflection, so the
 * same code works whether that class uses int or long window handles. isLong reports which width
 * GetForegroundWindow returns, and callers then choose the Int or Long variant of each method. The
 * OS class is looked up lazily and cached in two static fields shared by all methods. Every method
 * catches any exception, prints its stack trace and returns a default instead of throwing.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class OSReflectionWrapper {
    /**
     * Cached OS class; it stays null until a lookup succeeds.
     */
    private static Class os_class = null;
    /**
     * Set only after a successful lookup, so a failed lookup is retried on the next call.
     */
    private static boolean os_class_initialized = false;

    /**
     * Returns null if the class cannot be loaded; callers then hit an exception on
     * getDeclaredMethod, catch it and return their defaults.
     */
    private static Class getOSClass() {
        if (!os_class_initialized) {
            try {
                os_class = Class.forName("org.eclipse.swt.internal.win32.OS");
                os_class_initialized = true;
            } catch (Exception e) {
            }
        }
        return os_class;
    }

    /**
     * True only when GetForegroundWindow returns the primitive long; any lookup failure gives
     * false.
     */
    public static boolean isLong() {
        boolean res = false;
        try {
            Method GetForegroundWindowMethod = getOSClass().getDeclaredMethod("GetForegroundWindow");
            Type retT = GetForegroundWindowMethod.getReturnType();
            if (retT.equals(long.class))
                res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static int GetForegroundWindowInt() {
        // -1 is returned when lookup or invocation fails.
        int res = -1;
        try {
            Method GetForegroundWindowMethod = getOSClass().getDeclaredMethod("GetForegroundWindow");
            // The method is static, so the receiver passed to invoke is ignored; if the native
            // call returns long, the Integer cast throws and -1 is returned.
            res = (Integer) GetForegroundWindowMethod.invoke(getOSClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public static long GetForegroundWindowLong() {
        long res = -1;
        try {
            Method GetForegroundWindowMethod = getOSClass().getDeclaredMethod("GetForegroundWindow");
            res = (Long) GetForegroundWindowMethod.invoke(getOSClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public static int GetWindowThreadProcessId(int windowHandle) {
        int res = -1;
        try {
            Method GetWindowThreadProcessIdMethod = getOSClass().getDeclaredMethod("GetWindowThreadProcessId", int.class, int[].class);
            // The int[] process-id argument is passed as null, so only the returned thread ID is
            // used.
            res = (Integer) GetWindowThreadProcessIdMethod.invoke(getOSClass(), windowHandle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public static int GetWindowThreadProcessId(long windowHandle) {
        int res = -1;
        try {
            Method GetWindowThreadProcessIdMethod = getOSClass().getDeclaredMethod("GetWindowThreadProcessId", long.class, int[].class);
            res = (Integer) GetWindowThreadProcessIdMethod.invoke(getOSClass(), windowHandle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    public static void invokeMethodInt(String methodName, int value) {
        try {
            // Looks up a method by name taking exactly one int; its return value is discarded.
            Method invokedMethod = getOSClass().getDeclaredMethod(methodName, int.class);
            invokedMethod.invoke(getOSClass(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void invokeMethodLong(String methodName, long value) {
        try {
            Method invokedMethod = getOSClass().getDeclaredMethod(methodName, long.class);
            invokedMethod.invoke(getOSClass(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns false when the call fails or the method cannot be found.
     */
    public static boolean AttachThreadInput(int shellThreadID, int processID, boolean shouldAttach) {
        boolean res = false;
        try {
            Method invokedMethod = getOSClass().getDeclaredMethod("AttachThreadInput", int.class, int.class, boolean.class);
            Object resObj = invokedMethod.invoke(getOSClass(), shellThreadID, processID, shouldAttach);
            res = (Boolean) resObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
