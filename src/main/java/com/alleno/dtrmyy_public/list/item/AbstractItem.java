/*
 * Declares an empty abstract base class with no members.
 */
package com.alleno.dtrmyy_public.list.item;

public abstract class AbstractItem {
}
