/*
 * Extracts zip archives into a directory and builds archives from a directory tree, using the
 * Apache Ant zip classes and using XtkFile for copying, reading and path splitting.
 */
package com.tortenix.Glib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class XtkZip {
	public static void unZip (String fpath, String zippath) {
		   File parentFile = new File(fpath);
		   if(!parentFile.exists()) {
		    parentFile.mkdirs();
		   }
		   ZipFile zf = null;
		   InputStream in = null;
		   // If the archive cannot be opened, nothing is extracted and the method returns quietly.
		   try {
		    zf = new ZipFile(zippath);
		   } catch (IOException ex) {
		    ex.printStackTrace();
		    return;
		   }
		   Enumeration<?> e = zf.getEntries();
		   while (e.hasMoreElements()) {
		    ZipEntry ze = (ZipEntry) e.nextElement();
		    // skip entries that would land outside the target directory
		    if (!isInside(parentFile, new File(fpath + File.separator + ze.getName()))) {
		     continue;
		    }
		    if (ze.isDirectory()) {
		     File dirFilr = new File(fpath + File.separator + ze.getName());
		     if (!dirFilr.exists()) {
		      dirFilr.mkdirs();
		     }
		     continue;
		    }
		    try {
		     in = zf.getInputStream(ze);
		     // copyFile2 leaves the stream open, so it is closed here after each entry.
		     XtkFile.copyFile2(fpath + File.separator + ze.getName(), in);
		     in.close();
		    } catch (IOException ex) {
		     ex.printStackTrace();
		    }
		   }
		   try {
		    zf.close();
		   } catch (IOException ex) {
		    ex.printStackTrace();
		   }
	}

	private static boolean isInside (File dir, File f) {
		try {
			// The trailing separator keeps a sibling such as /out2 from matching the target /out.
			// An error while resolving the path counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return f.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

    public static void zip (String zipFileName, String inputFileName) throws IOException {	    
        ZipOutputStream out = new ZipOutputStream (new BufferedOutputStream (new FileOutputStream (zipFileName)));
        // Entries are named from the input's base name, so input /sd/data yields entries under
        // data/.
        zipWalkDir (XtkFile.dirname(inputFileName), XtkFile.basename(inputFileName), out);
        out.close();		
    }
    
    private static void zipWalkDir (String parentFolder, String dirname, ZipOutputStream zos) throws IOException {    	
		File[] fl;
    	String d;
    	if (parentFolder != null) {
    		d = parentFolder+ File.separator+dirname;
    	} else {
    		d = dirname;
    	}
		fl = new File(d).listFiles();
		// null means d is not a directory or could not be listed, so nothing is added.
		if (fl == null) return;
		// An empty directory still gets an entry ending in a separator, so it survives extraction.
		if (fl.length == 0) {
			zos.putNextEntry(new ZipEntry(d+File.separator));
			zos.closeEntry();
		} else {
			for (File f: fl) {
				if (f.isDirectory()) {
					zipWalkDir (parentFolder, dirname+File.separator+XtkFile.basename (f.toString()), zos);
				} else {
					zos.putNextEntry (new ZipEntry (dirname+File.separator+XtkFile.basename(f.toString())));
					// Each file is read wholly into memory before it is written to its entry.
					byte[] buf = XtkFile.fileReadBuf (f.getAbsolutePath());
					zos.write (buf, 0, buf.length);
					zos.closeEntry();
				}
			}
		}
    }
}
