package com.callatix.dbank.model;

public class KeyValueOption {

	public String key = null;
	public String value = null;
	public boolean enabled = false;
}
