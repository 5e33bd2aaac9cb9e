/*
 * Keeps the full value in dateTimeValue, while the picker's own value holds only its date. Two
 * listeners keep them in step: a new dateTimeValue sets the date and the editor text, and a new
 * date sets dateTimeValue. The converter takes its text from dateTimeValue and stores what it
 * parses back into it.
 */
package com.jaldetra.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.DatePicker;
import javafx.util.StringConverter;

/**
 * A DatePicker that holds a date and a time, shown and edited as "dd/MM/yyyy HH:mm". Picking a
 * day in the calendar keeps the time; the time is changed by typing in the editor.
 */
public class DatePickerExtender extends DatePicker {
	private static final Logger LOGGER = new Logger();
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	private final ObjectProperty<LocalDateTime> dateTimeValue = new SimpleObjectProperty<LocalDateTime>();

	public DatePickerExtender() {
		setConverter(new StringConverter<LocalDate>() {
			@Override
			public String toString(LocalDate date) {
				// The date argument is ignored: the text comes from dateTimeValue, so the time is
				// shown too.
				return dateTimeValue.get() == null ? "" : dateTimeValue.get().format(FORMATTER);
			}

			@Override
			public LocalDate fromString(String text) {
				if (text == null || text.trim().isEmpty()) {
					dateTimeValue.set(null);
					return null;
				}
				try {
					dateTimeValue.set(LocalDateTime.parse(text.trim(), FORMATTER));
				} catch (DateTimeParseException e) {
					LOGGER.info("In DatePickerExtender : Exception fromString method " + e.getMessage());
				}
				// A failed parse leaves the earlier value in place, so the date returned is the
				// one already held.
				return dateTimeValue.get() == null ? null : dateTimeValue.get().toLocalDate();
			}
		});

		// A day picked in the calendar keeps the time already held (midnight when none).
		valueProperty().addListener((observable, oldDate, newDate) -> {
			if (newDate == null) {
				dateTimeValue.set(null);
			} else if (dateTimeValue.get() == null) {
				dateTimeValue.set(newDate.atStartOfDay());
			} else if (!newDate.equals(dateTimeValue.get().toLocalDate())) {
				dateTimeValue.set(LocalDateTime.of(newDate, dateTimeValue.get().toLocalTime()));
			}
		});

		dateTimeValue.addListener((observable, oldValue, newValue) -> {
			setValue(newValue == null ? null : newValue.toLocalDate());
			getEditor().setText(newValue == null ? "" : newValue.format(FORMATTER));
		});
	}

	/**
	 * The value as the editor shows it, so text typed but not yet committed counts. An empty
	 * editor gives null; text that does not parse gives the last valid value.
	 */
	public LocalDateTime getDateTimeValue() {
		LOGGER.info("In DatePickerExtender : In getDateTimeValue method");
		String text = getEditor().getText();
		// An empty editor clears the value, and through the listener it also clears the date.
		if (text == null || text.trim().isEmpty()) {
			dateTimeValue.set(null);
		} else {
			try {
				dateTimeValue.set(LocalDateTime.parse(text.trim(), FORMATTER));
			} catch (DateTimeParseException e) {
				LOGGER.info("In DatePickerExtender : Exception getDateTimeValue method " + e.getMessage());
			}
		}
		return dateTimeValue.get();
	}

	public void setDateTimeValue(LocalDateTime dateTime) {
		LOGGER.info("In DatePickerExtender : In setDateTimeValue method");
		// Setting a value equal to the one held fires no change listener, so the editor is left as
		// it is.
		dateTimeValue.set(dateTime);
	}
}
