/*
 * Jackson calls each override with the name it derived from a field, getter or setter, and each
 * returns that name with its first letter upper-cased.
 */
package com.jaldetra.utils;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

/**
 * Maps Jackson's bean property names to the server's PascalCase keys by upper-casing the first
 * letter: serviceId becomes ServiceId, a public field IsOfflineAllowed stays IsOfflineAllowed.
 * Names given with @JsonProperty are kept as they are.
 */
public class MyNameStrategy extends PropertyNamingStrategy {

	private static final long serialVersionUID = 1L;

	@Override
	public String nameForField(MapperConfig<?> config, AnnotatedField field, String defaultName) {
		return toPascalCase(defaultName);
	}

	@Override
	public String nameForGetterMethod(MapperConfig<?> config, AnnotatedMethod method, String defaultName) {
		return toPascalCase(defaultName);
	}

	@Override
	public String nameForSetterMethod(MapperConfig<?> config, AnnotatedMethod method, String defaultName) {
		return toPascalCase(defaultName);
	}

	private static String toPascalCase(String name) {
		if (name == null || name.isEmpty()) {
			// Null or empty names come back unchanged, since there is no first letter to raise.
			return name;
		}
		// Only the first character changes: "errorMessage" gives "ErrorMessage", and "URL" stays
		// "URL".
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
