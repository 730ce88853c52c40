package com.ibm.team.repository.common;

/**
 * Stand-in for the team server's item and state identifier: a value compared by its string.
 */
public final class UUID {
	private final String value;

	private UUID(String value) {
		this.value = value;
	}

	public static UUID valueOf(String value) {
		return new UUID(value);
	}

	public String getUuidValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof UUID && ((UUID) o).value.equals(value);
	}

	public int hashCode() {
		return value.hashCode();
	}

	public String toString() {
		return value;
	}
}
