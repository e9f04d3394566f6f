/*
 * Holds one static, untyped list shared by all code in the process for its whole lifetime; nothing
 * in this class limits or clears it.
 */
package com.callatix.dbank.model;

import java.util.ArrayList;
import java.util.List;

public class ItemRegistry {

	public static List items = new ArrayList();
}
