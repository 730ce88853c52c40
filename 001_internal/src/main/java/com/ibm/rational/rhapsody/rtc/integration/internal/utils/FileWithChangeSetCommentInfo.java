/*
 * FileInfo built from a full path that also carries the comment for the change set the file goes
 * into.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

public class FileWithChangeSetCommentInfo extends FileInfo
{
	private String m_changeSetComment;
	
	public FileWithChangeSetCommentInfo(String fileName, String changeSetComment)
	{
		super(fileName);
		m_changeSetComment = changeSetComment;
	}

	public String getChangeSetComment()
	{
		return m_changeSetComment;
	}
}
