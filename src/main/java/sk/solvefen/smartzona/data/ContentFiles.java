/*
 * Maps each FileKind to files under the project folder from AppSettings.getDataDir. Text files are
 * named from a numeric id (id 7 as JsonFile is 7_data.json, as WebFile web/7_content.html) and go
 * through readContent and writeContent. Image files are named from a URL: resolvePath turns it
 * into a local path, resolveFile wraps that path, and loadBitmap, loadScaledBitmap and fileExists
 * build on resolveFile, so a null or empty URL gives them null or false.
 */
package sk.solvefen.smartzona.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import sk.solvefen.smartzona.AppSettings;

public class ContentFiles {
	
	public enum FileKind {
		WebFile,
		JsonFile,
		DrawerFile,
		ImgProjectFile,
		ImgWebFile
	}
	
	public static Bitmap loadBitmap(FileKind kindFile, int projectId, String fileUrl) {
		File file = resolveFile(kindFile, projectId, fileUrl);
		Bitmap bitmap = null;
		if (file != null) {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return bitmap;
	}
	
	public static Bitmap loadScaledBitmap(FileKind kindFile, int projectId, String fileUrl, int height) {
		Bitmap bitmap = null;
		File file = resolveFile(kindFile, projectId, fileUrl);
		if (file != null) {
			// The scaled copy is cached as a PNG next to the original file
			File fileScaled = new File(file.getParent() + File.separator + file.getName().replace(".", "_") + "_scaled_" + height + ".png");
			// Every dot in the name becomes an underscore, so a.jpg at height 120 is cached as
			// a_jpg_scaled_120.png; once that file exists it is decoded directly and the original
			// is not read.
			if (fileScaled.exists()) {
				bitmap = BitmapFactory.decodeFile(fileScaled.getAbsolutePath());
			} else {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				// When the decoded height already equals the request, the original bitmap is
				// returned and no cached copy is written.
				if (bitmap != null && bitmap.getHeight() != height) {
					// Width keeps the aspect ratio: a 400x200 source at height 100 gives
					// 100/200*400 = 200 wide, truncated by the int cast.
					bitmap = Bitmap.createScaledBitmap(bitmap, (int)((float)height / bitmap.getHeight() * bitmap.getWidth()), height, true); 				
					FileOutputStream out = null;
					try {
					       out = new FileOutputStream(fileScaled);
					       // A failure to create or write the cached file is only logged; the
					       // scaled bitmap in memory is still returned.
					       bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); 
					} catch (Exception e) {
					       e.printStackTrace();
					} finally {
					       if (out != null) {
					           try{
					               out.close();
					           } catch(IOException e){
					        	   e.printStackTrace();
					           }
					       }
					}
				}
			}
		}
		
		return bitmap;
	}
	
	public static String readContent(FileKind readFileKind, int projectId, int id) {
		String content = "";
		FileInputStream fIn = null;
		InputStreamReader reader = null;

		File fileToRead = null;
		// Only WebFile lives in the web subfolder; ImgProjectFile and ImgWebFile fall to the final
		// branch and read id_content.json.
		if (readFileKind == FileKind.WebFile) {
			fileToRead = new File(AppSettings.getDataDir(projectId) + "/web", id + "_content.html");
		} else if (readFileKind == FileKind.JsonFile) {
			fileToRead = new File(AppSettings.getDataDir(projectId), id + "_data.json");
		} else if (readFileKind == FileKind.DrawerFile) {
			fileToRead = new File(AppSettings.getDataDir(projectId), id + "_drawer.json");
		} else {
			fileToRead = new File(AppSettings.getDataDir(projectId), id + "_content.json");
		}
		
		// A missing file gives null; an empty file, or a read that fails, gives "".
		if (!fileToRead.exists()) {
			return null;
		}
		
		try {
			try {
				fIn = new FileInputStream(fileToRead);
				reader = new InputStreamReader(fIn);
				char[] inputBuffer = new char[1024];
				int charRead = 0;
				// read returns -1 at end of stream, ending the loop; each chunk of up to 1024
				// chars is appended, decoded with the platform default charset.
				while ((charRead = reader.read(inputBuffer))>0) {                          
	               String readstring = String.copyValueOf(inputBuffer,0,charRead);
	               content += readstring;
	               inputBuffer = new char[1024];
	            }
				
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure discards partial text, so callers get an empty string rather than a
				// truncated file.
				content = "";
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fIn != null) {
					try {
					fIn.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		
		return content;		
	}
	
	public static boolean writeContent(FileKind writeFileKind, String content, int projectId, int id) {
		File fileToWrite = null;
		
		FileOutputStream fOut = null;
		OutputStreamWriter writer = null;
		
		boolean success = true;
		
		// Unlike readContent there is no fallback branch, so only WebFile, DrawerFile and JsonFile
		// name a target file.
		if (writeFileKind == FileKind.WebFile) {
			fileToWrite = new File(AppSettings.getDataDir(projectId) + "/web", id + "_content.html");			
		} else if (writeFileKind == FileKind.DrawerFile) {
			fileToWrite = new File(AppSettings.getDataDir(projectId), id + "_drawer.json");
		} else if (writeFileKind == FileKind.JsonFile) {
			fileToWrite = new File(AppSettings.getDataDir(projectId), id + "_data.json");
		}

		if (!fileToWrite.getParentFile().exists()) {
			fileToWrite.getParentFile().mkdirs();
		}
		
		// The old file is removed first, so a write that fails part way leaves none of the earlier
		// content.
		if (fileToWrite.exists()) {
			fileToWrite.delete();
		}
		
		try{
		   fOut = new FileOutputStream(fileToWrite);
		   writer = new OutputStreamWriter(fOut);
		   writer.write(content);
		   writer.flush();
		   writer.close();
		}
		catch (Exception e) {
		  e.printStackTrace();
		  // A failure is logged and reported as false; the file may then be missing or hold
		  // partial text.
		  success = false;
		} finally{
			if (writer != null) {
				try {
					writer.close();
				} catch(IOException e){
			    	   e.printStackTrace();
			    }				
			}
			if (fOut != null) {
				try {
					fOut.close();
				} catch(IOException e){
			    	   e.printStackTrace();
			    }
			}
		}
		
		return success;		
	}
		
	public static File resolveFile(FileKind kindFile, int projectId, String fileUrl) {
		if (fileUrl == null || fileUrl.length() == 0) {
			return null;
		}
		
		String resolvedPath = resolvePath(kindFile, projectId, fileUrl);
		return new File(resolvedPath);
	}		
	
	public static String resolvePath(FileKind kindFile, int projectId, String fileUrl) {
		String resolvedPath = "";
		if (kindFile == FileKind.ImgProjectFile) {
			// replace removes every occurrence of the server URL, not only a prefix, so the server
			// URL followed by img/a.png becomes dataDir/img/a.png; ImgWebFile puts the same tail
			// under dataDir/web.
			resolvedPath = AppSettings.getDataDir(projectId) + File.separator + 
					       fileUrl.replace(AppSettings.getServerUrl(), "").replace("/", File.separator);
		} else if (kindFile == FileKind.ImgWebFile) {
			resolvedPath = AppSettings.getDataDir(projectId) + "/web" + File.separator + 
				    	   fileUrl.replace(AppSettings.getServerUrl(), "").replace("/", File.separator);
		}
		
		return resolvedPath;
	}
	
	public static boolean fileExists(FileKind kindFile, int projectId, String fileUrl) {
		File file = resolveFile(kindFile, projectId, fileUrl);
		return file != null && file.exists();
	}
}
