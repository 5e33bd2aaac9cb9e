package com.jaldetra.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.CheckBox;
import javafx.scene.image.ImageView;

/**
 * Table row model for a mailbox list, with string and boolean properties for sender, id, subject,
 * read status, received time and password status. Each row also owns an image and a selection
 * check box. getDate parses the received-on text into a Date on every call and keeps the result in
 * the public field d1.
 */
public class MailBoxTable {

	private final SimpleStringProperty MailSenderProperty = new SimpleStringProperty("");
	private final SimpleStringProperty MailIDProperty = new SimpleStringProperty("");
	private final SimpleStringProperty SubjectProperty = new SimpleStringProperty("");
	private final SimpleBooleanProperty StatusProperty = new SimpleBooleanProperty(false);
	private final SimpleStringProperty ReceivedOnProperty = new SimpleStringProperty("");
	private final SimpleStringProperty PasswordStatusProperty = new SimpleStringProperty("");
	public Date d1;
	private ImageView image;

	/**
	 * Each row creates its own CheckBox once and keeps it; setSelect(boolean) only changes its
	 * checked state.
	 */
	private CheckBox select = new CheckBox();

	public void setSelect(CheckBox select) {

	}

	public void setSelect(boolean simpleBooleanProperty) {
		select.setSelected(simpleBooleanProperty);
	}

	public CheckBox getSelect() {
		return select;
	}

	public void setImage(ImageView value) {
		image = value;
	}

	public ImageView getImage() {
		return image;
	}

	public String getMailSender() {
		return MailSenderProperty.get();
	}

	public void setMailSender(String inValue) {
		MailSenderProperty.set(inValue);
	}

	public String getMailID() {
		return MailIDProperty.get();
	}

	public void setMailID(String inValue) {
		MailIDProperty.set(inValue);
	}

	public String getSubject() {
		return SubjectProperty.get();
	}

	public void setSubject(String inValue) {
		SubjectProperty.set(inValue);
	}

	public String getReceivedOn() {
		return ReceivedOnProperty.get();
	}

	/**
	 * Parses with MM/dd/yyyy hh:mm:ss a, where hh is a 1 to 12 hour read together with the AM/PM
	 * marker, so 02 with PM gives hour 14. Text in any other form, including the empty default,
	 * prints a stack trace and yields null.
	 */
	public Date getDate() {
		try {
			d1 = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a").parse(ReceivedOnProperty.get());
		} catch (ParseException e) {
			e.printStackTrace();
			d1 = null;
		}
		return d1;

	}

	public void setReceivedOn(String inValue) {
		ReceivedOnProperty.set(inValue);
	}

	public Boolean getStatus() {
		return StatusProperty.get();
	}

	public void setStatus(Boolean inValue) {
		StatusProperty.set(inValue);
	}

	public String getPasswordStatus() {
		return PasswordStatusProperty.get();
	}

	public void setPasswordStatus(String inValue) {
		PasswordStatusProperty.set(inValue);
	}

}
