package com.alleno.txutils.data.model;

/**
 * Event posted when the user's profile has been completed.
 */
public class BaseModel {
}
