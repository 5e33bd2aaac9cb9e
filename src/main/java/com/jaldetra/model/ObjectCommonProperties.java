package com.jaldetra.model;

import org.eclipse.swt.widgets.DateTime;

/**
 * Common id, creator and modifier fields, with timestamps typed as SWT DateTime; id defaults to 0
 * and names default to empty strings.
 */
public class ObjectCommonProperties {
	private int ID = 0;
	private String CreatedBy = "";
	private DateTime CreatedOn;
	private String ModifiedBy = "";
	private DateTime ModifiedOn;

}
