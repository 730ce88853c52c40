package com.torlavex.rhapsody.platformintegration.ui.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The inverse lookup the editor link and the parts registry rest on: a value leads back to a key
 * that holds it, whichever way the map was changed.
 */
class BiDirectionalMapTest {

	@Test
	void theInverseNamesAKeyStillHoldingTheValue() {
		BiDirectionalMap<String, String> map = new BiDirectionalMap<String, String>();
		map.put("left editor", "Engine.cpp");
		map.put("right editor", "Engine.cpp");
		map.remove("right editor");
		assertEquals("left editor", map.getInverse("Engine.cpp"));
		map.put("lower editor", "Engine.cpp");
		map.put("lower editor", "Engine.h");
		assertEquals("left editor", map.getInverse("Engine.cpp"));
		assertEquals("lower editor", map.getInverse("Engine.h"));

		map.clear();
		assertNull(map.getInverse("Engine.h"));
		map.putAll(Map.of("motor editor", "Motor.cpp"));
		assertEquals("motor editor", map.getInverse("Motor.cpp"));
	}
}
