/*
 * Caches response strings for two pages, one file per page, in a "tt" folder under the external
 * storage directory. saveCacheNeighborStreamPage and getCacheNeighborStreamPage map page 0 and
 * page 1 to the two file names and pass the work to savefile and readTxtFile. These share the path
 * and mount state that are read once when the class loads. Any other page number is ignored on
 * save and gives null on read.
 */
package com.belvitra.hwcommunity.common;

import android.os.Environment;

import com.belvitra.hwcommunity.common.utils.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileCache  {
	
	
	//存储缓存的文件名
	static final String NEIGHBOR_ONE_PAGENAME = "nonepage";
	static final String NEIGHBOR_TWO_PAGENAME = "ntwopage";
	
	/**
	 * Read once at class load, so savefile does not see a later mount or unmount.
	 */
	private static String sdState =  android.os.Environment.getExternalStorageState();
	private static String path =  android.os.Environment.getExternalStorageDirectory().toString();
	
	/**
	 * 存储缓存邻居圈
	 * @param respStr
	 * @param streamPageNum
	 */
	public static void saveCacheNeighborStreamPage(String respStr,int streamPageNum){
		String fileName="";
		switch (streamPageNum) {
		case 0:
			fileName=NEIGHBOR_ONE_PAGENAME;
			break;
		case 1:
			fileName=NEIGHBOR_TWO_PAGENAME;
			break;
		default:
			// Page numbers other than 0 and 1 are not cached.
			return;
		}
		savefile(respStr,fileName);
	}
	/**
	 * 获取缓存邻居圈
	 * @param streamPageNum
	 */
	public static String getCacheNeighborStreamPage(int streamPageNum){
		String fileName="";
		switch (streamPageNum) {
		case 0:
			fileName=NEIGHBOR_ONE_PAGENAME;
			break;
		case 1:
			fileName=NEIGHBOR_TWO_PAGENAME;
			break;
		default:
			return null;
		}
		// A missing or unreadable file yields an empty string, not null; a saved page comes back
		// with the trailing line separator that savefile adds.
		return readTxtFile(fileName);
	}
	
	String onejson="{\"status\":true,\"detail\":null,\"key\":123,\"data\":" +
			"[{\"id\":122,\"type\":\"kkllf\",\"detail\":\"dasdasd\"}," +
			"{\"id\":123,\"type\":\"kkl到底lf\",\"detail\":\"dasdasd\"}," +
			"{\"id\":124,\"type\":\"kkl阿斯顿lf\",\"detail\":\"dasdasd\"}," +
			"{\"id\":125,\"type\":\"三个地方\",\"detail\":\"dasdasd\"}," +
			"{\"id\":126,\"type\":\"电饭锅内\",\"detail\":\"dasdasd\"}," +
			"{\"id\":127,\"type\":\"v刹吧\",\"detail\":\"dasdasd\"}," +
			"{\"id\":128,\"type\":\" 体验\",\"detail\":\"dasdasd\"}," +
			"{\"id\":129,\"type\":\"操刀必割\",\"detail\":\"dasdasd\"}," +
			"{\"id\":130,\"type\":\"亏\",\"detail\":\"dasdasd\"}," +
			"{\"id\":131,\"type\":\"地方官\",\"detail\":\"dasdasd\"}," +
			"{\"id\":132,\"type\":\"讨人厌\",\"detail\":\"dasdasd\"}," +
			"{\"id\":133,\"type\":\" 玩儿\",\"detail\":\"dasdasd\"}," +
			"{\"id\":134,\"type\":\"玩儿儿童\",\"detail\":\"dasdasd\"}," +
			"{\"id\":135,\"type\":\"儿童 \",\"detail\":\"dasdasd\"}," +
			"{\"id\":136,\"type\":\"儿童 如啼眼\",\"detail\":\"dasdasd\"}," +
			"{\"id\":137,\"type\":\"屁 阿斯顿\",\"detail\":\"dasdasd\"}]}";
	
	String twojson="{\"status\":true,\"detail\":null,\"key\":523,\"data\":" +
			"[{\"id\":522,\"type\":\"kkllf\",\"detail\":\"dasdasd\"}," +
			"{\"id\":523,\"type\":\"kkl到底lf\",\"detail\":\"dasdasd\"}," +
			"{\"id\":524,\"type\":\"kkl阿斯顿lf\",\"detail\":\"dasdasd\"}," +
			"{\"id\":525,\"type\":\"三个地方\",\"detail\":\"dasdasd\"}," +
			"{\"id\":526,\"type\":\"电饭锅内\",\"detail\":\"dasdasd\"}," +
			"{\"id\":527,\"type\":\"v刹吧\",\"detail\":\"dasdasd\"}," +
			"{\"id\":528,\"type\":\" 体验\",\"detail\":\"dasdasd\"}," +
			"{\"id\":529,\"type\":\"操刀必割\",\"detail\":\"dasdasd\"}," +
			"{\"id\":530,\"type\":\"亏\",\"detail\":\"dasdasd\"}," +
			"{\"id\":535,\"type\":\"地方官\",\"detail\":\"dasdasd\"}," +
			"{\"id\":532,\"type\":\"讨人厌\",\"detail\":\"dasdasd\"}," +
			"{\"id\":533,\"type\":\" 玩儿\",\"detail\":\"dasdasd\"}," +
			"{\"id\":534,\"type\":\"玩儿儿童\",\"detail\":\"dasdasd\"}," +
			"{\"id\":535,\"type\":\"儿童 \",\"detail\":\"dasdasd\"}," +
			"{\"id\":536,\"type\":\"儿童 如啼眼\",\"detail\":\"dasdasd\"}," +
			"{\"id\":537,\"type\":\"屁 阿斯顿\",\"detail\":\"dasdasd\"}]}";  
	
	
	public static String readTxtFile(String fileName) {  
		StringBuilder sb=new StringBuilder();
		try {  
			File appFilePath=new File(path+"/tt");
			// Decodes with the platform default charset and reads one char at a time.
			java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(new File(appFilePath, fileName)));  
			while (true)  
			{  
				int tempbyte = in.read();  
				if (tempbyte == -1)  
				{  
					break;  
				}  
				else  
				{  
					sb.append((char) tempbyte);  
				}  
			}  
			in.close();  
		} catch (Exception e)  
		{  
			// On any failure the stack trace is printed and the text read so far is returned.
			e.printStackTrace();  
		}  
		return sb.toString();  
	}  
	
	public static String savefile(String json,String fileName){ 
		File appFilePath = new File(path+"/tt");
		// mkdir returns false when the folder already exists or cannot be created, so the logged
		// flag is false on every save after the first.
		boolean flag = appFilePath.mkdir();
		LogUtil.d(flag+"");
		// Nothing is written unless storage was mounted when the class loaded; in that case the
		// method returns null.
		if(sdState.equals(android.os.Environment.MEDIA_MOUNTED)){  
			  FileWriter fw = null;
			try {
				File jsonfile = new File(appFilePath, fileName);
				// The old file is deleted and recreated so the new text replaces it entirely.
				jsonfile.delete();
				jsonfile.createNewFile();
				fw = new FileWriter(jsonfile);
				BufferedWriter bw = new BufferedWriter(fw);  
				bw.write(json);  
				// Appends a line separator after the text.
				bw.newLine();  
				bw.flush();
				bw.close();
				// Returns the file path on success; an IOException is printed and leads to null.
				return jsonfile.getPath();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the FileWriter for the case where writing failed before bw.close() ran;
				// closing it again after a successful close is harmless.
				if (fw != null) {
					try {
						fw.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return null;

		
	}
}
