/*
 * Three public fields, each null until set; ModifiedOn is stored as text.
 */
package com.jaldetra.model;

public class TwoFAActivationRA {

	public String ModifiedBy;
	public Boolean IsEnable;
	public String ModifiedOn;
}
