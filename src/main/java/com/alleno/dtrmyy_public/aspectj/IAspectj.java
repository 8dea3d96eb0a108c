/*
 * Declares an empty interface with no methods or constants.
 */
package com.alleno.dtrmyy_public.aspectj;

public interface IAspectj {
}
