package com.tortenix.Glib;

public class XtkStr {
	public static byte[] short2byte (short[] sdata, int plysize) {
		int minsize = sdata.length;
		if (plysize < minsize) minsize = plysize;
		byte[] bytes = new byte [minsize * 2];
		for (int i=0; i<minsize; i++) {
			   // Little-endian, low byte first: 0x1234 becomes 0x34, 0x12.
			   bytes[i*2] = (byte) (sdata[i] & 0xff);
			   bytes[i*2+1] = (byte) (sdata[i] >> 8);
			   // Clears each source sample after it is copied. Only min(sdata.length, plysize)
			   // samples are converted.
			   sdata[i] = 0;
		}
		return bytes;
	}
	
	/*
	 $return: removed blank into a new string
	 $param :
	     src: origin string
	 */
	public static String removeSpace (String src) {
		char s;
		String newstr = "";
		for (int i=0; i<src.length(); i++) {
			s = src.charAt (i);
			if (!Character.isWhitespace (s)) {
				newstr += s;
			}
		}
		return newstr;
	}	
	
	/*
	 $return: removes one leading and one trailing blank
	 $param :
	     src: origin string
	 */
	public static String strip (String src) {
		// Removes at most one character at each end: "  a " becomes " a".
		String string = src;

		if (string.length() > 0 && Character.isWhitespace (string.charAt (0))) {
			string = string.substring (1, string.length());
		}
		if (string.length() > 0 && Character.isWhitespace (string.charAt (string.length() - 1)))
			string = string.substring (0, string.length() - 1);
		return string;
	}
}
