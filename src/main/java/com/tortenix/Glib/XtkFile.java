/*
 * Static helpers for file work: open and append to a RandomAccessFile, read or write a whole file,
 * split paths, and copy, move or delete files and directory trees. Failures are printed and turned
 * into null, false or an empty result rather than thrown.
 */
package com.tortenix.Glib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class XtkFile {
	/**
	 * Returns null when the file cannot be opened in mode crw.
	 */
	public static RandomAccessFile open (String path, String crw) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile (path, crw);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return raf;
	}
	
	public static void close (RandomAccessFile raf) {
		try {
			raf.close ();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	public static void write (RandomAccessFile raf, byte[] buffer) {
		try {
			// Seeking to the current length first makes every write an append, wherever the file
			// pointer was.
			raf.seek (raf.length());
			raf.write (buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static byte[] fileReadBuf (String path) {
		File file = new File (path);
		Long filelen = file.length();
		// File.length is 0 for a missing file, so that case yields an empty array.
		byte[] fileBuf = new byte [filelen.intValue()];
		try {
			FileInputStream fis = new FileInputStream (file);  
			fis.read(fileBuf);
			fis.close();     
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileBuf;
	}
	
	public static void fileWriteBuf (String path, byte[] buffer) {
	    try {
	    	FileOutputStream out = new FileOutputStream (path);
	    	out.write (buffer);
	    	out.close ();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }		        		
	}	
	
	public static String dirname (String path) {
		// Scans back to the last separator and returns everything before it, so "/a/b.txt" gives
		// "/a". With no separator, tail ends at -1 and the result is empty.
		int tail = path.length() - 1;
		while (tail >= 0) {
			if (path.charAt (tail) == File.separatorChar) break;
			tail--;
		}

		String head = "";
		for (int k=0; k<tail; k++) {
			head += path.charAt(k);
		}
		return head;		
	}
	
	public static String basename (String path) {
		String tail = "";
		int len = path.length ();
		int tail_idx = len - 1;
		while (tail_idx >= 0) {
			if (path.charAt (tail_idx) == File.separatorChar) break;
			tail_idx--;
		}
		
		// Steps past the separator. With none found the index goes from -1 to 0, so "b.txt"
		// returns itself and "/a/b.txt" returns "b.txt".
		tail_idx++;
		while (tail_idx < len) {
			tail += path.charAt (tail_idx);
			tail_idx++;
		}
		return tail;
	}
	
	public static boolean existes (String path) {
		File file = new File (path);
		return file.exists ();
	}
	
    public static boolean mvFile (String oldpath, String newpath) {
        // Renames the file at newpath to oldpath and returns the result of renameTo.
        File oldfile = new File (newpath);
        return oldfile.renameTo (new File (oldpath));
    }	
	
    public static boolean mvFile2 (String oldpath, String newpath) {
        File oldfile = new File (newpath);
        // Copies newpath into oldpath, then deletes newpath only when the copy succeeded.
        boolean ok = copyFile (oldpath, newpath);
        if (ok) {
        	oldfile.delete ();
        }
        return ok;
    }	
    
	public static boolean copyFile (String oldpath, String newpath) {
		byte[] buffer = new byte [4096 * 1024]; //4M
		int len;
		File oldfile = new File (newpath);
		File newfile = new File (oldpath); 
		try {
			FileInputStream fis = new FileInputStream (oldfile);  
			FileOutputStream out = new FileOutputStream (newfile);
			// Data flows from the file at newpath to the file at oldpath in chunks of up to 4 MiB.
			while ((len = fis.read (buffer)) != -1) {
			   out.write (buffer, 0, len);
		    }
			fis.close ();
			out.close ();
			return true; 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
		return false; 		
    }
    
	public static boolean copyFile2 (String newpath, InputStream fis) {
		byte[] buf = new byte [4096 * 1024];
		int len;
		File newfile = new File (newpath); 
		try {
			// The input stream is left open here, and the caller closes it.
			FileOutputStream out = new FileOutputStream (newfile);
			while ((len = fis.read (buf)) != -1) {
				out.write (buf, 0, len);
		    }
			out.close ();
			return true; 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
    }	
	
	public static boolean rmFile (String filepath) {
    	File file = new File (filepath);
        // Only regular files are deleted, so a directory or a missing path returns false.
        if (file.isFile () && file.exists ()) {
        	file.delete ();
        	return true;
        }
        return false;		
	}
	
    public static boolean rmDir (String filePath) {
    	if (!filePath.endsWith (File.separator)){
    		filePath += File.separator;
    	}
    	boolean ok = true;
    	File dirFile = new File (filePath);
    	if (!dirFile.exists () || !dirFile.isDirectory ()) {
    		return false;
    	}
    	File[] files = dirFile.listFiles ();
    	// Works depth-first: each child file or subdirectory is removed first. The first failure
    	// stops the walk and leaves this directory in place.
    	for (int i=0; i<files.length; i++) {
    		if (files[i].isFile ()){
    			ok = rmFile (files[i].getAbsolutePath ());
    			if (!ok) break;
    		} else {
    			ok = rmDir (files[i].getAbsolutePath ());
    			if (!ok) break;
    		}
    	}	
    	if (!ok) return false;
    	return dirFile.delete ();
    }	
}
