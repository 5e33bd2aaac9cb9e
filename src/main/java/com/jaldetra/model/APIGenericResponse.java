package com.jaldetra.model;

/**
 * Generic response holder with a success flag and two untyped payloads.
 */
public class APIGenericResponse {
    public Boolean success;
    public Object result;
    public Object data;
}
