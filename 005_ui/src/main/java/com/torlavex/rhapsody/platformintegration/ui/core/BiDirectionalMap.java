package com.torlavex.rhapsody.platformintegration.ui.core;

import java.util.HashMap;

public class BiDirectionalMap<K, V> extends HashMap<K, V> {
	
	private HashMap<V, K> _inverseMap = new HashMap<V, K>();
	
	/**
	 * Keeps the inverse map in step with every insertion, so getInverse can return the key holding
	 * a given value.
	 */
	public V put(K key, V value) {
		V oldValue = super.put(key, value);
		
		// update our _inverseMap
		_inverseMap.remove(oldValue);
		_inverseMap.put(value, key);
		
		return oldValue;
	}
	
	/**
	 * Removing a key also drops the reverse entry of the value it held.
	 */
	public V remove(Object key) {
		V oldValue = super.remove(key);
		
		// update our _inverseMap
		_inverseMap.remove(oldValue);
		
		return oldValue;
	}
	
	/**
	 * Returns the key last stored with this value, or null if no key holds it.
	 */
	public K getInverse(V value) {
		return _inverseMap.get(value);
	}
}
