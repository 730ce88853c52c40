package com.torlavex.rhapsody.platformintegration.ui.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BiDirectionalMap<K, V> extends HashMap<K, V> {
	
	private HashMap<V, K> _inverseMap = new HashMap<V, K>();
	
	/**
	 * Keeps the inverse map in step with every insertion, so getInverse can return the key holding
	 * a given value.
	 */
	public V put(K key, V value) {
		V oldValue = super.put(key, value);
		
		// update our _inverseMap
		removeInverse(key, oldValue);
		_inverseMap.put(value, key);
		
		return oldValue;
	}
	
	/**
	 * Removing a key also drops the reverse entry of the value it held, unless another key still
	 * holds that value.
	 */
	public V remove(Object key) {
		V oldValue = super.remove(key);
		
		// update our _inverseMap
		removeInverse(key, oldValue);
		
		return oldValue;
	}
	
	public void putAll(Map<? extends K, ? extends V> map) {
		for (Map.Entry<? extends K, ? extends V> entry : map.entrySet())
			put(entry.getKey(), entry.getValue());
	}
	
	public void clear() {
		super.clear();
		_inverseMap.clear();
	}
	
	/**
	 * The reverse entry of a value that the key gave up now names another key holding the value,
	 * or is dropped.
	 */
	private void removeInverse(Object key, V oldValue) {
		if (!Objects.equals(key, _inverseMap.get(oldValue)))
			return;
		_inverseMap.remove(oldValue);
		for (Map.Entry<K, V> entry : entrySet()) {
			if (Objects.equals(entry.getValue(), oldValue)) {
				_inverseMap.put(oldValue, entry.getKey());
				break;
			}
		}
	}
	
	/**
	 * Returns the key last stored with this value, or another key still holding it, or null if no
	 * key holds it.
	 */
	public K getInverse(V value) {
		return _inverseMap.get(value);
	}
}
