/*
 * Shared integer codes: the SDK type number that xtools reports on request, and the message codes
 * that xtools posts to and dispatches from its Handler.
 */
package com.valsatra.xtools;

public class Constant {
	
	public static final int SDK_TYPE = 5;
	
	public static final int HANDLE_MESSAGE_SET_INPUT_MAX_LENGTH = 1;

	public static final int HANDLE_MESSAGE_UNCOMPRESSCOMPLETED = 3;
	
	public static final int HANDLE_MESSAGE_OPENCHOOSEITEM = 100;
	
	public static final int HANDLE_MESSAGE_LAUNCHCAMERAOVER = 101;
	
	public static final int HANDLE_MESSAGE_OPENCAMERA = 102;
	
	public static final int HANDLE_MESSAGE_OPENLIBPHOTO = 103;

}
