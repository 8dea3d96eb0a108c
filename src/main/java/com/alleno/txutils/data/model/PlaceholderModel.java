package com.alleno.txutils.data.model;

/**
 * Event posted when a hybrid page has finished loading.
 */
public class PlaceholderModel {
}
