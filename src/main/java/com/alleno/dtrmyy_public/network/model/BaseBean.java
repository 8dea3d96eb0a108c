/*
 * Empty type whose only effect is to make subclasses Serializable.
 */
package com.alleno.dtrmyy_public.network.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
