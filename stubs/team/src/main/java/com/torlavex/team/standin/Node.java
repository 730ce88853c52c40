package com.torlavex.team.standin;

/**
 * Part of the stand-in for the team client: a node of the trees its views show.
 */
public interface Node {
	Object[] children();
}
