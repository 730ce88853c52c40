package com.ibm.rational.rhapsody.rtc.integration.internal;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Constants;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.FileInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.HttpResponseContent;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.LocalData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.SandboxException;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.json.JSONArray;
import com.ibm.team.repository.common.json.JSONObject;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A class holding the processing logic for the commands that came from the Rhapsody server to be
 * processed here and/or to be processed on the jazz server and the callback executed here.
 *
 */
public class CommandProcessor {
    
    /**
     * Processes the request for generating the unique IDs for the given files and number of required IDs.<br>
     * The parameters to this method look like this:<br>
     * FILE_PATH"\u0003"(numberOfElements)"\u0004"...
     * 
     * @param parameters The request.
     * @return The response.<br>
     * The response looks like this:<br>
     * FILE_PATH"\u0003"(startNumberOfID)":"(numberOfIds)"\u0004"...<br>
     * A file may appear more than once when its IDs are given in several ranges.<br>
     * If no repository was found for the files, the not-found value from RhpCMListener is returned.
     * @throws NotLoggedInException Can't fetch the RTC data if not logged in.
     */
    public static String processGetIDsForElements(String parameters) throws NotLoggedInException {
        String[] filesAndCounts = parameters.split("\u0004");
        Map<UUID, HashMap<String, Long>> repoToFiles = new HashMap<UUID, HashMap<String,Long>>();
        for (int i = 0; i < filesAndCounts.length; i++) {
            if (filesAndCounts[i].length() == 0) {
                continue;
            }
            String[] currFileCount = filesAndCounts[i].split("\u0003");
            if (currFileCount.length == 2) {
                long count = Long.parseLong(currFileCount[1]);
                try {
                    ITeamRepository fileRepo = Utils.getRepositoryFromFullFilePathCheckLogin(currFileCount[0]);
                    if (fileRepo != null) {
                        HashMap<String, Long> filesCount = repoToFiles.get(fileRepo.getId());
                        if (filesCount == null) {
                            filesCount = new HashMap<String, Long>();
                            repoToFiles.put(fileRepo.getId(), filesCount);
                        }
                        filesCount.put(currFileCount[0], count);
                    }
                } catch (NotLoggedInException nlie) {
                    throw nlie;
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElements", 1,
                            e);
                }
            }
        }

        List<UUID> repositoryUUIDs = new ArrayList<UUID>();
        repositoryUUIDs.addAll(repoToFiles.keySet());

        String retVal = "";
        
        for (int i = 0; i < repositoryUUIDs.size(); i++) {
            ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryUUIDs.get(i));
            
            Map<String, Long> filesCount = repoToFiles.get(repositoryUUIDs.get(i));
            
            List<String> filePaths = new ArrayList<String>();
            boolean doneWithThisRepo = false;
            int numRetries = 10;
            
            filePaths.addAll(filesCount.keySet());
            
            while (true) {
                Long rangeToRequest = 0L;
                for (int j = 0; j < filePaths.size(); j++) {
                    rangeToRequest += filesCount.get(filePaths.get(j));
                }
                
                String content = "";
                String restUrl = "/counter-rmm/generateId?range=$<RANGE>";
                restUrl = restUrl.replace("$<RANGE>", rangeToRequest + "");
                try {
                    HttpResponseContent responseContent = Utils.callServerRest(repo, "Post", restUrl, null, content.getBytes());
                    String startIDString = (String) responseContent.getHeaders().get("id");
                    String idsCountString = (String) responseContent.getHeaders().get("Range");

                    long startID = Long.parseLong(startIDString);
                    long idsCount = Long.parseLong(idsCountString);
                    
                    for (int j = 0; j < filePaths.size(); j++) {
                        String fileStartIdAndRange = filePaths.get(j);
                        long fileCount = filesCount.get(filePaths.get(j));
                        
                        if (fileCount <= idsCount) {
                            fileStartIdAndRange += "\u0003" + startID + ":" + fileCount;
                            startID += fileCount;
                            idsCount -= fileCount;
                            filesCount.remove(filePaths.get(j));
                        } else {
                            fileStartIdAndRange += "\u0003" + startID + ":" + idsCount;
                            filesCount.put(filePaths.get(j), fileCount - idsCount);
                            startID += idsCount;
                            idsCount = 0;
                        }

                        retVal += fileStartIdAndRange + "\u0004";
                    }
                    
                    doneWithThisRepo = true;

                    filePaths.clear();
                    filePaths.addAll(filesCount.keySet());
                    if (filePaths.size() > 0) {
                        doneWithThisRepo = false;
                    }
                } catch (Exception ex) {
                    numRetries--;
                    if (numRetries == 0) {
                        doneWithThisRepo = true;
                    }
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElements", 1,
                            ex);
                }
                
                if (doneWithThisRepo) {
                    break;
                }
            }
        }
        if (repositoryUUIDs.size() == 0) {
            retVal = RhpCMListener.formatNotFoundInMyInstanceReturnVal("Repository not found for file", Constants.ErrorSeverity.REPOSITORY_NOT_FOUND_FOR_FILE);
        }
        
        return retVal;
    }
    
    /**
     * Processes the request for generating the unique IDs for the given GUIDs of each file.<br>
     * The parameters to this method look like this:<br>
     * FILE_PATH"\u0003"(GUID1, GUID2, ...)"\u0004"...
     * 
     * @param parameters The request.
     * @return The response.<br>
     * The response looks like this:<br>
     * FILE_PATH"\u0003"(GUID1:ID1, GUID2:ID2, ...)"\u0004"...<br>
     * If no repository was found for the files, the not-found value from RhpCMListener is returned.
     * @throws NotLoggedInException Can't fetch the RTC data if not logged in.
     */
    public static String processGetIDsForElementsPerGUID(String parameters) throws NotLoggedInException {
        String[] filesAndCounts = parameters.split("\u0004");
        Map<UUID, HashMap<String, String>> repoToFiles = new HashMap<UUID, HashMap<String,String>>();
        Map<String, String> filesToUUIDs = new HashMap<String, String>();
        Map<String, String> UUIDsToFiles = new HashMap<String, String>();
        Map<String, List<String>> fileResponse = new HashMap<String, List<String>>();
        for (int i = 0; i < filesAndCounts.length; i++) {
            if (filesAndCounts[i].length() == 0) {
                continue;
            }
            String[] currFileCount = filesAndCounts[i].split("\u0003");
            if (currFileCount.length == 2) {
                String[] guidsInFile = currFileCount[1].split(",");
                long count = guidsInFile.length;
                StringBuffer guidsBuffer = new StringBuffer();
                
                for (int guidsInFileIdx = 0; guidsInFileIdx < count; guidsInFileIdx++) {
                    if (guidsInFileIdx != 0) {
                        guidsBuffer.append(',');
                    }
                    guidsBuffer.append('\'');
                    guidsBuffer.append(guidsInFile[guidsInFileIdx].trim());
                    guidsBuffer.append('\'');
                }
                
                try {
                    ITeamRepository fileRepo = Utils.getRepositoryFromFullFilePathCheckLogin(currFileCount[0]);
                    if (fileRepo != null) {
                        LocalData[] localData = Utils.getVersionableUnitsPaths(Arrays.asList(currFileCount[0]));
                        if (localData != null && localData.length > 0 && localData[0].getShareable() != null) {
                            IVersionableHandle fileHandle = localData[0].getShareable().getVersionable(null);
                            if (fileHandle != null && fileHandle.getItemId() != null) {
                                filesToUUIDs.put(currFileCount[0], fileHandle.getItemId().getUuidValue());
                                UUIDsToFiles.put(fileHandle.getItemId().getUuidValue(), currFileCount[0]);
                                
                                HashMap<String, String> filesGUIDS = repoToFiles.get(fileRepo.getId());
                                if (filesGUIDS == null) {
                                    filesGUIDS = new HashMap<String, String>();
                                    repoToFiles.put(fileRepo.getId(), filesGUIDS);
                                }
                                filesGUIDS.put(currFileCount[0], guidsBuffer.toString());
                            }
                        }
                    }
                } catch (NotLoggedInException nlie) {
                    throw nlie;
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElementsPerGUID", 1,
                            e);
                }
            }
        }

        List<UUID> repositoryUUIDs = new ArrayList<UUID>();
        repositoryUUIDs.addAll(repoToFiles.keySet());

        String retVal = "";
        
        for (int i = 0; i < repositoryUUIDs.size(); i++) {
            ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryUUIDs.get(i));
            
            Map<String, String> filesGUIDS = repoToFiles.get(repositoryUUIDs.get(i));
            
            List<String> filePaths = new ArrayList<String>();
            boolean doneWithThisRepo = false;
            int numRetries = 10;
            
            filePaths.addAll(filesGUIDS.keySet());
            
            while (true) {
                StringBuffer requestForSpecificServer = new StringBuffer("{fileIds:{");

                for (int j = 0; j < filePaths.size(); j++) {
                    if (j != 0) {
                        requestForSpecificServer.append(',');
                    }
                    requestForSpecificServer.append("'");
                    requestForSpecificServer.append(filesToUUIDs.get(filePaths.get(j)));
                    requestForSpecificServer.append("':[");
                    requestForSpecificServer.append(filesGUIDS.get(filePaths.get(j)));
                    requestForSpecificServer.append("]");
                }
                requestForSpecificServer.append("}}");
                
                String content = requestForSpecificServer.toString();
                String restUrl = "/idmapping-rmm/generateIds";
                try {
                    Map<String, String> headers = Utils.addAcceptHeader("application/json,zip/json");
                    headers.put("x-com-ibm-team-large-ids-request", "True");
                    if (System.getProperty("com.ibm.rational.rhapsody.rtc.integration.internal.WriteIdsRequestToFile") != null) {
                        File tempFile = File.createTempFile("IDsRequest", ".NoZip");
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        fos.write(content.getBytes());
                        fos.close();
                        tempFile = new File(tempFile.getAbsolutePath().replace(".NoZip", ".Zip"));
                        fos = new FileOutputStream(tempFile);
                        ZipOutputStream zos = new ZipOutputStream(fos);
                        ZipEntry zipEntry = new ZipEntry("content");
                        zos.putNextEntry(zipEntry);
                        zos.write(content.getBytes());
                        zos.close();
                    }
                    byte[] contentBytes = content.getBytes();
                    headers.put("Content-Type", "application/json");
                    HttpResponseContent responseContent = Utils.callServerRest(repo, "Post", restUrl, headers, contentBytes);
                    JSONObject responseObject = JSONObject.parse(new StringReader(responseContent.getBody()));
                    boolean receivedAnyId = false;
                    
                    for (int j = 0; j < filePaths.size(); j++) {
                        String fileUUID = filesToUUIDs.get(filePaths.get(j));
                        String fileGUIDsString = filesGUIDS.get(filePaths.get(j));

                        Set<String> fileGUIDsSet = new HashSet<String>();
                        String[] fileGUIDsArray = fileGUIDsString.split(",");
                        fileGUIDsSet.addAll(Arrays.asList(fileGUIDsArray));
                        
                        Object guidsReturnedForFileObject = responseObject == null ? null : responseObject.get(fileUUID);
                        
                        JSONObject guidsReturnedForFile = null;
                        if (guidsReturnedForFileObject != null && guidsReturnedForFileObject instanceof JSONObject) {
                            guidsReturnedForFile = (JSONObject)guidsReturnedForFileObject;
                        }
                        StringBuffer remainingGUIDSForFile = new StringBuffer();
                        boolean addedFirstRemainingGUID = false;
                        
                        if (guidsReturnedForFile != null) {
                            for (int fileGUIDsIdx = 0; fileGUIDsIdx < fileGUIDsArray.length; fileGUIDsIdx++) {
                                String currGUID = fileGUIDsArray[fileGUIDsIdx].replace("'", "");
                                Object serverIdObject = guidsReturnedForFile.get(currGUID);
                                if (serverIdObject != null && (serverIdObject instanceof String || serverIdObject instanceof Long || serverIdObject instanceof Integer)) {
                                    List<String> guidsIDsForFile = fileResponse.get(filePaths.get(j));
                                    if (guidsIDsForFile == null) {
                                        guidsIDsForFile = new ArrayList<String>();
                                        fileResponse.put(filePaths.get(j), guidsIDsForFile);
                                    }

                                    guidsIDsForFile.add(currGUID + ":" + serverIdObject.toString());
                                    receivedAnyId = true;
                                } else {
                                    if (addedFirstRemainingGUID) {
                                        remainingGUIDSForFile.append(',');
                                    } else {
                                        addedFirstRemainingGUID = true;
                                    }
                                    remainingGUIDSForFile.append(fileGUIDsArray[fileGUIDsIdx]);
                                }
                            }
                        } else {
                            remainingGUIDSForFile = new StringBuffer(fileGUIDsString);
                        }
                        String remainingGUIDSForFileString = remainingGUIDSForFile.toString();
                        if (remainingGUIDSForFileString.length() != 0) {
                            filesGUIDS.put(filePaths.get(j), remainingGUIDSForFileString);
                        } else {
                            filesGUIDS.remove(filePaths.get(j));
                        }
                    }
                    
                    doneWithThisRepo = true;

                    filePaths.clear();
                    filePaths.addAll(filesGUIDS.keySet());
                    if (filePaths.size() > 0 && receivedAnyId) {
                        doneWithThisRepo = false;
                    }
                } catch (Exception ex) {
                    numRetries--;
                    if (numRetries == 0) {
                        doneWithThisRepo = true;
                    }
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElementsPerGUID", 1,
                            ex);
                }
                
                if (doneWithThisRepo) {
                    break;
                }
            }
        }
        if (repositoryUUIDs.size() == 0) {
            retVal = RhpCMListener.formatNotFoundInMyInstanceReturnVal("Repository not found for file", Constants.ErrorSeverity.REPOSITORY_NOT_FOUND_FOR_FILE);
        } else {
            List<String> files = new ArrayList<String>();
            files.addAll(fileResponse.keySet());
            
            StringBuffer retValBuff = new StringBuffer();
            
            for (int fIdx = 0; fIdx < files.size(); fIdx++) {
                retValBuff.append(files.get(fIdx));
                retValBuff.append('\u0003');
                List<String> fileGUIDsIDs = fileResponse.get(files.get(fIdx));
                for (int fgIdx = 0; fgIdx < fileGUIDsIDs.size(); fgIdx++) {
                    if (fgIdx != 0) {
                        retValBuff.append(',');
                    }
                    retValBuff.append(fileGUIDsIDs.get(fgIdx));
                }
                retValBuff.append('\u0004');
            }

            retVal = retValBuff.toString();
        }        
        return retVal;
    }
    
    
    /**
     * Processes the request for getting the remote links of the given elements, optionally limited to specific association URIs.<br>
     * The parameters to this method look like this:<br>
     * CONFIG_CONTEXT"\n"FILE_PATH"\u0003"(ID1, ID2, ...)"\u0004"...[\u0005(ASSOC_URI_1,ASSOC_URI_2,...)]<br>
     * IDs equal to "0" are skipped.
     * 
     * @param pParameters The request.
     * @return The response.<br>
     * The response looks like this:<br>
     * FILE_PATH"\u0002"(ID"\u0003"LINKED_URI"\u0003"LINK_TYPE_URI"\u0004")..."\u0001"FILE_PATH"\u0002"...<br>
     * Elements without links are listed with empty link URI and link type.<br>
     * If no repository was found for the files, the not-found value from RhpCMListener is returned.
     *
     * @throws NotLoggedInException Can't fetch the RTC data if not logged in.
     * @throws SandboxException If the sandbox can't be accessed.
     * @throws TeamRepositoryException If the repository data can't be fetched.
     */
    public static String processGetRemoteLinksForElements(String pParameters) throws SandboxException, TeamRepositoryException {
        String parameters = pParameters;
        String configId = "";
        String[] assocUris = null;
        int configIdEndsAt = parameters.indexOf('\n');
        if (configIdEndsAt != -1) {
            configId = parameters.substring(0, configIdEndsAt);
            parameters = parameters.substring(configIdEndsAt + 1);
        }
        int assocUrisStartIndex = parameters.indexOf("\u0005");
        if (assocUrisStartIndex != -1) {
            assocUris = parameters.substring(assocUrisStartIndex + 1).split(",");
            parameters = parameters.substring(0, assocUrisStartIndex);
        }
        
        String[] filesAndCounts = parameters.split("\u0004");
        Map<String, HashMap<String, String>> repoToFiles = new HashMap<String, HashMap<String,String>>();
        Map<String, String> filesToUUIDs = new HashMap<String, String>();
        Map<String, String> UUIDsToFiles = new HashMap<String, String>();
        StringBuilder response = new StringBuilder();
        
        for (int i = 0; i < filesAndCounts.length; i++) {
            if (filesAndCounts[i].length() == 0) {
                continue;
            }
            String[] currFileCount = filesAndCounts[i].split("\u0003");
            if (currFileCount.length == 1) {
                response.append(filesAndCounts[i]);
                continue;
            }
            if (currFileCount.length == 2) {
                try {
                    ITeamRepository fileRepo = Utils.getRepositoryFromFullFilePathCheckLogin(currFileCount[0]);
                    IProjectAreaHandle unitPAH = Utils.getProjectAreaFromFileInfo(new FileInfo(currFileCount[0]));
                    if (fileRepo != null && unitPAH != null) {
                        String rmmResourcePrefix = fileRepo.getRepositoryURI() + "resource-rmm/";
                        String[] guidsInFile = currFileCount[1].split(",");
                        long count = guidsInFile.length;
                        StringBuffer guidsBuffer = new StringBuffer();
                        
                        boolean firstAdded = false;
                        for (int guidsInFileIdx = 0; guidsInFileIdx < count; guidsInFileIdx++) {
                           String serverIdStr = guidsInFile[guidsInFileIdx].trim();
                           if (!serverIdStr.equals("0")) {
                               if (firstAdded) {
                                   guidsBuffer.append(',');
                               }
                               firstAdded = true;
                               guidsBuffer.append('\'');
                               guidsBuffer.append(rmmResourcePrefix);
                               guidsBuffer.append(serverIdStr);
                               guidsBuffer.append('\'');
                           }
                        }
                        
                        if (fileRepo != null) {
                            LocalData[] localData = Utils.getVersionableUnitsPaths(Arrays.asList(currFileCount[0]));
                            if (localData != null && localData.length > 0 && localData[0].getShareable() != null) {
                                IVersionableHandle fileHandle = localData[0].getShareable().getVersionable(null);
                                if (fileHandle != null && fileHandle.getItemId() != null) {
                                    filesToUUIDs.put(currFileCount[0], fileHandle.getItemId().getUuidValue());
                                    UUIDsToFiles.put(fileHandle.getItemId().getUuidValue(), currFileCount[0]);
                                    
                                    String fileRepoAndProj = fileRepo.getId().getUuidValue() + '\u007f' + unitPAH.getItemId().getUuidValue();
                                    HashMap<String, String> filesGUIDS = repoToFiles.get(fileRepoAndProj);
                                    if (filesGUIDS == null) {
                                        filesGUIDS = new HashMap<String, String>();
                                        repoToFiles.put(fileRepoAndProj, filesGUIDS);
                                    }
                                    filesGUIDS.put(currFileCount[0], guidsBuffer.toString());
                                }
                            }
                        }
                    }
                } catch (NotLoggedInException nlie) {
                    throw nlie;
                } catch (FileSystemException fse) {
                    fse.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElementsPerGUID", 1,
                            fse);
                } catch (TeamRepositoryException tre) {
                    throw tre;
                } catch (SandboxException sbe) {
                    sbe.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElementsPerGUID", 1,
                            sbe);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElementsPerGUID", 1,
                            e);
                }
            }
        }

        List<String> repositoryAndProjectss = new ArrayList<String>();
        repositoryAndProjectss.addAll(repoToFiles.keySet());

        String retVal = "";
        
        for (int i = 0; i < repositoryAndProjectss.size(); i++) {
            String[] repoUUIDProjUUID = repositoryAndProjectss.get(i).split("\u007f");
            if (repoUUIDProjUUID.length < 2) {
                throw new RuntimeException("Error associating repository id and project id");
            }

            String repositoryUUID = repoUUIDProjUUID[0];
            String projectUUID = repoUUIDProjUUID[1];
            ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(UUID.valueOf(repositoryUUID));
            
            Map<String, String> filesGUIDS = repoToFiles.get(repositoryAndProjectss.get(i));
            
            List<String> filePaths = new ArrayList<String>();
            boolean doneWithThisRepo = false;
            int numRetries = 10;
            
            filePaths.addAll(filesGUIDS.keySet());
            
            while (true) {
                StringBuffer requestForSpecificServer = new StringBuffer("{'modelElements':[");

                for (int j = 0; j < filePaths.size(); j++) {
                    if (j != 0) {
                        requestForSpecificServer.append(',');
                    }
                    requestForSpecificServer.append(filesGUIDS.get(filePaths.get(j)));
                }
                requestForSpecificServer.append("]");
                addSpecificAssocUri(requestForSpecificServer, assocUris);
                requestForSpecificServer.append("}");
                
                String content = requestForSpecificServer.toString();
                String restUrl = new StringBuilder("/links-rmm/linksToRemoteApplications?oslc_config.context=")
                    .append(configId).append("&projectId=").append(projectUUID)
                    .toString();
                try {
                    Map<String, String> headers = Utils.addAcceptHeader("application/json,zip/json");
                    headers.put("x-com-ibm-team-large-ids-request", "True");
                    if (System.getProperty("com.ibm.rational.rhapsody.rtc.integration.internal.WriteIdsRequestToFile") != null) {
                        File tempFile = File.createTempFile("IDsRequest", ".NoZip");
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        fos.write(content.getBytes());
                        fos.close();
                        tempFile = new File(tempFile.getAbsolutePath().replace(".NoZip", ".Zip"));
                        fos = new FileOutputStream(tempFile);
                        ZipOutputStream zos = new ZipOutputStream(fos);
                        ZipEntry zipEntry = new ZipEntry("content");
                        zos.putNextEntry(zipEntry);
                        zos.write(content.getBytes());
                        zos.close();
                    }
                    byte[] contentBytes = content.getBytes();
                    headers.put("Content-Type", "application/json");
                    HttpResponseContent responseContent = Utils.callServerRest(repo, "Post", restUrl, headers, contentBytes);
                    JSONArray responseObject = JSONArray.parse(new StringReader(responseContent.getBody()));
                    
                    Map<String, List<String>> linksPerElement = new HashMap<String, List<String>>();
                    for (int jaIdx = 0; jaIdx < responseObject.size(); jaIdx++) {
                        Object currObj = responseObject.get(jaIdx);
                        if (currObj instanceof JSONObject) {
                            JSONObject currJObj = (JSONObject)currObj;
                            Object sourceUriObj = currJObj.get("sourceUri");
                            String sourceUriStr = "";
                            if (sourceUriObj != null) {
                                sourceUriStr = sourceUriObj.toString();
                            }
                            Object targetUriObj = currJObj.get("targetUri");
                            String targetUriStr = "";
                            if (targetUriObj != null) {
                                targetUriStr = targetUriObj.toString();
                            }
                            boolean targetIsId = false;
                            if (targetUriStr.startsWith(repo.getRepositoryURI())) {
                                targetIsId = true;
                            }
                            boolean sourceIsId = false;
                            if (targetIsId == false && sourceUriStr.startsWith(repo.getRepositoryURI())) {
                                sourceIsId = true;
                            }
                            
                            if (sourceIsId) {
                                StringBuilder linkStrBld = new StringBuilder();
                                String elemId = sourceUriStr.substring(sourceUriStr.lastIndexOf('/') + 1);
                                linkStrBld.append(elemId);
                                linkStrBld.append('\u0003');
                                linkStrBld.append(targetUriStr);
                                linkStrBld.append('\u0003');
                                linkStrBld.append(currJObj.get("linkTypeUri"));
                                
                                List<String> linksForElem = linksPerElement.get(elemId);
                                if (linksForElem == null) {
                                    linksForElem = new ArrayList<String>();
                                    linksPerElement.put(elemId, linksForElem);
                                }
                                linksForElem.add(linkStrBld.toString());
                            }
                            if (targetIsId) {
                                StringBuilder linkStrBld = new StringBuilder();
                                String elemId = targetUriStr.substring(targetUriStr.lastIndexOf('/') + 1);
                                linkStrBld.append(elemId);
                                linkStrBld.append('\u0003');
                                linkStrBld.append(sourceUriStr);
                                linkStrBld.append('\u0003');
                                linkStrBld.append(currJObj.get("linkTypeUri"));
                                
                                List<String> linksForElem = linksPerElement.get(elemId);
                                if (linksForElem == null) {
                                    linksForElem = new ArrayList<String>();
                                    linksPerElement.put(elemId, linksForElem);
                                }
                                linksForElem.add(linkStrBld.toString());
                            }
                        }
                    }
                    boolean foundAnyLink = false;
                    for (int j = 0; j < filePaths.size(); j++) {
                        String fileGUIDsString = filesGUIDS.get(filePaths.get(j));

                        String[] fileGUIDsArray = fileGUIDsString.split(",");
                        StringBuffer remainingGUIDSForFile = new StringBuffer();
                        
                        boolean foundItemInThisFile = false;
                        boolean addedFirstRemainingGUID = false;
                        
                        if (linksPerElement != null && linksPerElement.size() > 0) {
                            for (int fileGUIDsIdx = 0; fileGUIDsIdx < fileGUIDsArray.length; fileGUIDsIdx++) {
                                String currGUID = fileGUIDsArray[fileGUIDsIdx].replace("'", "");
                                currGUID = currGUID.substring(currGUID.lastIndexOf('/') + 1);
                                List<String> linksForElem = linksPerElement.get(currGUID);
                                if (linksForElem != null && linksForElem.size() > 0) {
                                    if (!foundItemInThisFile) {
                                        if (response.length() != 0) {
                                            response.append('\u0001');
                                        }
                                        response.append(filePaths.get(j));
                                        response.append('\u0002');
                                        foundItemInThisFile = true;
                                        foundAnyLink = true;
                                    }
                                    for (int linkIdx = 0; linkIdx < linksForElem.size(); linkIdx++) {
                                        response.append(linksForElem.get(linkIdx));
                                        response.append('\u0004');
                                    }
                                } else {
                                    if (addedFirstRemainingGUID) {
                                        remainingGUIDSForFile.append(',');
                                    } else {
                                        addedFirstRemainingGUID = true;
                                    }
                                    remainingGUIDSForFile.append(fileGUIDsArray[fileGUIDsIdx]);
                                }
                            }
                        } else {
                            remainingGUIDSForFile = new StringBuffer(fileGUIDsString);
                        }
                        String remainingGUIDSForFileString = remainingGUIDSForFile.toString();
                        if (remainingGUIDSForFileString.length() != 0) {
                            filesGUIDS.put(filePaths.get(j), remainingGUIDSForFileString);
                        } else {
                            filesGUIDS.remove(filePaths.get(j));
                        }
                    }
                    
                    doneWithThisRepo = true;

                    filePaths.clear();
                    filePaths.addAll(filesGUIDS.keySet());
                    if (responseObject.size() > 0 && filePaths.size() > 0 && foundAnyLink) {
                        doneWithThisRepo = false;
                    }
                    
                    if (doneWithThisRepo) {
                        // Elements left without links are reported with empty link data.
                        for (int fpI = 0; fpI < filePaths.size(); fpI++) {
                            if (response.length() != 0) {
                                response.append('\u0001');
                            }
                            response.append(filePaths.get(fpI));
                            response.append('\u0002');
                            String fileGUIDsString = filesGUIDS.get(filePaths.get(fpI));
                            
                            String[] fileGUIDsArray = fileGUIDsString.split(",");
                            for (int fileGUIDsIdx = 0; fileGUIDsIdx < fileGUIDsArray.length; fileGUIDsIdx++) {
                                String currGUID = fileGUIDsArray[fileGUIDsIdx].replace("'", "");
                                currGUID = currGUID.substring(currGUID.lastIndexOf('/') + 1);
                                response.append(currGUID);
                                response.append('\u0003');
                                response.append("");
                                response.append('\u0003');
                                response.append("");
                                response.append('\u0004');
                            }
                        }
                    } 
                } catch (Exception ex) {
                    numRetries--;
                    if (numRetries == 0) {
                        doneWithThisRepo = true;
                    }
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "processGetIDsForElementsPerGUID", 1,
                            ex);
                }
                
                if (doneWithThisRepo) {
                    break;
                }
            }
        }
        if (repositoryAndProjectss.size() == 0) {
            retVal = RhpCMListener.formatNotFoundInMyInstanceReturnVal("Repository not found for file", Constants.ErrorSeverity.REPOSITORY_NOT_FOUND_FOR_FILE);
        } else {
            retVal = response.toString();
        }        
        return retVal;
    }
    
    private static void addSpecificAssocUri(StringBuffer reqFrSrv, String[] assocUris) {
        if (reqFrSrv.length() > 0 && assocUris != null && assocUris.length > 0) {
            reqFrSrv.append(",\n").append("'associations':[");
            StringBuffer assocUriBuf = new StringBuffer();
            for (String uri: assocUris) {
                if (assocUriBuf.length() > 0) {
                    assocUriBuf.append(",");
                }
                assocUriBuf.append("'").append(uri).append("'");
            }
            reqFrSrv.append(assocUriBuf).append("]");
        }
        
    }
    
    /**
     * Processes the request from RPH for adding files/diagrams into the list of files
     * to check-in in conjunction with the files/diagrams for which RPH has requested source control checkout.
     * @param rhpCMListener The listener that holds the list to which the new additional files to be added to.
     * @param parameters The input parameters as sent by RPH.
     * @return null since there is no response.
     */
    public static String processAddToAdditionalFileList(RhpCMListener rhpCMListener, String parameters) {
        String[] fileListStrings = parameters.split("\u0004");
        int fileNamesCount = (fileListStrings.length + 1) / 2;
        String[] fileNames = new String[fileNamesCount];
        String[] changeSetComments = new String[fileNamesCount];
        int fileNamesIndex = 0;
        for (int i = 0; i < fileListStrings.length; ) {
            fileNames[fileNamesIndex] = fileListStrings[i];
            changeSetComments[fileNamesIndex] = i + 1 < fileListStrings.length ? fileListStrings[i + 1] : "";
            i += 2;
            fileNamesIndex++;
        }
        
        rhpCMListener.addToPendingAdditionalFilesCheckinList(fileNames, changeSetComments);
        return null;
    }
    
    /**
     * Queries the server to get all diagrams that need updates.
     * @param parameters The parameters to the query. Looks like this:<br>
     * FILE_NAME"\u0002"DIAGRAM_ID"\u0003"DIAGRAM_MODIFIED_TIME"\u0003"CHECKSUM["\u0001"...]
     * @return A comma-separated list of the IDs of the diagrams that are out of sync.
     */
    public static String getDiagramsNeedUpdate(String parameters) {
        String[] filesToDiagramsAndCheckSums = parameters.split("\u0001");
        Map<String, List<String>> repositoriesToDiagrams = new HashMap<String, List<String>>();
        for (int i = 0; i < filesToDiagramsAndCheckSums.length; i++) {
            String[] currFile_Diagram_ModTime_And_Checksum = filesToDiagramsAndCheckSums[i].split("\u0002");
            if (currFile_Diagram_ModTime_And_Checksum.length == 2) {
                try {
                    ITeamRepository repo = Utils.getRepositoryFromFullFilePath(currFile_Diagram_ModTime_And_Checksum[0]);
                    List<String> diagsForRepo = repositoriesToDiagrams.get(repo.getId().getUuidValue());
                    if (diagsForRepo == null) {
                        diagsForRepo = new ArrayList<String>();
                        repositoriesToDiagrams.put(repo.getId().getUuidValue(), diagsForRepo);
                    }
                    diagsForRepo.add(currFile_Diagram_ModTime_And_Checksum[1]);
                } catch (SandboxException sbe) {
                    sbe.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "getDiagramsNeedUpdate", 1,
                            sbe);
                } catch (FileSystemException fse) {
                    fse.printStackTrace();
                    Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                            "getDiagramsNeedUpdate", 1,
                            fse);
                }
            }
        }
        List<String> repos = new ArrayList<String>(repositoriesToDiagrams.keySet().size());
        repos.addAll(repositoriesToDiagrams.keySet());
        StringBuilder retSb = new StringBuilder();
        for (int i = 0; i < repos.size(); i++) {
            ITeamRepository currRepo = TeamPlatform.getTeamRepositoryService().getTeamRepository(UUID.valueOf(repos.get(i)));
            List<String> diagrams = repositoriesToDiagrams.get(repos.get(i));
            if (diagrams.size() > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("{ \"diagrams\" : [");
                for (int j = 0; j < diagrams.size(); j++) {
                    if (j > 0) {
                        sb.append(",");
                    }
                    String[] currDiagData = diagrams.get(j).split("\u0003");
                    sb.append("{\"diagramId\" : \"").append(currDiagData[0]).append("\", \"");
                    sb.append("diagramModifiedTime\" : \"").append(currDiagData[1]).append("\", ");
                    sb.append("\"checksum\" : \"").append(currDiagData[2]).append("\"").append("}");
                }
                sb.append("]}");
                
                Map<String, String> headers = Utils.addAcceptHeader("application/json,zip/json");
                headers.put("x-com-ibm-team-large-ids-request", "True");
                int numRetries = 10;
                boolean doneWithThisRepo = false;
                while (!doneWithThisRepo) {
                    try {
                        HttpResponseContent responseContent = Utils.callServerRest(currRepo, "Post", "/diagram-rmm/outOfSyncDiagrams", headers, sb.toString().getBytes());
                        JSONObject responseObject = JSONObject.parse(new StringReader(responseContent.getBody()));
                        doneWithThisRepo = true;
                        Object outOfSyncIds = responseObject.get("outOfSyncDiagramsIDs");
                        if (outOfSyncIds instanceof JSONArray) {
                            JSONArray jArr = (JSONArray) outOfSyncIds;
                            for (int diagIdIdx = 0; diagIdIdx < jArr.size(); diagIdIdx++) {
                                if (retSb.length() > 0) {
                                    retSb.append(",");
                                }
                                retSb.append(jArr.get(diagIdIdx));
                            }
                        }
                    } catch (Exception ex) {
                        numRetries--;
                        if (numRetries == 0) {
                            doneWithThisRepo = true;
                        }
                        Utils.verboseLogException("com.ibm.rational.rhapsody.rtc.integration",
                                "getDiagramsNeedUpdate", 1,
                                ex);
                    }
                }
            }
        }
        
        return retSb.toString();
    }
    
}
