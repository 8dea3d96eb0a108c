package com.alleno.txutils.network.model;

/**
 * Base type of the signed-in user models.
 */
public class TxUser {
}
