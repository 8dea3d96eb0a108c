/*
 * Local user model that takes every field and accessor of SessionResult.UserBean unchanged.
 */
package com.alleno.dtrmyy_public.module.personal.model;

import com.alleno.txutils.network.model.SessionResult;

public class User extends SessionResult.UserBean {
}
