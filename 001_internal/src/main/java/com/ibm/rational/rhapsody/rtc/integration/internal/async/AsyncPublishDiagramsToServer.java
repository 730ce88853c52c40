package com.ibm.rational.rhapsody.rtc.integration.internal.async;

import com.ibm.rational.rhapsody.rtc.integration.internal.AsyncCommandRunner;
import com.ibm.rational.rhapsody.rtc.integration.internal.RhpCMListener;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.UUID;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AsyncPublishDiagramsToServer extends AsyncCommandRunner
{
    public AsyncPublishDiagramsToServer(String rtcCommand, String rtcParameters, RhpCMListener cmListener) {
        super(rtcCommand, rtcParameters, cmListener);
    }

    @Override
    protected void doExecute() {
        String[] unitFileToDiagramFile = rtcParameters.split("\n");
        
        Map<String, List<String>> repositoriesToDiagrams = new HashMap<String,List<String>>();
        ITeamRepository repo;
        
        for(int i=0; i<unitFileToDiagramFile.length; i++) {
        	String[] currUnitToDiag = unitFileToDiagramFile[i].split("\u0001");
        	
    		if(currUnitToDiag.length==2) {
	            try {
	                repo = Utils.getRepositoryFromFullFilePath(currUnitToDiag[0]);
	                
	                List<String> filesForRepo = repositoriesToDiagrams.get(repo.getId().getUuidValue());
	                if(filesForRepo==null) {
	                	filesForRepo = new ArrayList<String>();
	                	repositoriesToDiagrams.put(repo.getId().getUuidValue(), filesForRepo);
	                }
	                
	                File diagFile = new File(currUnitToDiag[1]);
	                
		            if(diagFile.exists() && diagFile.isFile())
		            	filesForRepo.add(currUnitToDiag[1]);

	            } catch (Exception e) {
	                Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, e);
	            }
    		} else {
    			RuntimeException rte = new RuntimeException("Invalid diagram file descriptor");
    			Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, rte);
    		}
        }
        
        List<String> repos = new ArrayList<String>(repositoriesToDiagrams.keySet().size());
        repos.addAll(repositoriesToDiagrams.keySet());
        
        for(int i=0; i<repos.size(); i++) {
	        ITeamRepository currRepo = TeamPlatform.getTeamRepositoryService().getTeamRepository(UUID.valueOf(repos.get(i)));
	        List<String> diagramFiles = repositoriesToDiagrams.get(repos.get(i));
	        
	        if(diagramFiles.size()>0) {
	        	ByteArrayOutputStream baZipOut = new ByteArrayOutputStream();
	            ZipOutputStream zout = new ZipOutputStream(baZipOut);
	            List<File> filesToDelete = new ArrayList<File>();
	            
	            for(int j=0; j<diagramFiles.size(); j++) {
			        try {
	                    File diagFile = new File(diagramFiles.get(j));
	                    FileInputStream fis = new FileInputStream(diagFile);
	                    ZipEntry ze = new ZipEntry(diagFile.getName());
	                    zout.putNextEntry(ze);
	                    byte[] bytes = new byte[4096];
	                    int length;
	                    while((length = fis.read(bytes)) >= 0) {
		                    zout.write(bytes, 0, length);
		                 }
	                    zout.closeEntry();
	                    fis.close();
	                    
	                    filesToDelete.add(diagFile);
			        } catch (FileNotFoundException fnfe) {
	                    Utils.logException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, fnfe);
			        } catch (IOException ioe) {
	                    Utils.logException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, ioe);
			        }
	            }
	            try {
	                zout.close();
                } catch (IOException ioe) {
                	Utils.logException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, ioe);
                }
	            
	            try {
                	baZipOut.close();
                } catch(Exception ioe) {
                	Utils.logException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, ioe);
                }
	            
	            // Publish the zipped diagrams to the server, then remove the local files
	            try {
	            	Utils.callServerRest(
                        currRepo,
                        "PUT",
                        "/diagram-rmm/saveDiagrams",
                        Utils.addAcceptHeader("text/xml"),
                        baZipOut.toByteArray());

                    for(int f2dIdx=0; f2dIdx<filesToDelete.size(); f2dIdx++) {
                    	try {
                    		filesToDelete.get(f2dIdx).delete();
                    	} catch(Exception de) {
                    		Utils.logException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, de);
                    	}
                    }
	            } catch (Exception e) {
                    Utils.logException("com.ibm.rational.rhapsody.rtc.integration", rtcCommand, 1, e);
	            }
	        }        
        }
    }

}
