/*
 * JNA binding to the native ARCONPAMSecurity.dll, loaded when INSTANCE is first used, exposing
 * text encryption, decryption and a check whether text can be decrypted.
 */
package com.jaldetra.utils;

import com.sun.jna.Library;
import com.sun.jna.Native;

public class ARCONPAMSecurity 
	{
	    public interface ARCONPAMSecurityUtility extends Library 
	    {
	        ARCONPAMSecurityUtility INSTANCE    = (ARCONPAMSecurityUtility) Native.loadLibrary("ARCONPAMSecurity.dll",
	        		ARCONPAMSecurityUtility.class);

	        String EncryptText(String inputtext);
	        String DecryptText(String inputtext);
	        Boolean IsCanDecryptText(String inputtext);
	    }
	}
