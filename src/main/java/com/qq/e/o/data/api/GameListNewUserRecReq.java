/*
 * Adds no fields; the request is only the terminal info and user id.
 */
package com.qq.e.o.data.api;

public class GameListNewUserRecReq extends BaseReq {
}
