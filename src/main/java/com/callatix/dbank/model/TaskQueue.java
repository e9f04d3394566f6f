/*
 * A single static, untyped list of pending tasks shared by all code in the process; the class adds
 * no ordering or locking of its own.
 */
package com.callatix.dbank.model;

import java.util.ArrayList;

public class TaskQueue {

	public static ArrayList pendingTasks = new ArrayList();
}
