/*
 * Holds String.format templates for the JSON request bodies sent to resend and to validate a
 * one-time password.
 */
package com.jaldetra.controller;

public class ConstantStrings {
     public final static String RESEND_OTP_FORMAT = "{\"SessionID\" : \"%s\",\"FAAccessType\":\"%s\"}";
     public final static String VALIDATE_MOBILE_OTP_FORMAT = "{\"SessionID\" : \"%s\",\"FAAccessType\":\"%s\",\"Challenge\":\"%s\",\"OTP\":\"%s\"}";

}
