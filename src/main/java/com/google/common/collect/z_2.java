/*
 * Map helpers: equality through entry sets, text of the form {k=v, k=v}, and shared functions that
 * take the key or the value out of a Map.Entry.
 */
package com.google.common.collect;

import com.google.common.base.Function;

import java.util.Iterator;
import java.util.Map;

public abstract class z_2 {
	static boolean a(Map map, Object obj) {
		if (map == obj)
			return true;
		if (obj instanceof Map) {
			Map map1 = (Map) obj;
			// Entry sets compare by their mappings, so maps of different classes holding the same
			// pairs are equal.
			return map.entrySet().equals(map1.entrySet());
		} else {
			return false;
		}
	}

	static Function b() {
		return a_2.KEY;
	}

	// Formats the map as {key=value, key=value}
	static String c(Map map) {
		StringBuilder stringbuilder = Collections2.newStringBuilderForCollection(map.size());
		stringbuilder.append('{');
		boolean flag = true;
		java.util.Map.Entry entry;
		// The loop's update step appends =value after each key, so a map with a=1 and b=2 gives
		// {a=1, b=2}, and an empty map gives {}.
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); stringbuilder.append('=').append(entry.getValue())) {
			entry = (java.util.Map.Entry) iterator.next();
			if (!flag)
				stringbuilder.append(", ");
			flag = false;
			stringbuilder.append(entry.getKey());
		}

		return stringbuilder.append('}').toString();
	}

	static Function d() {
		return a_2.VALUE;
	}

	/**
	 * Each constant is one shared Function; apply casts its argument to Map.Entry, so any other
	 * input throws ClassCastException.
	 */
	private enum a_2 implements Function {
		KEY {
			public Object e(java.util.Map.Entry entry) {
				return entry.getKey();
			}

			public Object apply(Object obj) {
				return e((java.util.Map.Entry) obj);
			}

		},
		VALUE {
			public Object e(java.util.Map.Entry entry) {
				return entry.getValue();
			}

			public Object apply(Object obj) {
				return e((java.util.Map.Entry) obj);
			}

		};

	}

}
