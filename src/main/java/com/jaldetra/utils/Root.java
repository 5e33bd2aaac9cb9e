/*
 * Holds the parsed config entries in file order; callers add to the live list the getter returns.
 */
package com.jaldetra.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The &lt;Root&gt; element of config.txt: its entries in file order.
 */
public class Root {

	private List<KeyValue> keyValue = new ArrayList<KeyValue>();

	public List<KeyValue> getKeyValue() {
		return keyValue;
	}
}
