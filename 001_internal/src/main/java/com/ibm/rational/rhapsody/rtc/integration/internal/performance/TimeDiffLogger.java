/*
 * Times code in two ways. The first way keeps per-name running totals, opened by startItem, closed
 * by endItem and printed and reset by printTotals. The second way records labelled splits, which
 * logSplits reports against a start time; log reports only the time since the last mark. Every
 * logSplits and log call moves the start time to the present, so each report covers only the time
 * since the one before it. getInstance lazily builds one shared object with the no-argument
 * constructor.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.performance;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeDiffLogger {
	/**
	 * Base time for split and log reports, in epoch milliseconds.
	 */
	private long m_startTime;
	
	/**
	 * Parallel lists: the label at index i names the timestamp at index i.
	 */
	private List<Long> m_splits = new ArrayList<Long> ();
	private List<String> m_splitLabels = new ArrayList<String> ();
	
	
	// used for mass operations:
	private Map<String,Long> m_totalForItem = new HashMap<String, Long>();
	private Map<String,Long> m_itemStartTime = new HashMap<String, Long>();
	
	/**
	 * Stays false for objects built with the long constructor, so their per-name totals are never
	 * kept.
	 */
	private boolean m_activateTimeDiffLogger = false;
    

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static TimeDiffLogger instance = null;
    
    /**
     * Return instance of the <code>TimeDiffLogger</code> singleton.
     * 
     * @return instance of the time diff logger.
     */
    public static TimeDiffLogger getInstance() {
        if (instance == null) {
            instance = new TimeDiffLogger();
        }
        return instance;
    }
	

    // mass operations are only recorded when the "activateTimeDiffLogger" system property is "true"
	
    public TimeDiffLogger() {
    	m_startTime  = System.currentTimeMillis(); 
		
		String  activateTimeDiffLoggerValue = System.getProperty("activateTimeDiffLogger");
		// Only the exact lowercase "true" turns on the per-name totals.
		if (activateTimeDiffLoggerValue!=null && activateTimeDiffLoggerValue.equals("true")){
			m_activateTimeDiffLogger = true;
		}
    }
    
    
	public void startItem(String itemName){
    	if(m_activateTimeDiffLogger){
    		m_itemStartTime.put(itemName, System.currentTimeMillis());
    	}
	}
	
    /**
     * Does nothing unless startItem was called first for the name. Removing the start time means a
     * second endItem with no new startItem adds nothing.
     */
    public void endItem(String itemName){
    	if(m_activateTimeDiffLogger){
    		Long endTime = System.currentTimeMillis();
    		Long prevVal = m_totalForItem.get(itemName);
    		if(prevVal==null){
    			prevVal = 0L;
    		}
    		if(m_itemStartTime.get(itemName)!=null){
	    		prevVal+=(endTime-m_itemStartTime.get(itemName));
	    		m_itemStartTime.remove(itemName);
	    		m_totalForItem.put(itemName, prevVal);
    		} 
    	} 
    }
    
       
    /**
     * Prints each name with its summed milliseconds to standard output, then clears both maps so
     * the next batch starts from zero.
     */
    public void printTotals(){
    	if(m_activateTimeDiffLogger){
	    	List<String> keys = new ArrayList<String>();
	    	keys.addAll(m_totalForItem.keySet());
	    	for(int i=0; i<keys.size(); i++){
	    		System.out.println(keys.get(i)+" : "+m_totalForItem.get(keys.get(i)) );
	    	}
	    	
	    	m_totalForItem.clear();
	    	m_itemStartTime.clear();
	    	System.out.println("=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
    	} 
    }
    
    
    
    
    // used for exact diffs:
    
    public TimeDiffLogger(long startTime){
    	m_startTime = startTime;
    }
    
    
    public void split(String splitLabel){
    	long splitTime = System.currentTimeMillis();
    	
    	m_splits.add(new Long(splitTime));
    	m_splitLabels.add(splitLabel);
    }
    
    /**
     * True as soon as any split timestamp differs from the start time. False for no splits, or
     * when every split fell in the same millisecond as the start.
     */
    public boolean testSplits(){
    	boolean retval = false;
    	if(m_splits.size()>0){
    		int i=0;
    		while(!retval && (i<m_splits.size())){
    			if(m_splits.get(i).longValue()!=m_startTime){
    				retval = true;
    			} else {
    				i++;
    			}
    		}
    	}
    	return retval;
    }
    
    
    
	public void logSplits(String msg){
		// When testSplits is false nothing is logged and the split lists are not cleared, but the
		// start time below is still reset.
		if(testSplits()){
		    long totalTimeDif = m_splits.get(m_splits.size()-1).longValue() - m_startTime;
	        double totalTimeDiffSeconds =  (totalTimeDif)/1000.0;
	        String localMsg = msg + "total time: " + totalTimeDiffSeconds+" ";
	        long prevTime = m_startTime;
	        for(int i=0; i<m_splits.size(); i++){
	        	long splitTime = m_splits.get(i).longValue();
		        long timeDiff = splitTime-prevTime;
		        double timeDiffSeconds =  (timeDiff)/1000.0;
		        // Example: start 1000, splits at 1500 and 3000. The total is 2.0 s; the first
		        // split is 0.5 s (25.0%) and the second 1.5 s (75.0%).
		        double precentage = timeDiffSeconds / totalTimeDiffSeconds * 100.0;
		        
		        localMsg = localMsg + m_splitLabels.get(i)+" time:" + timeDiffSeconds +"("+precentage +"%) ";
		        prevTime = splitTime;
	        }
	        
	        Utils.logInfo(localMsg);
	        m_splits.clear();
	        m_splitLabels.clear();
		}
        m_startTime = System.currentTimeMillis(); 
	}
	
		
	public void log(String msg){
		long currentTime = System.currentTimeMillis();
		long timeDiff = (currentTime-m_startTime);
		Utils.logInfo(msg + " time diff: " + getTimeAsString(timeDiff)+" minutes");
		m_startTime = currentTime;
	}
	
	
	/**
	 * Formats as minutes:seconds:milliseconds with no zero padding. 125250 ms becomes "2:5:250";
	 * 45007 ms becomes "0:45:7".
	 */
	private String getTimeAsString(long timeInMSeconds){
		long mseconds = timeInMSeconds%1000;
		long seconds = timeInMSeconds/1000;
		long minutes = 0;
		if(seconds>=60){
		  minutes = seconds / 60;
		  seconds = seconds % 60;
		}
		return new Long(minutes)+":"+seconds+":"+mseconds;
	}
}
