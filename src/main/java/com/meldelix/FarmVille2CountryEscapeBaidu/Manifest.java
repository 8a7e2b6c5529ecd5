/*
 * Holds custom permission name strings as constants, grouped under a nested permission class.
 */
package com.meldelix.FarmVille2CountryEscapeBaidu;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.meldelix.permission.C2D_MESSAGE";
		public static final String RECEIVE_ADM_MESSAGE = "com.meldelix.permission.RECEIVE_ADM_MESSAGE";
	}
	
}
