/*
 * Holds the API base address in a public static field that is not final.
 */
package com.callatix.dbank.utiles;

public class UrlCollection
{
	public static String   baseUrl = "http://files.example/api";
}
