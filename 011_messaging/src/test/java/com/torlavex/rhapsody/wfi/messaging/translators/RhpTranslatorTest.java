/*
 * Checks RhpTranslator's Type|name=value form by encoding and decoding: escaped separators, '%'
 * and line breaks survive a round trip, and a hand-written %7C decodes to '|'. Unknown types,
 * foreign field names, bad escapes and a field without '=' decode to null, and a null value
 * arrives empty.
 */
package com.torlavex.rhapsody.wfi.messaging.translators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.torlavex.rhapsody.wfi.messaging.messages.CreateProject;
import com.torlavex.rhapsody.wfi.messaging.messages.CreateProjectReply;
import com.torlavex.rhapsody.wfi.messaging.messages.LocateInIDE;

import org.junit.jupiter.api.Test;

class RhpTranslatorTest {

	@Test
	void roundTripKeepsValuesHoldingTheSeparators() throws Exception {
		CreateProject sent = new CreateProject();
		sent.setFieldValue(CreateProject.LANG, "C++");
		// '|' becomes %7C, '=' becomes %3D and '%' becomes %25, giving "a%7Cb%3Dc%2541 d", so
		// "%41" comes back literally and not as 'A'.
		sent.setFieldValue(CreateProject.RHP_PRJ, "a|b=c%41 d");
		// CR and LF travel as %0D%0A.
		sent.setFieldValue(CreateProject.RHP_CMP, "line1\r\nline2");
		// ';', ',' and spaces are not escaped and pass through as they are.
		sent.setFieldValue(CreateProject.RHP_CMP_ID, "GUID 1; symbol, value");

		IMessage received = RhpTranslator.decodeMessage(RhpTranslator.encodeMessage(sent));

		assertInstanceOf(CreateProject.class, received);
		for (String name : sent.getFieldNames())
			assertEquals(sent.getFieldValue(name), received.getFieldValue(name), name);
		// This field was never set, yet it decodes as an empty string.
		assertEquals("", received.getFieldValue(CreateProject.RHP_CFG_ID));
	}

	@Test
	void aLineWrittenByHandDecodes() throws Exception {
		IMessage message = RhpTranslator.decodeMessage("LocateInIDE|filePath=C:\\src\\a%7Cb.c|lineNumber=12");

		assertInstanceOf(LocateInIDE.class, message);
		assertEquals("C:\\src\\a|b.c", message.getFieldValue(LocateInIDE.FILE_PATH));
		assertEquals("12", message.getFieldValue(LocateInIDE.LINE_NUMBER));
	}

	@Test
	void unknownTypeGivesNull() {
		assertNull(RhpTranslator.decodeMessage("NoSuchMessage|a=b"));
		assertNull(RhpTranslator.decodeMessage("AbstractMessage"));
	}

	@Test
	void fieldNotOfTheTypeOrBadEscapeGivesNull() {
		// fileName is not a field of LocateInIDE, so setFieldValue throws and decoding gives null.
		assertNull(RhpTranslator.decodeMessage("LocateInIDE|fileName=a.c"));
		// 'z' is not a hex digit; "%4" at the end lacks a second digit; a part with no '=' cannot
		// be split.
		assertNull(RhpTranslator.decodeMessage("LocateInIDE|filePath=a%zz.c"));
		assertNull(RhpTranslator.decodeMessage("LocateInIDE|filePath=a.c%4"));
		assertNull(RhpTranslator.decodeMessage("LocateInIDE|filePath"));
	}

	@Test
	void aNullValueIsSentEmpty() throws Exception {
		CreateProjectReply reply = new CreateProjectReply();
		reply.setFieldValue(CreateProjectReply.RHP_CMP_ID, null);

		IMessage received = RhpTranslator.decodeMessage(RhpTranslator.encodeMessage(reply));

		assertEquals("", received.getFieldValue(CreateProjectReply.RHP_CMP_ID));
	}
}
