/*
 * Exposes a file object through native calls given its stored handle: it can read the file's full
 * path, open it, and set a target string, with no checks made in Java.
 */
package com.torlavex.rhapsody.core;

public class RPControlledFile extends	RPUnit implements IRPControlledFile{
public RPControlledFile(long comObj){
	super(comObj);
} 
public String getFullPathFileName() {
  return getFullPathFileNameNative(m_COMInterface);
}
 protected native  String  getFullPathFileNameNative( long var_COMInterface );
public void open() {
  openNative(m_COMInterface);
}
 protected native   void  openNative( long var_COMInterface );
public void setTarget(String target) {
  setTargetNative(target, m_COMInterface);
}
 protected native   void  setTargetNative( String target, long var_COMInterface );
};
