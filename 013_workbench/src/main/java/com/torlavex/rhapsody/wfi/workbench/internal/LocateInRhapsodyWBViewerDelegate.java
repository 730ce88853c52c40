/*
 * Adjusts the line number reported by the inherited locate action for C and C++ implementation
 * files. It takes the selection offset and scans the file from there to the brace that closes the
 * first balanced block. It reads those bytes as a string and asks the superclass for the
 * annotation's line within that text. That line is then added to the base line number. Each helper
 * opens its own stream from the workspace file, so the file is read twice. Read failures are
 * logged and count as zero.
 */
package com.torlavex.rhapsody.wfi.workbench.internal;

import com.torlavex.rhapsody.wfi.filesManagement.internal.LocateInRhapsodyViewerDelegate;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.ITextSelection;

public class LocateInRhapsodyWBViewerDelegate extends LocateInRhapsodyViewerDelegate {
	
    protected String getLineNumber() {
    	// In implementation files, add the line of the annotation within the function starting at the selection.

    	String numstr = super.getLineNumber();
    	if(isImplementationFile()){
	    	// The base value must be a decimal integer string, or parseInt throws
	    	// NumberFormatException.
	    	int lineNum = Integer.parseInt(numstr);
	    	int start = getStartPos();
	    	int len = getLength(start);
	    	int fnOffset = getAnnotationLineInFunction(start, len);
    		// For example, a base line of 40 with the annotation 3 lines into the function gives
    		// "43".
    		numstr = String.valueOf(lineNum + fnOffset);
    	}    		
		return (numstr);
    }

    private boolean isImplementationFile(){
    	boolean implFile = false;
    	
    	String path = getFilePath();
    	// Only these two suffixes count, matched case-sensitively, so headers such as .h keep the
    	// base line number.
    	if(path.endsWith(".cpp") || path.endsWith(".c")){
    		implFile = true;
    	}
    	
    	return (implFile);
    }
    
    private InputStream getContents(){
    	InputStream is = null;
    	
    	// The cast expects getResource to return an IFile or null.
    	IFile file = (IFile)getResource();
    	if(file != null){
	    	try {
				is = file.getContents();
			}catch (CoreException e) {
				String msg = "Unable to get contents of file" + file.getName();
				WorkbenchLog.logException(msg, e);
			}
    	}
    	return (is);
    }
    
    
    // Counts the bytes from start up to and including the brace that closes the function body.
    private int getLength(int start){
    	int length = 0;
    	
    	InputStream is = getContents();
    	if(is != null){
	    	try {
	    		int depth = 0;
		    	// The count covers every byte from the offset through the closing brace. For
		    	// "x{a{}b}c" starting at 0 it is 7: the second '}' brings depth back to 0. A '}'
		    	// met before any '{' stops at once, because depth drops to -1.
		    	is.skip(start);
		    	int c;
		    	while((c = is.read()) != -1){
		    		
		    		length++;
		    		
		    		if(c == '{'){
		    			depth++;
		    		}
		    		if(c == '}') {
		    			if( (--depth) <= 0) break;
		    		}
		    	}
		    	is.close();
	    	}catch (IOException e) {
	    		String msg = "Exception while reading file";
	    		WorkbenchLog.logException(msg, e);
	    	}
    	}
    	
    	return(length);
    }
	
    private int getStartPos(){
    	int start = 0;
    	ITextSelection selection = getTextSelection();
    	if(selection != null){
    		start = selection.getOffset();
    	}
    	return (start);
    }

    private int getAnnotationLineInFunction(int start, int len){
    	int lineNum = 0;
    	InputStream is = getContents();
    	
    	if( (is != null) && (len > 0) ){
    		// The buffer is exactly len bytes, so the text ends at the closing brace found by
    		// getLength. new String decodes it with the platform default charset.
    		byte[] buf = new byte[len];
    		try {
				is.skip(start);
				int totalRead = is.read(buf);
				if(totalRead > 0){
					String fstr = new String(buf);
					lineNum = super.getAnnotationLineInFunction(fstr);
				}
				is.close();
			}catch (IOException e) {
				String msg = "Exception while reading file";
	    		WorkbenchLog.logException(msg, e);
	    	}
    	}
    	
    	
    	
    	return (lineNum);
    }
}
