package com.jaldetra.model;

/**
 * Request payload with user and service ids, data and a session mapping.
 */
public class APIRequestEntity {

    public long UserId;

    public long ServiceId = 0;

    public String Data;

    public String SessionIdMapping;
}
